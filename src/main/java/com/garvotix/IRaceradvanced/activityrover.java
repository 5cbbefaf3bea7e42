/*
 * Runs the remote-control screen for a Bluetooth vehicle. It scales a layout designed at 800x480
 * to the real screen, then turns touch, tilt, on-screen buttons and speech results into a vertical
 * value, a horizontal value (100 means centred) and a function number. Each tick of _tmrkeepalive
 * packs those values into the byte packet of the active profile and hands it to starter._btman.
 * The lifecycle methods create processBA once per process, wait through WaitForLayout for a
 * measured layout, then raise globals, activity_create and activity_resume. Static fields hold the
 * shared state, and mostCurrent points at the live instance.
 */
package com.garvotix.IRaceradvanced;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class activityrover extends Activity implements B4AActivity{
	/**
	 * The live instance. It is set in onCreate and onResume and cleared in onPause, so it is null
	 * between a pause and the next resume. The static handlers further down reach every view
	 * through it, and WaitForLayout and ResumeMessage check it before touching anything.
	 */
	public static activityrover mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true once by WaitForLayout. It stops the 5 ms
	 * layout polling and makes afterFirstLayout run only once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process, and passed on as its
	 * firsttime argument. Because it is static, a recreated activity sees false and skips the
	 * once-per-process setup in _activity_create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance, so
	 * process-wide state such as the handler table and the device scale is set up only once.
	 */
	public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    /**
     * Created lazily by addMenuItem. Null means no item was ever added, and onCreateOptionsMenu
     * then returns false so that no options menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;

    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it still exists and is not the new instance; onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // processBA is null only for the first creation in the process. That branch builds it,
        // loads the handler table and fixes the device scale. Every later onCreate skips this and
        // instead finishes a still-alive older instance remembered by onPause, so two copies of
        // the screen do not run side by side.
        if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.garvotix.IRaceradvanced", "com.garvotix.IRaceradvanced.activityrover");
		processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (activityrover).");
				p.finish();
			}
		}
        // Marked paused until setup is complete. afterFirstLayout, or ResumeMessage for a resumed
        // instance, marks it running again.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before setContentView. Moving the window feature and
        // fullscreen flag calls below setContentView would make the request fail.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

     		// Drops the shared pointer to the previous instance's activityBA, so nothing reaches
     		// old views while this instance waits for its first layout. afterFirstLayout installs
     		// the new one.
     		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared again for this new instance so that WaitForLayout polls until this layout has
		// been measured.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is posted here, 5 ms out, only when startFromActivity returns
        // true; wl is also passed into that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then copies the measured size
	 * into the layout params and runs afterFirstLayout on the current instance. It stops quietly
	 * once the flag is set or when no instance is current, for example after a pause.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
             if (mostCurrent == null)
                 return;
            
			// A width of 0 means the layout has not been measured yet, so the poll is repeated 5
			// ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the measured height and width as explicit layout params before any view is
			// added, so later layout loads see the real screen size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Finishes creation once the screen size is known. A stale instance is skipped. The order is:
     * activityBA and the shared pointer to it, the activity wrapper, process globals, then globals
     * (which build fresh view wrappers), and only then activity_create, which uses those wrappers,
     * followed by the resume step.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        // activityBA ties this instance's layout to the process-wide processBA and is published
        // through sharedProcessBA just below.
        activityBA = new BA(this, layout, processBA, "com.garvotix.IRaceradvanced", "com.garvotix.IRaceradvanced.activityrover");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the static view id counter before this instance creates any view wrapper.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.garvotix.IRaceradvanced.activityrover", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from the package's main class by reflection, then the globals event
        // builds this instance's wrappers. Both must run before activity_create, because
        // _activity_create dereferences mostCurrent._menu, the dialogs and the views.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (activityrover) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the firsttime argument and cleared right after, so only the first
        // create in a process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the code run by activity_create can leave this instance no longer
		// current; in that case it is neither marked running nor sent activity_resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (activityrover) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so menu items
        // added during activity_create are picked up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}

    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on first use.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button by reflection only when an activity_actionbarhomeclick
	 * handler exists. It then lets the oncreateoptionsmenu hook take over if it returns true, and
	 * otherwise adds every stored item. It returns false when no item was ever added, so no menu
	 * appears.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, so the stored items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked addToBar are shown in the action bar when there is room; the
                    // reflection call is only tried on API 11 and later.
                    if (bmi.addToBar) {
					Class.forName("android.view.MenuItem").getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            // Each click raises the item's event name, lowercased with BA.cul, plus the suffix
            // _click; the item title is passed as the sender.
            B4AMenuItemsClickListener mcl = new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul));
            mi.setOnMenuItemClickListener(mcl);
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button maps to the activity_actionbarhomeclick event and is reported as
    // handled; other items fall through to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook runs for its side effects only; the method always returns true, so the menu is
    // always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name for one menu item and raises eventName_click from the UI
	 * thread on each click, always reporting the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object, which CallSubDelayed and the dialog initializers below use to
     * address this screen's handlers.
     */
    public static Class<?> getObject() {
		return activityrover.class;
	}
    /**
     * Boolean rather than boolean, so null can mean "not looked up yet". The sub lookups run on
     * the first key event and are cached for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * The onkeydown hook gets the key first. If an activity_keypress handler exists, the back key
	 * on API 18 and later is posted and reported as consumed at once, with the real decision made
	 * when HandleKeyDelayed runs. Other keys are handled inline, and only a false result lets
	 * Android's default handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for a key and turns its result into consumed or not: a null or true
	 * result consumes the key, a false result for back finishes the activity, and a false result
	 * for any other key leaves it unconsumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// In this screen _activity_keypress returns false only for keys other than back, so
			// that finish() call is reached only if the handler's result changes.
			if (res == null || res == true)
				return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same pattern as onKeyDown: the hook first, then an activity_keyup handler if one exists,
		// whose null or true result consumes the key.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	if (onKeyUpSubExist) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		if (res == null || res == true)
    			return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skips the work when the pause comes before setup finished (_activity is still null) or when
     * this instance is no longer current. Otherwise it dismisses message boxes, raises
     * activity_pause with isFinishing as UserClosed, marks the process paused and clears
     * mostCurrent. An instance that is not finishing is remembered in previousOne so that the next
     * onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (activityrover) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
		mostCurrent = null;
        
        // Only a pause that is not a finish is remembered, because a finishing instance goes away
        // by itself.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne so a destroyed instance is no longer offered to the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. For a resume after setup, activity_resume is raised from
     * a posted ResumeMessage rather than inline.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume. It raises activity_resume only if the instance it captured is still
     * current when it runs, so a resume that was overtaken by another pause or another instance
     * does nothing. The weak reference keeps the message from holding a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (activityrover) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA gets the result first; the hook then sees only the request and result codes,
		// not the returned intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// The event name globals matches the static _globals method below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, carrying the permission name and
     * true only when the matching entry of grantResults equals PERMISSION_GRANTED. It relies on
     * both arrays having the same length: two permissions with results granted and denied give the
     * events (p1, true) and (p2, false).
     */
    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);    
        }
        
    }
    /**
     * Looks up the main class of the application package by reflection and calls its
     * initializeProcessGlobals. Any failure is wrapped in a RuntimeException, so a missing class
     * stops activity creation instead of being ignored.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public com.garvotix.IRaceradvanced.main _main = null;
public com.garvotix.IRaceradvanced.starter _starter = null;
public com.garvotix.IRaceradvanced.httputils2service _httputils2service = null;
public com.garvotix.IRaceradvanced.actsettingnew _actsettingnew = null;
public it.davidev.libs.aboutdavidev.support _support = null;
public com.garvotix.IRaceradvanced.general _general = null;
public it.davidev.libs.floatingmenu.sidemenu _menu = null;
public it.davidev.libs.dialogitems.dialogmessage _mdmsg = null;
public it.davidev.libs.dialogitems.dialogitemlist _ilmsg = null;
public it.davidev.libs.dialogitems.dialogprogress _pdmsg = null;
public it.davidev.libs.dialogitems.dialogtip _policy = null;
public it.davidev.libs.aboutdavidev.aboutnew _aboutme = null;
public anywheresoftware.b4a.phone.Phone.PhoneSensors _myaccel = null;
public anywheresoftware.b4a.phone.Phone _myphone = null;
/**
 * Helper instance created in _process_globals and initialized at the start of every
 * _activity_create.
 */
public static com.garvotix.IRaceradvanced.myutils _myu = null;
public anywheresoftware.b4a.agraham.gestures.Gestures _mygestures = null;
/**
 * Connection attempt counter, shown in the progress dialog as n/5. _connectionresult increments it
 * after each failure and gives up once it passes 5; setting it to 6 makes the very next failure
 * stop the retries.
 */
public static int _retryconnection = 0;
/**
 * Interval of _tmrkeepalive in milliseconds; _process_globals sets it to 50.
 */
public static short _keepalivetime = 0;
/**
 * True when the accelerometer could be started in activity_resume. It is checked by
 * _btnaccel_click before tilt mode can be entered.
 */
public static boolean _onboardacceler = false;
public static boolean _accelermode = false;
public static boolean _acccalibrated = false;
/**
 * Calibration offsets, stored as the negated smoothed readings when calibration is requested and
 * added to every later reading.
 */
public static short _acceleradjx = 0;
public static short _acceleradjy = 0;
public static boolean _unlockflag = false;
public static boolean _fourwaymode = false;
/**
 * Display scale from the device layout values. It converts cursor pixel offsets back into the
 * 0..200 command range.
 */
public static double _devscale = 0;
/**
 * Actual size divided by the 800x480 design size, set in _setscale and used for view positions and
 * touch coordinates.
 */
public static double _scalewd = 0;
public static double _scalehg = 0;
public static boolean _portrait = false;
/**
 * Ids of the touch pointers that hold the vertical and horizontal slider cursors in landscape; -1
 * means no finger holds that cursor.
 */
public static int _vrid = 0;
public static int _hoid = 0;
/**
 * Slider origins in pixels of the design size, converted from dip in _process_globals. Each slider
 * track is 304dip long.
 */
public static int _vrsldx = 0;
public static int _vrsldy = 0;
public static int _hosldx = 0;
public static int _hosldy = 0;
/**
 * Cursor size (104dip) and its halves, used to centre the cursors and to keep them inside the
 * tracks.
 */
public static int _curwd = 0;
public static int _curhg = 0;
public static int _vsldwd = 0;
public static int _hsldwd = 0;
public static int _hcurwd = 0;
public static int _hcurhg = 0;
/**
 * Current positions of the portrait joystick cursor and the two landscape slider cursors, in
 * design pixels.
 */
public static int _fwcurx = 0;
public static int _fwcury = 0;
public static int _vrcurx = 0;
public static int _vrcury = 0;
public static int _hocurx = 0;
public static int _hocury = 0;
/**
 * Command values shared by every input handler and read by _tmrkeepalive_tick. 100 means centred.
 * Buttons and speech use 0 and 200 as the extremes, and the tick clamps the scaled values to
 * 0..200.
 */
public static double _vrvalue = 0;
public static double _hovalue = 0;
/**
 * Function number 0..3 set by the F1..F3 buttons or by speech; 0 means no function.
 */
public static int _fnvalue = 0;
/**
 * Profile number loaded from current_profile. It selects the packet format in _tmrkeepalive_tick
 * and the controls shown in portrait.
 */
public static int _btcodetype = 0;
/**
 * Per-profile stroke and servo acceleration percentages, read in _handlesettings; each defaults to
 * 100.
 */
public static double _vrstroke = 0;
public static double _hostroke = 0;
public static double _vrservoacc = 0;
public static double _hoservoacc = 0;
/**
 * Per-profile dead zones: when a value is within this distance of 100, _tmrkeepalive_tick treats
 * it as centred.
 */
public static double _yslidertrg = 0;
public static double _xslidertrg = 0;
/**
 * Divisor for the accelerometer filter weight, read from the profile in _handlesettings.
 */
public static double _accelergain = 0;
/**
 * Profile switch that makes the tick send an extra zero byte every _steerrepeat ticks.
 * _steerrepeat counts down from 5.
 */
public static boolean _keepamode = false;
public static int _steerrepeat = 0;
public static boolean _hoinverted = false;
public static boolean _vrinverted = false;
/**
 * Landscape background index from the profile; 1..6 pick an asset, and 0 or any other value falls
 * back to the splash image.
 */
public static int _bkgrounds = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlock = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsettings = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlgesture = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img4wcursor = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgvrcursor = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghocursor = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbluetooth = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblho = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public static anywheresoftware.b4a.objects.Timer _tmrkeepalive = null;
public static anywheresoftware.b4a.objects.Timer _tmrchangeimage = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvrecinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvrectips = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlvrec = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvrecbkg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvrecmic = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvrecrec = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbottom = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnf1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnf2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnf3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn4w = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl4buttons = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndw = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlf = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrg = null;
public anywheresoftware.b4a.objects.PanelWrapper _toolbar = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmenu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmenu = null;
/**
 * Four corner screw images, created in _globals and placed by _activity_create.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper[] _screw = null;
/**
 * Status text: the localized "not connected" text, or the device name with the "ok" prefix after a
 * successful connection. _connectiondone is static, so the link state survives recreation of the
 * activity.
 */
public static String _connecteddevice = "";
public static boolean _connectiondone = false;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _myvibration = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _mywakeup = null;
public static com.inforpires.speechtotext.speechtotext _mspeechrecong = null;
public static com.inforpires.speechtotext.speechtotext.recognizerIntent _ri = null;
/**
 * Speech recognizer intent, filled once per process in _activity_create and reused by every
 * startListening call.
 */
public static anywheresoftware.b4a.objects.IntentWrapper _mintentsr = null;
public static anywheresoftware.b4a.objects.Timer _tmrvrecstop = null;
public static String _vrlang = "";
/**
 * LF, CR and their pair CR+LF, which ends each incoming message in _newmessage.
 */
public static String _lf = "";
public static String _cr = "";
public static String _eos = "";
/**
 * Unterminated incoming text kept between _newmessage calls.
 */
public static String _combuffer = "";
/**
 * Queue of complete incoming messages, filled by _newmessage and drained by _datareceived.
 */
public static anywheresoftware.b4a.objects.collections.List _commsg = null;
public static int _bufferpos = 0;
/**
 * Low-pass filtered tilt readings, clamped to -100..100 in _snsaccelerometer_sensorchanged.
 */
public static float _smoothedx = 0f;
public static float _smoothedy = 0f;
public static float _smoothedz = 0f;
public static float _filter = 0f;
/**
 * Counts ACTION_MOVE events so that _pnlgesture_gesture processes only every third one.
 */
public static int _movecount = 0;
/**
 * Icon codes passed as icon arguments to the dialogs.
 */
public static int _fa_yes = 0;
public static int _fa_no = 0;
public static int _fa_trash = 0;
public static int _fa_edit = 0;
public static int _fa_warning = 0;
/**
 * Process-wide, so the policy dialog is shown at most once per process even when it is left
 * unaccepted.
 */
public static boolean _policy_shown = false;
public com.garvotix.IRaceradvanced.sharetheflag _sharetheflag = null;

/**
 * Builds the screen for a new activity instance; firsttime is true only on the first create in the
 * process. Once-per-process work (version check, settings load, speech intent) sits behind
 * firsttime. Everything tied to views — layout, scaling, screws, toolbar, dialogs, side menu,
 * timers — is redone every time, because _globals has just replaced all view and dialog wrappers
 * with new, uninitialized ones.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _tmpimg = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _mcdwhite = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _mcdblue = null;
int _mysize = 0;
_myu._initialize(processBA);
if (_firsttime) { 
// Compares the stored app_version with the package version code. On a mismatch it stores the new
// code, sets app_changed and shows the "new app" toast.
if ((starter._msett._get("app_version")).equals((Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()))) { 
 }else {
starter._msett._put("app_version",(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()));
starter._msett._put("app_changed",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("msg_new_app")),anywheresoftware.b4a.keywords.Common.True);
 };
_commsg.Initialize();
// Loads the profile settings without a redraw, because the layout views are not loaded until
// further down; _redrawlayout runs after the layout is in place.
_handlesettings(anywheresoftware.b4a.keywords.Common.False);
 };
// The about panel is rebuilt on every create, because _globals has just made a new one for this
// instance.
mostCurrent._aboutme._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),activityrover.getObject(),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (255)),(java.lang.Object)(0xF060),starter._mloc._localize("menu_about"),anywheresoftware.b4a.keywords.Common.Colors.White,"");
if (_firsttime) { 
// A fresh process starts in four-way joystick mode; recreations keep whatever _btn4w_click last
// chose.
_fourwaymode = anywheresoftware.b4a.keywords.Common.True;
_connecteddevice = starter._mloc._localize("bt_state_no_conn");
_vrlang = "en-US";
// The intent asks for hands-free recognition with a free-form model, at most 5 results, partial
// results, the language fixed to en-US, and 500 ms of silence to end the input.
_mintentsr.Initialize(_ri.ACTION_VOICE_SEARCH_HANDS_FREE,"");
_mintentsr.PutExtra(_ri.EXTRA_LANGUAGE_MODEL,(Object)(_ri.LANGUAGE_MODEL_FREE_FORM));
_mintentsr.PutExtra(_ri.EXTRA_CALLING_PACKAGE,(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()));
_mintentsr.PutExtra(_ri.EXTRA_MAX_RESULTS,(Object)(5));
_mintentsr.PutExtra(_ri.EXTRA_PARTIAL_RESULTS,(Object)(anywheresoftware.b4a.keywords.Common.True));
_mintentsr.PutExtra(_ri.EXTRA_LANGUAGE,(Object)(_vrlang));
_mintentsr.PutExtra(_ri.EXTRA_LANGUAGE_PREFERENCE,(Object)(_vrlang));
_mintentsr.PutExtra(_ri.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,(Object)(500));
_mintentsr.PutExtra(_ri.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,(Object)(500));
// The event prefix SpeechRecognition matches the _speechrecognition_* handlers at the end of this
// file.
_mspeechrecong.initialize(processBA,"SpeechRecognition");
 };
// Must run before the layout is chosen, because it sets _portrait and the _scalewd/_scalehg
// factors that the scaling loop and all cursor math depend on.
_setscale();
// Portrait loads the 480x800 layout; landscape loads the 800x480 one and also gives _panel1 the
// background picked by _bkgrounds.
if (_portrait) { 
mostCurrent._activity.LoadLayout("l480x800br",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("L800x480",mostCurrent.activityBA);
_tmpimg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
switch (_bkgrounds) {
case 1: {
_tmpimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgcar1.png").getObject()));
 break; }
case 2: {
_tmpimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgcar2.png").getObject()));
 break; }
case 3: {
_tmpimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgcar3.png").getObject()));
 break; }
case 4: {
_tmpimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgrover_02.png").getObject()));
 break; }
case 5: {
_tmpimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgrover_03.png").getObject()));
 break; }
case 6: {
_tmpimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgrover_01.png").getObject()));
 break; }
default: {
_tmpimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btrsplashl.png").getObject()));
 break; }
}
;
mostCurrent._panel1.setBackground((android.graphics.drawable.Drawable)(_tmpimg.getObject()));
 };
// Touches on _pnlgesture go to _pnlgesture_gesture, which moves the joystick or the slider
// cursors.
mostCurrent._mygestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(mostCurrent._pnlgesture.getObject()),"PnlGesture_gesture");
// Scale every view of the loaded layout to the current screen
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// Every view in the loaded layout, nested ones included, is visited once and rescaled according to
// its tag.
final anywheresoftware.b4a.BA.IterableList group22 = mostCurrent._activity.GetAllViewsRecursive();
final int groupLen22 = group22.getSize()
;int index22 = 0;
;
for (; index22 < groupLen22;index22++){
_v.setObject((android.view.View)(group22.Get(index22)));
// Tags choose the rule. With _scalewd 1.5 and _scalehg 1.0 (so the smaller factor is 1.0), an
// untagged view at left 100 and width 200 becomes left 150 and width 300, while a btn_up view
// keeps left 100 and width 200.
switch (BA.switchObjectToInt(BA.ObjectToString(_v.getTag()),"pnl_gesture","pnl_buttons","btn_up","btn_dw","btn_lf","btn_rg","cursor","menu","ads")) {
// Gesture and button panels keep their shape using the smaller factor, but are pushed along the
// stretched axis: in the example above a pnl_gesture at left 100 moves to (1.5-1)*100*2 + 100*1 =
// 200 and keeps width 200, while its top stays as it was because the extra term is zero for the
// height.
case 0: 
case 1: {
_v.SetLayout((int) ((_scalewd-anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))*_v.getLeft()*2+(_v.getLeft()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))),(int) ((_v.getTop()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))+(_scalehg-anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))*_v.getTop()*2),(int) ((_v.getWidth()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))),(int) ((_v.getHeight()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))));
 break; }
// Direction buttons and the cursor are scaled uniformly by the smaller factor, so they stay square
// on any aspect ratio.
case 2: 
case 3: 
case 4: 
case 5: 
case 6: {
_v.SetLayout((int) ((_v.getLeft()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))),(int) ((_v.getTop()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))),(int) ((_v.getWidth()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))),(int) ((_v.getHeight()*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg))));
 break; }
// Views tagged menu or ads keep their designer geometry.
case 7: 
case 8: {
 break; }
// Any other view is stretched independently in x and y to fill the screen.
default: {
_v.SetLayout((int) ((_v.getLeft()*_scalewd)),(int) ((_v.getTop()*_scalehg)),(int) ((_v.getWidth()*_scalewd)),(int) ((_v.getHeight()*_scalehg)));
 break; }
}
;
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
 };
 }
};
{
// Creates the four screw images hidden; _redrawlayout decides later whether they are shown.
final int step49 = 1;
final int limit49 = (int) (3);
_i = (int) (0) ;
for (;_i <= limit49 ;_i = _i + step49 ) {
mostCurrent._screw[_i].Initialize(mostCurrent.activityBA,"");
mostCurrent._screw[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._screw[_i].setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"screw.png").getObject()));
mostCurrent._screw[_i].setVisible(anywheresoftware.b4a.keywords.Common.False);
switch (BA.switchObjectToInt(_i,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
// Each screw is 25dip square and sits 5dip from the two nearest edges: index 0 top-left, 1
// top-right, 2 bottom-left, 3 bottom-right. The right and bottom positions subtract 30dip (25 plus
// 5) from the activity size.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._screw[_i].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
 break; }
case 1: {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._screw[_i].getObject()),(int) (mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
 break; }
case 2: {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._screw[_i].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
 break; }
case 3: {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._screw[_i].getObject()),(int) (mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
 break; }
default: {
 break; }
}
;
 }
};
// Needs the views loaded above. It resets lock, tilt mode and pointer ids, centres the values and
// decides which controls and screws are visible.
_redrawlayout();
// Because _connectiondone is static, a recreated activity shows the connected icon when the link
// is still up.
if (_connectiondone) { 
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_connected.png").getObject()));
 }else {
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_w.png").getObject()));
 };
// White with a black border and plain blue, used below as the two item drawables of the side menu
// style.
_mcdwhite = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_mcdblue = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_mcdwhite.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (255)),(int) (0),(int) (2),anywheresoftware.b4a.keywords.Common.Colors.Black);
_mcdblue.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (255)),(int) (0));
mostCurrent._toolbar.Initialize(mostCurrent.activityBA,"");
mostCurrent._toolbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (255)));
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
// A full-width toolbar 48dip tall, hidden at first. _btnsettings_click shows it together with the
// side menu, and the menu item handlers hide it again.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._toolbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
mostCurrent._imgmenu.Initialize(mostCurrent.activityBA,"ImgMenu");
mostCurrent._imgmenu.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/arrow_back_w.png").getObject()));
mostCurrent._imgmenu.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._lblmenu.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblmenu.setTextSize((float) (20));
mostCurrent._lblmenu.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lblmenu.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblmenu.setText(BA.ObjectToCharSequence(starter._mloc._localize("lbl_menu_top_text")));
mostCurrent._toolbar.AddView((android.view.View)(mostCurrent._imgmenu.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)));
mostCurrent._toolbar.AddView((android.view.View)(mostCurrent._lblmenu.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)));
// The message, item list and progress dialogs are each attached to the activity panel, share the
// same text colours and close on an outside click.
mostCurrent._mdmsg._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),activityrover.getObject());
mostCurrent._mdmsg._clickoutsidetodismiss(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mdmsg._keepaspectratio(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mdmsg._customizetextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._ilmsg._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),activityrover.getObject());
mostCurrent._ilmsg._clickoutsidetodismiss(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ilmsg._keepaspectratio(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ilmsg._customizetextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._pdmsg._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),activityrover.getObject());
mostCurrent._pdmsg._clickoutsidetodismiss(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pdmsg._keepaspectratio(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pdmsg._customizetextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._policy._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),activityrover.getObject());
// The policy dialog must be answered explicitly
mostCurrent._policy._clickoutsidetodismiss(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._policy._keepaspectratio(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._policy._customizetextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Red);
// Side menu whose dismissal raises MenuDismiss, handled by _menudismiss_result.
mostCurrent._menu._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),activityrover.getObject(),"MenuDismiss");
mostCurrent._menu._menustyle(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (127),(int) (255),(int) (255),(int) (255)),_mcdwhite,_mcdblue,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Gray);
// The panel takes 85% of the height in landscape and 80% of the width in portrait; it is anchored
// top-left, below the 48dip toolbar.
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
_mysize = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
 }else {
_mysize = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
 };
mostCurrent._menu._setlayout(mostCurrent._menu._menu_top_left,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)),_mysize,(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)));
// Each item's event name has a matching _mnu..._click handler below, which receives the key
// argument.
mostCurrent._menu._additem(starter._mloc._localize("mnu_bt_conn"),(int) (0xf294),anywheresoftware.b4a.keywords.Common.True,"MnuBtconn");
mostCurrent._menu._additem(starter._mloc._localize("mnu_voice"),(int) (0xf130),anywheresoftware.b4a.keywords.Common.True,"MnuVoice");
mostCurrent._menu._additem(starter._mloc._localize("menu_settings"),(int) (0xf013),anywheresoftware.b4a.keywords.Common.True,"MnuSettings");
mostCurrent._menu._additem(starter._mloc._localize("mnu_bt_open"),(int) (0xf10b),anywheresoftware.b4a.keywords.Common.True,"MnuBtOpen");
mostCurrent._menu._additem(starter._mloc._localize("mnu_flag"),(int) (0xf11d),anywheresoftware.b4a.keywords.Common.True,"MnuFlag");
mostCurrent._menu._additem(starter._mloc._localize("mnu_rover"),(int) (0xf1b9),anywheresoftware.b4a.keywords.Common.True,"MnuRover");
mostCurrent._menu._additem(starter._mloc._localize("menu_about"),(int) (0xf05a),anywheresoftware.b4a.keywords.Common.True,"MnuAbout");
mostCurrent._menu._additem(starter._mloc._localize("menu_share_app_generic"),(int) (0xf1e0),anywheresoftware.b4a.keywords.Common.True,"MnuFavorite");
mostCurrent._menu._additem(starter._mloc._localize("menu_exit"),(int) (0xf00d),anywheresoftware.b4a.keywords.Common.True,"MnuExit");
// _tmrkeepalive runs every _keepalivetime ms (50 by default) once activity_resume enables it.
// _tmrchangeimage and _tmrvrecstop stay off until calibration or a speech result turns them on.
_tmrkeepalive.Initialize(processBA,"TmrKeepAlive",(long) (_keepalivetime));
_tmrchangeimage.Initialize(processBA,"TmrChangeImage",(long) (250));
_tmrvrecstop.Initialize(processBA,"TmrVrecStop",(long) (500));
// Only initialized here; activity_resume starts listening and activity_pause stops it.
mostCurrent._myaccel.Initialize2(mostCurrent._myaccel.TYPE_ACCELEROMETER,(int) (3));
return "";
}
/**
 * Any key first centres the values and sends one packet at once, so a key press never leaves the
 * vehicle moving. The side menu, then the item list, message, progress and about dialogs get the
 * key in turn; the first one that takes it ends the search, and the menu also hides the toolbar.
 * The method returns True (consumed) in every case except the final fall-through.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
_tmrkeepalive_tick();
if (mostCurrent._menu._keypress(_keycode)) { 
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if (mostCurrent._ilmsg._keypress(_keycode)) { 
 }else if (mostCurrent._mdmsg._keypress(_keycode)) { 
 }else if (mostCurrent._pdmsg._keypress(_keycode)) { 
 }else if (mostCurrent._aboutme._keypress(_keycode)) { 
 }else {
// Only the back key is handled after the dialogs. It closes an open voice panel and shuts the
// recognizer down, or asks for exit confirmation through _mnuexit_click. Any other key returns
// False, so HandleKeyDelayed leaves it to Android's default handling.
switch (BA.switchObjectToInt(_keycode,anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK)) {
case 0: {
if (mostCurrent._pnlvrec.getVisible()) { 
mostCurrent._pnlvrec.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mspeechrecong.cancel();
_mspeechrecong.stopListening();
_mspeechrecong.destroy();
 }else {
_mnuexit_click((int) (0));
 };
return anywheresoftware.b4a.keywords.Common.True;
 }
}
;
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Stops the sensor and every timer, releases the wake lock and closes the voice panel, then sends
 * one neutral packet so the vehicle is not left moving. userclosed is isFinishing from onPause:
 * only a real close drops the Bluetooth link and resets the status, so going to another screen
 * keeps the connection.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._myaccel.StopListening(processBA);
// An unspecified orientation releases the lock that accelerometer mode sets.
mostCurrent._myphone.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
_tmrkeepalive.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrchangeimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrvrecstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_mywakeup.ReleaseKeepAlive();
if (mostCurrent._pnlvrec.getVisible()) { 
mostCurrent._pnlvrec.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mspeechrecong.cancel();
_mspeechrecong.stopListening();
_mspeechrecong.destroy();
 };
// The neutral values must be set before the tick, which builds the packet from them.
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
// Send an immediate neutral command
_tmrkeepalive_tick();
if (_userclosed) { 
starter._btman._disconnect();
_connectiondone = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_w.png").getObject()));
_connecteddevice = starter._mloc._localize("bt_state_no_conn");
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_connecteddevice));
 };
return "";
}
/**
 * Runs the resume steps as a resumable sub. It is built with a null parent, which works because
 * every member reached through parent is static, and Java resolves static members by the declared
 * type without dereferencing the reference.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step: setting state and breaking moves to the next pass of the loop, while
 * returning after WaitFor ends the call until resume is called again with the dialog result. The
 * steps are the crash-report check, a pending-restart dialog, wake lock plus keep-alive timer plus
 * settings reload, accelerometer start, and a one-time policy dialog.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(com.garvotix.IRaceradvanced.activityrover parent) {
this.parent = parent;
}
com.garvotix.IRaceradvanced.activityrover parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

// catchState 15 sends any exception from the crash-report steps to case 15, which logs it and
// carries on at 16, so a broken report never blocks the rest of resume.
case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
if (true) break;

case 4:
this.state = 13;
// A report file in the internal cache means an earlier crash was recorded; with no file the steps
// jump to 13 and on to 16.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),starter._mcr._getfilename())) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Asks whether to send the report, then waits for the mdmsgcrashevent_click event from this
// dialog.
parent.mostCurrent._mdmsg._addmessagedialog(parent._loc("msg_crash_report_found_title"),parent._loc("msg_crash_report_found"),parent._fa_yes,anywheresoftware.b4a.keywords.Common.Null,parent._fa_no,parent._fa_warning,"MdMsgCrashEvent");
anywheresoftware.b4a.keywords.Common.WaitFor("mdmsgcrashevent_click", processBA, this, parent.mostCurrent._mdmsg);
this.state = 31;
return;
// Entered on the next resume call, whose first result element is the key of the button pressed.
case 31:
this.state = 7;
_result = (Integer) result[0];
;
if (true) break;

case 7:
this.state = 12;
// The positive key sends the report files; any other answer deletes the file, so each report is
// offered only once.
if (_result==parent.mostCurrent._mdmsg._key_positive) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
starter._mcr._sendfilesbymail("support@apps.example");
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),starter._mcr._getfilename());
 if (true) break;

case 12:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("31441807",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

// catchState 0 from here on means any exception leaves resume through the rethrow in the catch
// block.
case 16:
this.state = 19;
this.catchState = 0;
// A pending restart is shown once: the flag is cleared before the dialog opens.
if (starter._mustrestart) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
starter._mustrestart = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._mdmsg._clickoutsidetodismiss(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._mdmsg._addmessagedialog(parent._loc("app_restart_required_title"),parent._loc("app_restart_required_desc"),parent._fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,parent._fa_warning,"MdmsgDialogMustRestart");
// Returns without reaching step 19, so the wake lock, keep-alive timer and accelerometer stay off;
// the dialog's positive key exits the application through _mdmsgdialogmustrestart_click.
return;

case 19:
this.state = 20;
// Keeps the screen awake while controlling; activity_pause releases it.
parent._mywakeup.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
parent._tmrkeepalive.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Reloads the profile with a redraw, because another screen may have changed the settings while
// this one was paused.
parent._handlesettings(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 20:
this.state = 25;
// StartListening returns False when the device has no accelerometer; the resulting flag decides
// whether _btnaccel_click may enter tilt mode.
if (parent.mostCurrent._myaccel.StartListening(processBA,"SnsAccelerometer")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
parent._onboardacceler = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 24:
this.state = 25;
parent._onboardacceler = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 25:
this.state = 30;
// Shown only while app_policy_accepted is stored as False and the dialog has not yet appeared in
// this process; _policyaccepted_click stores the checkbox result.
if (starter._msett._get("app_policy_accepted").equals(anywheresoftware.b4a.keywords.Common.False) && parent._policy_shown==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
parent.mostCurrent._policy._addtipdialog(parent._loc("privacy_policy_title"),parent._loc("privacy_policy_msg"),parent._fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(int) (0xf132),parent._loc("privacy_policy_confirm"),anywheresoftware.b4a.keywords.Common.False,"PolicyAccepted");
parent._policy_shown = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = -1;
;
 if (true) break;
}
} 
       catch (Exception e) {
			// With catchState 0 the exception propagates; otherwise the loop continues at the step
			// named by catchState and the exception is recorded as the last one.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e); }
    }
}
}
/**
 * Returns the localized text for a key through starter._mloc.
 */
public static String  _loc(String _mytext) throws Exception{
return starter._mloc._localize(_mytext);
}
public static String  _btn4w_click() throws Exception{
// Toggle between joystick and buttons
_fourwaymode = anywheresoftware.b4a.keywords.Common.Not(_fourwaymode);
// The redraw swaps the joystick and the button pad and also resets the values to neutral.
_redrawlayout();
return "";
}
/**
 * Without an accelerometer it only shows a toast. Otherwise it enters tilt mode: the screen is
 * locked to landscape, the lock and settings buttons are disabled, and _btnaccel turns into the
 * calibrate button until the panel is touched.
 */
public static String  _btnaccel_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_onboardacceler)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_acc_notsupported")),anywheresoftware.b4a.keywords.Common.False);
 }else {
_accelermode = anywheresoftware.b4a.keywords.Common.True;
// The orientation lock is released by _panel1_touch or activity_pause.
mostCurrent._myphone.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
mostCurrent._btnlock.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsettings.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccel.setText(BA.ObjectToCharSequence(starter._mloc._localize("calibrate")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_acc_longtouch")),anywheresoftware.b4a.keywords.Common.True);
// Restarts the filter from zero so the first readings do not blend with a stale tilt.
_smoothedx = (float) (0.0);
_smoothedy = (float) (0.0);
_smoothedz = (float) (0.0);
 };
return "";
}
public static String  _btnaccel_longclick() throws Exception{
// Only raises the flag; the next sensor event stores the current tilt as neutral and clears it.
_acccalibrated = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Toggles whether the controls stay where they are left. Locking again brings the cursors back to
 * the centre and the values to neutral.
 */
public static String  _btnlock_click() throws Exception{
_unlockflag = anywheresoftware.b4a.keywords.Common.Not(_unlockflag);
if (_unlockflag) { 
mostCurrent._btnlock.setText(BA.ObjectToCharSequence(starter._mloc._localize("unlocked")));
 }else {
mostCurrent._btnlock.setText(BA.ObjectToCharSequence(starter._mloc._localize("locked")));
 };
// When locked, put the joystick back in neutral position
if (anywheresoftware.b4a.keywords.Common.Not(_unlockflag)) { 
// Portrait joystick centre: _fwcurx and _fwcury are 200dip in pixels, so with _devscale 2 they are
// 400 and each value is 400 / 2 / 2 = 100.
if (_portrait && _fourwaymode) { 
_fwcurx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_fwcury = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
mostCurrent._img4wcursor.setLeft((int) ((_fwcurx-_hcurwd)*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg)));
mostCurrent._img4wcursor.setTop((int) ((_fwcury-_hcurhg)*anywheresoftware.b4a.keywords.Common.Min(_scalehg,_scalewd)));
_vrvalue = _fwcury/(double)2/(double)_devscale;
_hovalue = _fwcurx/(double)2/(double)_devscale;
 }else {
// Landscape slider centres. With _devscale 2 the track is 608 px and half a cursor is 104 px, so
// the vertical value is (304 - 104) / 2 = 100.
_vrcurx = _vrsldx;
_vrcury = (int) (_vrsldy+_vsldwd/(double)2);
_hocurx = (int) (_hosldx+_hsldwd/(double)2);
_hocury = _hosldy;
mostCurrent._imgvrcursor.setLeft((int) ((_vrcurx-_hcurwd)*_scalewd));
mostCurrent._imgvrcursor.setTop((int) ((_vrcury-_hcurhg)*_scalehg));
mostCurrent._imghocursor.setLeft((int) ((_hocurx-_hcurwd)*_scalewd));
mostCurrent._imghocursor.setTop((int) ((_hocury-_hcurhg)*_scalehg));
_vrvalue = (_vrcury-_vrsldy-_hcurhg)/(double)_devscale;
_hovalue = (_hocurx-_hosldx-_hcurwd)/(double)_devscale;
 };
 };
return "";
}
/**
 * Centres and sends before opening or closing the side menu, so the vehicle stops while the menu
 * is in use.
 */
public static String  _btnsettings_click() throws Exception{
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
_tmrkeepalive_tick();
if (mostCurrent._menu._isvisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._menu._openmenu();
 }else {
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._menu._closemenu();
 };
return "";
}
/**
 * Press handler shared by the direction and function buttons; the sender's tag picks the command.
 * _btntouch_up centres again on release, and _tmrkeepalive_tick sends whatever is current.
 */
public static String  _btntouch_down() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _tmpbtn = null;
_tmpbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_tmpbtn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// btn_up sets vertical 0 and btn_dw 200; btn_lf sets horizontal 0 and btn_rg 200; F1..F3 keep both
// centred and set function 1..3. An unlisted tag leaves the values unchanged.
switch (BA.switchObjectToInt(_tmpbtn.getTag(),(Object)("btn_up"),(Object)("btn_dw"),(Object)("btn_lf"),(Object)("btn_rg"),(Object)("F1"),(Object)("F2"),(Object)("F3"))) {
case 0: {
_vrvalue = 0;
_hovalue = 100;
_fnvalue = (int) (0);
 break; }
case 1: {
_vrvalue = 200;
_hovalue = 100;
_fnvalue = (int) (0);
 break; }
case 2: {
_vrvalue = 100;
_hovalue = 0;
_fnvalue = (int) (0);
 break; }
case 3: {
_vrvalue = 100;
_hovalue = 200;
_fnvalue = (int) (0);
 break; }
case 4: {
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (1);
 break; }
case 5: {
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (2);
 break; }
case 6: {
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (3);
 break; }
}
;
return "";
}
public static String  _btntouch_up() throws Exception{
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
return "";
}
/**
 * Decides at exit whether to show the support page; every path ends with the activity finishing,
 * either directly or after the page returns through _dev_devopened.
 */
public static void  _checkandshow() throws Exception{
ResumableSub_checkAndShow rsub = new ResumableSub_checkAndShow(null);
rsub.resume(processBA, null);
}
/**
 * Same stepping scheme as the resume sub, with one wait on the support dialog.
 */
public static class ResumableSub_checkAndShow extends BA.ResumableSub {
public ResumableSub_checkAndShow(com.garvotix.IRaceradvanced.activityrover parent) {
this.parent = parent;
}
com.garvotix.IRaceradvanced.activityrover parent;
int _key = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// Show the support page only when the reminder interval has expired
if ((anywheresoftware.b4a.keywords.DateTime.getNow()>BA.ObjectToNumber(starter._msett._get("app_developer_support_lastshown"))+BA.ObjectToNumber(starter._msett._get("app_developer_support_timer"))*starter._dev._minutes)) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// When starter._dev is not initialized the page cannot be opened, so the activity simply finishes.
if (starter._dev._isinitialized) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// The message text is filled with the app label and version name, then the sub waits for
// mdmsgopenpage_click.
parent.mostCurrent._mdmsg._addmessagedialog(parent._loc("dev_show_supportpage_open_title"),starter._mloc._localizeparams("dev_show_supportpage_open_msg",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" V."+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+"\n")})),parent._fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(int) (0xf004),"MdmsgOpenPage");
anywheresoftware.b4a.keywords.Common.WaitFor("mdmsgopenpage_click", processBA, this, parent.mostCurrent._mdmsg);
this.state = 13;
return;
case 13:
this.state = 9;
_key = (Integer) result[0];
;
// The show time is stored before the page opens, so the next reminder counts from now whatever key
// was pressed.
starter._msett._put("app_developer_support_lastshown",(Object)(anywheresoftware.b4a.keywords.DateTime.getNow()));
starter._dev._opendevsupport("https://dev.apps.example/apps/developer/developer.html");
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

// The interval has not expired, so the exit goes ahead without the page.
case 11:
this.state = 12;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 12:
this.state = -1;
;
 if (true) break;
}
}
}
}
/**
 * Has no body; the event name matches the one the resume sub waits for, and the key is read there.
 */
public static void  _mdmsgcrashevent_click(int _key) throws Exception{
}
/**
 * Has no body; the key is read by the WaitFor in ResumableSub_checkAndShow.
 */
public static void  _mdmsgopenpage_click(int _key) throws Exception{
}
/**
 * Acts only when starter._btman reports the link as down: it resets the icon and status, shows the
 * "connection lost" toast and starts a new series of reconnection attempts.
 */
public static String  _connectionerror() throws Exception{
if (starter._btman._connectionstate==anywheresoftware.b4a.keywords.Common.False) { 
_connectiondone = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_w.png").getObject()));
_connecteddevice = starter._mloc._localize("bt_state_no_conn");
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_connecteddevice));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("msg_conn_lost")),anywheresoftware.b4a.keywords.Common.True);
// Restarts the counter at 1 so the reconnection gets the full five attempts in _connectionresult.
_retryconnection = (int) (1);
// Try to reconnect
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,activityrover.getObject(),"Profileconnection");
 };
return "";
}
/**
 * Closes the progress dialog and handles the outcome of an attempt. On failure the counter goes up
 * and another attempt is scheduled until it passes 5: starting at 1, the failures raise it to 2,
 * 3, 4, 5 and then 6, which ends the series after five attempts and resets it to 1.
 */
public static String  _connectionresult(boolean _succesfull) throws Exception{
mostCurrent._pdmsg._dismissall();
anywheresoftware.b4a.keywords.Common.LogImpl("34718594","ActivityRover> connected: "+BA.ObjectToString(_succesfull),0);
if (_succesfull) { 
_connectiondone = anywheresoftware.b4a.keywords.Common.True;
// _connecteddevice already holds the device name set by _profileconnection, so the status reads as
// the "ok" text followed by that name.
_connecteddevice = starter._mloc._localize("bt_state_ok")+_connecteddevice;
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_connecteddevice));
_myvibration.Vibrate(processBA,(long) (200));
 }else {
_retryconnection = (int) (_retryconnection+1);
if (_retryconnection>5) { 
// Reset to 1 so that the next manual attempt starts a fresh series.
_retryconnection = (int) (1);
_connectiondone = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("bt_state_error")+_connecteddevice),anywheresoftware.b4a.keywords.Common.True);
_connecteddevice = starter._mloc._localize("bt_state_no_conn");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,activityrover.getObject(),"Profileconnection");
 };
 };
// The icon always follows _connectiondone, whichever branch ran above.
if (_connectiondone) { 
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_connected.png").getObject()));
 }else {
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_w.png").getObject()));
 };
return "";
}
/**
 * Offers the paired devices in a list dialog whose choice arrives in _ilmsgconnectbtevent_click.
 * With no paired device it opens the Bluetooth settings instead.
 */
public static String  _connecttobt() throws Exception{
anywheresoftware.b4a.objects.collections.List _paired = null;
anywheresoftware.b4a.objects.collections.List _tmplist = null;
anywheresoftware.b4a.objects.collections.Map _mytmpmap = null;
bluetoothmanager._nameandmac _tmpdev = null;
int _i = 0;
_paired = new anywheresoftware.b4a.objects.collections.List();
_paired = starter._btman._paireddevices();
if (_paired.getSize()>0) { 
_tmplist = new anywheresoftware.b4a.objects.collections.List();
_tmplist.Initialize();
{
final int step8 = 1;
final int limit8 = (int) (_paired.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_mytmpmap = new anywheresoftware.b4a.objects.collections.Map();
_mytmpmap.Initialize();
// Each entry becomes a map with item_name and bt_mac, the keys _ilmsgconnectbtevent_click reads
// back.
_tmpdev = (bluetoothmanager._nameandmac)(_paired.Get(_i));
_mytmpmap.Put((Object)("item_name"),(Object)(_tmpdev.Name));
_mytmpmap.Put((Object)("bt_mac"),(Object)(_tmpdev.Mac));
_tmplist.Add((Object)(_mytmpmap.getObject()));
 }
};
mostCurrent._ilmsg._additemlistdialog(starter._mloc._localize("connect_bluetooth_choose_device"),"",anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(int) (0xf294),_tmplist,(int) (-1),"IlMsgConnectBtEvent");
 }else {
// No paired device: open the bluetooth settings
_mnubtopen_click((int) (0));
 };
return "";
}
public static String  _dev_deverror() throws Exception{
return "";
}
/**
 * Runs after the support page is opened: it waits for the closing dialog, stores the show time and
 * finishes the activity.
 */
public static void  _dev_devopened() throws Exception{
ResumableSub_Dev_DevOpened rsub = new ResumableSub_Dev_DevOpened(null);
rsub.resume(processBA, null);
}
/**
 * One wait: state 0 shows the dialog, and state 1 runs when the mdmsgcloseapp_click result
 * arrives.
 */
public static class ResumableSub_Dev_DevOpened extends BA.ResumableSub {
public ResumableSub_Dev_DevOpened(com.garvotix.IRaceradvanced.activityrover parent) {
this.parent = parent;
}
com.garvotix.IRaceradvanced.activityrover parent;
int _key = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._mdmsg._addmessagedialog(parent._loc("dev_show_supportpage_back_title"),parent._loc("dev_show_supportpage_back_msg"),parent._fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(int) (0xf004),"MdmsgCloseApp");
anywheresoftware.b4a.keywords.Common.WaitFor("mdmsgcloseapp_click", processBA, this, parent.mostCurrent._mdmsg);
this.state = 1;
return;
case 1:
this.state = -1;
_key = (Integer) result[0];
;
starter._msett._put("app_developer_support_lastshown",(Object)(anywheresoftware.b4a.keywords.DateTime.getNow()));
parent.mostCurrent._activity.Finish();
if (true) break;
}
}
}
}
/**
 * Has no body; the key is read by the WaitFor in ResumableSub_Dev_DevOpened.
 */
public static void  _mdmsgcloseapp_click(int _key) throws Exception{
}
/**
 * Has no body; the key is read by the WaitFor in ResumableSub_MnuExit_Click.
 */
public static void  _mdmsgexitevent_click(int _key) throws Exception{
}
public static boolean  _getinternetstate() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _as = null;
_as = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
return mostCurrent._myphone.GetDataState().equals("CONNECTED") || _as.GetMyWifiIP().equals("127.0.0.1")==anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Runs for every new activity instance, before activity_create. It gives the instance fresh
 * wrappers for the dialogs, sensors and all views, plus the four screw slots, and restarts the
 * move counter.
 */
public static String  _globals() throws Exception{
mostCurrent._menu = new it.davidev.libs.floatingmenu.sidemenu();
mostCurrent._mdmsg = new it.davidev.libs.dialogitems.dialogmessage();
mostCurrent._ilmsg = new it.davidev.libs.dialogitems.dialogitemlist();
mostCurrent._pdmsg = new it.davidev.libs.dialogitems.dialogprogress();
mostCurrent._policy = new it.davidev.libs.dialogitems.dialogtip();
mostCurrent._aboutme = new it.davidev.libs.aboutdavidev.aboutnew();
mostCurrent._myaccel = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
mostCurrent._myphone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._mygestures = new anywheresoftware.b4a.agraham.gestures.Gestures();
_movecount = (int) (0);
mostCurrent._btnaccel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlock = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsettings = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlgesture = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img4wcursor = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgvrcursor = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imghocursor = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgbluetooth = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblvr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblho = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblvrecinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblvrectips = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlvrec = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblvrecbkg = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblvrecmic = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblvrecrec = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlbottom = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnf1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnf2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnf3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn4w = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnl4buttons = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btndw = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlf = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnrg = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._toolbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgmenu = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblmenu = new anywheresoftware.b4a.objects.LabelWrapper();
// Four slots, each filled with its own wrapper, for the corner screws placed in _activity_create.
mostCurrent._screw = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (4)];
{
int d0 = mostCurrent._screw.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._screw[i0] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
;
return "";
}
/**
 * Reads the current profile's settings into the static fields. Every key is the profile number
 * followed by a suffix, so profile 3 reads "3_slider_vr_stroke". Numeric settings are applied only
 * when the stored text is a number; otherwise the previous value stays. dorefresh also redraws the
 * layout, which needs the views to exist.
 */
public static String  _handlesettings(boolean _dorefresh) throws Exception{
int _btcode = 0;
_btcode = (int) (BA.ObjectToNumber(starter._msett._get("current_profile")));
if (_btcodetype!=_btcode) { 
_btcodetype = _btcode;
 };
// The inversion flags are read without the number check used for the numeric settings below.
_hoinverted = BA.ObjectToBoolean(starter._msett._get(BA.NumberToString(_btcode)+"_slider_ho_inverted"));
_vrinverted = BA.ObjectToBoolean(starter._msett._get(BA.NumberToString(_btcode)+"_slider_vr_inverted"));
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(starter._msett._get(BA.NumberToString(_btcode)+"_slider_vr_acceleration")))) { 
_vrservoacc = BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_slider_vr_acceleration"));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(starter._msett._get(BA.NumberToString(_btcode)+"_slider_ho_acceleration")))) { 
_hoservoacc = BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_slider_ho_acceleration"));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(starter._msett._get(BA.NumberToString(_btcode)+"_slider_vr_threshold")))) { 
_yslidertrg = BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_slider_vr_threshold"));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(starter._msett._get(BA.NumberToString(_btcode)+"_slider_ho_threshold")))) { 
_xslidertrg = BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_slider_ho_threshold"));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(starter._msett._get(BA.NumberToString(_btcode)+"_slider_vr_stroke")))) { 
_vrstroke = BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_slider_vr_stroke"));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(starter._msett._get(BA.NumberToString(_btcode)+"_slider_ho_stroke")))) { 
_hostroke = BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_slider_ho_stroke"));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(starter._msett._get(BA.NumberToString(_btcode)+"_accelerometer_gain")))) { 
_accelergain = BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_accelerometer_gain"));
 };
// A missing theme key falls back to the default background and is stored
try { _bkgrounds = (int) (BA.ObjectToNumber(starter._msett._get(BA.NumberToString(_btcode)+"_landscape_theme")));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_bkgrounds = (int) (0);
starter._msett._put(BA.NumberToString(_btcode)+"_landscape_theme",(Object)(_bkgrounds));
anywheresoftware.b4a.keywords.Common.LogImpl("35177416",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// Turns on the periodic zero byte that _tmrkeepalive_tick sends for the advance profile.
_keepamode = BA.ObjectToBoolean(starter._msett._get(BA.NumberToString(_btcode)+"_keepalive_timer"));
if (_dorefresh) { 
_redrawlayout();
 };
return "";
}
/**
 * Stores the chosen device's name and MAC address in the current profile and starts a connection
 * series at attempt 1. A dismissed dialog (key_none) changes nothing.
 */
public static String  _ilmsgconnectbtevent_click(int _key,Object[] _additionalparameters) throws Exception{
anywheresoftware.b4a.objects.collections.Map _imap = null;
int _pf = 0;
if (_key!=mostCurrent._ilmsg._key_none) { 
_imap = new anywheresoftware.b4a.objects.collections.Map();
// Element 1 of the additional parameters carries the map built in _connecttobt for the chosen row.
_imap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)((_additionalparameters[(int) (1)])));
_pf = (int) (BA.ObjectToNumber(starter._msett._get("current_profile")));
starter._msett._put(BA.NumberToString(_pf)+"_bth_name",_imap.Get((Object)("item_name")));
starter._msett._put(BA.NumberToString(_pf)+"_bth_mac_address",_imap.Get((Object)("bt_mac")));
_retryconnection = (int) (1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,activityrover.getObject(),"Profileconnection");
 };
return "";
}
public static String  _imgbluetooth_click() throws Exception{
_mnubtconn_click((int) (0));
return "";
}
public static String  _imgmenu_click() throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._menu._closemenu();
return "";
}
/**
 * Inclusive on all four edges: for a view at left 10 with width 20, x values 10 through 30 count
 * as inside.
 */
public static boolean  _isinboundofview(int _mousex,int _mousey,anywheresoftware.b4a.objects.ConcreteViewWrapper _targetview) throws Exception{
return (_mousex>=_targetview.getLeft() && _mousex<=_targetview.getLeft()+_targetview.getWidth() && _mousey>=_targetview.getTop() && _mousey<=_targetview.getTop()+_targetview.getHeight());
}
/**
 * Clamps x to the range minx..maxx; with -100 and 100, an input of 130 gives 100 and -5 stays -5.
 */
public static float  _constrain(float _x,int _minx,int _maxx) throws Exception{
if (_x<_minx) { 
_x = (float) (_minx);
 }else if(_x>_maxx) { 
_x = (float) (_maxx);
 };
return _x;
}
/**
 * Drains the queue front to back and puts each message on the status label with a marquee, so the
 * label ends up showing the newest one.
 */
public static String  _datareceived(anywheresoftware.b4a.objects.collections.List _commsg) throws Exception{
String _mycmd = "";
while (_commsg.getSize()>0) {
_mycmd = BA.ObjectToString(_commsg.Get((int) (0)));
_commsg.RemoveAt((int) (0));
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_mycmd));
general._setellipsize(mostCurrent.activityBA,mostCurrent._lblstatus,"MARQUEE",(int) (3));
 }
;
return "";
}
/**
 * Returns weight*previous + (1-weight)*new. With alpha 0.66, previous 10 and new 40 this is 6.6 +
 * 13.6 = 20.2. An alpha of 0 or below leaves the weight at 0, so the new value passes through
 * unfiltered.
 */
public static float  _lowpass(float _newvalue,float _alpha,float _previous) throws Exception{
float _weight = 0f;
// Weight of the previous value, kept below 1
if (_alpha>=1) { 
_alpha = 0.99f;
 };
if (!(_alpha<=0)) { 
_weight = _alpha;
 };
return _weight*_previous+(1-_weight)*_newvalue;
}
/**
 * Handles the connection dialog opened by _mnubtconn_click. Unless it was cancelled or dismissed,
 * an existing link is dropped first, then the chosen row decides the next step.
 */
public static String  _mdmsgconnectbtevent_click(int _key,Object[] _additionalparameters) throws Exception{
int _pf = 0;
if (_key!=mostCurrent._mdmsg._key_negative && _key!=mostCurrent._mdmsg._key_none) { 
// Drop the current connection first
if (_connectiondone) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_bt_disconn")),anywheresoftware.b4a.keywords.Common.False);
starter._btman._disconnect();
_connectiondone = anywheresoftware.b4a.keywords.Common.False;
_connecteddevice = starter._mloc._localize("bt_state_no_conn");
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_connecteddevice));
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_w.png").getObject()));
 };
// Element 0 is the chosen row: row 0 is "connect a new device" and row 1 is the device stored in
// the profile. Any other value does nothing.
switch ((int) BA.ObjectToNumber(_additionalparameters[(int) (0)])) {
case 0: {
_connecttobt();
 break; }
case 1: {
_pf = (int) (BA.ObjectToNumber(starter._msett._get("current_profile")));
// When the profile has a stored MAC address it reconnects to it; otherwise it falls back to
// choosing among the paired devices.
if ((starter._msett._get(BA.NumberToString(_pf)+"_bth_mac_address")).equals((Object)(""))==anywheresoftware.b4a.keywords.Common.False) { 
_retryconnection = (int) (1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,activityrover.getObject(),"Profileconnection");
 }else {
_connecttobt();
 };
 break; }
default: {
 break; }
}
;
 };
return "";
}
public static String  _mdmsgdialogmustrestart_click(int _key) throws Exception{
// Only the positive key exits; the dialog cannot be dismissed by an outside click because resume
// switched that off.
if (_key==mostCurrent._mdmsg._key_positive) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * On the positive key it copies the tutorial zip from the assets into the shared folder of
 * starter._provider and offers it through a share chooser. A failed copy shows an error dialog and
 * stops, and a failure to start the chooser shows a toast.
 */
public static String  _mdmsgsharetutorialevent_click(int _key) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _itn = null;
if (_key==mostCurrent._mdmsg._key_positive) { 
// The file has to sit in the shared folder before a content URI for it can be handed to another
// app.
try { anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"arduinorover.zip",starter._provider._sharedfolder,"arduinorover.zip");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("33473418","ActRover>MdMsgShareTutorialEvent_Click Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
mostCurrent._mdmsg._addmessagedialog(starter._mloc._localize("dialog_error"),starter._mloc._localize("actrover_sharetutorial_error"),_fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(int) (0xf0c7),"");
return "";
 };
_itn = new anywheresoftware.b4a.objects.IntentWrapper();
_itn.Initialize(_itn.ACTION_SEND,"");
_itn.SetType("application/zip");
_itn.PutExtra(_itn.EXTRA_STREAM,(Object)(starter._provider._getfileuri("arduinorover.zip")));
// Lets the receiving app read the content URI passed in EXTRA_STREAM.
_itn.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
try { _itn.WrapAsIntentChooser(starter._mloc._localize("activityrover_share_tutorial_to"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_itn.getObject()));
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_mnu_error")),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Raised when the side menu is dismissed; it hides the toolbar shown with it.
 */
public static String  _menudismiss_result(int _key) throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Hides the toolbar, then fills the about panel with links, videos, a change log, social links and
 * an avatar before showing it.
 */
public static String  _mnuabout_click(int _key) throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._aboutme._addiconaction("View app on the PlayStore","https://play.google.com/store/apps/details?id=com.garvotix.IRaceradvanced");
mostCurrent._aboutme._addappstore("Screen lock & Reboot","https://play.google.com/store/apps/details?id=com.example.powerbuttons","about/icon_screenlock.png","about/google.png");
mostCurrent._aboutme._addappstore("NFC Tag app launcher","https://play.google.com/store/apps/details?id=com.example.tagapplauncher","about/icon_tagapp.png","about/google.png");
mostCurrent._aboutme._addappstore("Arduino & IRacer Bt controller","https://play.google.com/store/apps/details?id=com.garvotix.IRaceradvanced","about/icon_iracer.png","about/google.png");
mostCurrent._aboutme._addappstore("Led Flash Plus","https://play.google.com/store/apps/details?id=com.example.ledflashtorch","about/icon_ledflashplus.png","about/google.png");
mostCurrent._aboutme._addappstore("Root Tester","https://play.google.com/store/apps/details?id=com.example.roottester","about/icon_roottester.png","about/google.png");
mostCurrent._aboutme._addvideo("Video 1 on Youtube","https://www.youtube.com/watch?v=EXAMPLE_VIDEO_1");
mostCurrent._aboutme._addvideo("Video 2 on Youtube","https://www.youtube.com/watch?v=EXAMPLE_VIDEO_2");
mostCurrent._aboutme._addchangelog("\n"+"Version 5.20M\n"+"Removed Advertising\t\n"+"\t\n"+"Version 5.19M\n"+"Updated internal libraries\n"+"Android 9 compliant\n"+"Improved layouts\n"+"\n"+"Version 5.18M\n"+"Updated internal libraries (improved dialogs)\n"+"Bug fixes\n"+"\n"+"Version 5.17M\n"+"Fixed a bug when sharing the Arduino tutorial\n"+"\n"+"Version 5.16M\n"+"Updated Arduino sketch inside the tutorial\n"+"Added privacy policy disclaimer\n"+"Updates for Android 8\n"+"\n"+"Version 5.15M\n"+"About... section renewed\t\n"+"\t\n"+"Version 5.14M:\n"+"Bug fixes on Bluetooth side\n"+"\n"+"Version 5.12M:\n"+"Updated code to comply with Google's permissions policy\n"+"Bug fixes and internal improvements\n"+"\n"+"Version 5.11M:\n"+"Updated Arduino Rover tutorial to support HC-05 Bluetooth module\n"+"\n"+"Version 5.10M:\n"+"Improved bluetooth connection sequence\n"+"Retry bluetooth connection on casual disconnections\n"+"Remember last bluetooth device used\n"+"Bug fixes\n"+"\n"+"Version 5.05M:\n"+"Fixed bugs based on user's crash reports\n");
mostCurrent._aboutme._setcircularicon(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._aboutme._addb4xlink("https:www.b4x.com");
mostCurrent._aboutme._addprivacylink("Privacy link","https://dev.apps.example/apps/privacy/iracer_privacy.html");
mostCurrent._aboutme._addsociallink((int) (0xf099),"https://www.twitter.com/exampledev");
mostCurrent._aboutme._addsociallink((int) (0xf16d),"https://instagram.com/exampledev");
mostCurrent._aboutme._addsociallink((int) (0xf16a),"https://www.youtube.com/channel/EXAMPLE_CHANNEL");
mostCurrent._aboutme._addsociallink((int) (0xf0e0),"mailto:support@apps.example");
mostCurrent._aboutme._addsociallink((int) (0xf0ac),"https://dev.apps.example");
mostCurrent._aboutme._addavataricon(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"about/dev.png");
mostCurrent._aboutme._show();
return "";
}
/**
 * With Bluetooth off it shows a toast and opens the Bluetooth settings. Otherwise it opens a list
 * dialog that offers "connect a new device" and, when the profile stores a MAC address, that
 * device as a second row. The choice is handled by _mdmsgconnectbtevent_click.
 */
public static String  _mnubtconn_click(int _key) throws Exception{
int _pf = 0;
String _mymsg = "";
anywheresoftware.b4a.objects.collections.List _mylist = null;
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (starter._btman._bluetoothstate==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("activityrover_bt_not_enabled")),anywheresoftware.b4a.keywords.Common.True);
starter._btman._opendevicesettings();
 }else {
_pf = (int) (BA.ObjectToNumber(starter._msett._get("current_profile")));
_mymsg = starter._mloc._localize("curr_profile")+BA.ObjectToString(starter._msett._get(BA.NumberToString(_pf)+"_friendly_name"))+"\n";
if (anywheresoftware.b4a.keywords.Common.Not((starter._msett._get(BA.NumberToString(_pf)+"_bth_mac_address")).equals((Object)("")))) { 
_mymsg = _mymsg+starter._mloc._localize("curr_dev")+BA.ObjectToString(starter._msett._get(BA.NumberToString(_pf)+"_bth_name"))+"\n";
_mymsg = _mymsg+starter._mloc._localize("msg_conn1");
_mylist = new anywheresoftware.b4a.objects.collections.List();
_mylist.Initialize();
_mylist.Add((Object)(starter._mloc._localize("activityrover_connect_bt_new")));
// The saved-device row shows the profile's friendly name followed by the device name in brackets.
_mylist.Add((Object)(BA.ObjectToString(starter._msett._get(BA.NumberToString(_pf)+"_friendly_name"))+"  ("+BA.ObjectToString(starter._msett._get(BA.NumberToString(_pf)+"_bth_name"))+")"));
mostCurrent._ilmsg._additemlistdialog(starter._mloc._localize("bt_conn"),starter._mloc._localize("msg_conn1"),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(int) (0xf294),_mylist,(int) (1),"MdMsgConnectBtEvent");
 }else {
_mymsg = _mymsg+starter._mloc._localize("msg_conn2");
_mylist = new anywheresoftware.b4a.objects.collections.List();
_mylist.Initialize();
_mylist.Add((Object)(starter._mloc._localize("activityrover_connect_bt_new")));
mostCurrent._ilmsg._additemlistdialog(starter._mloc._localize("bt_conn"),"",anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(int) (0xf294),_mylist,(int) (0),"MdMsgConnectBtEvent");
 };
 };
return "";
}
/**
 * Drops the link only while connected; the icon is reset to the disconnected image either way.
 */
public static String  _mnubtdisconn_click() throws Exception{
if (_connectiondone) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_bt_disconn")),anywheresoftware.b4a.keywords.Common.False);
starter._btman._disconnect();
_connectiondone = anywheresoftware.b4a.keywords.Common.False;
_connecteddevice = starter._mloc._localize("bt_state_no_conn");
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_connecteddevice));
 };
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_w.png").getObject()));
return "";
}
/**
 * Hides the toolbar and opens the system Bluetooth settings through starter._btman.
 */
public static String  _mnubtopen_click(int _key) throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
starter._btman._opendevicesettings();
return "";
}
public static String  _mnucrashapp_click(int _key) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mymap = null;
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Put on an uninitialized map throws: used to test crash reporting
_mymap = new anywheresoftware.b4a.objects.collections.Map();
_mymap.Put((Object)("a"),(Object)("a"));
return "";
}
/**
 * Asks for confirmation before exiting; the answer is handled by ResumableSub_MnuExit_Click.
 */
public static void  _mnuexit_click(int _key) throws Exception{
ResumableSub_MnuExit_Click rsub = new ResumableSub_MnuExit_Click(null,_key);
rsub.resume(processBA, null);
}
/**
 * Waits on the exit dialog. The positive key sets the support reminder interval and hands over to
 * _checkandshow, which ends with the activity finishing. Any other key leaves the app open.
 */
public static class ResumableSub_MnuExit_Click extends BA.ResumableSub {
public ResumableSub_MnuExit_Click(com.garvotix.IRaceradvanced.activityrover parent,int _index) {
this.parent = parent;
this._index = _index;
}
com.garvotix.IRaceradvanced.activityrover parent;
int _index;
int _key = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._mdmsg._addmessagedialog(starter._mloc._localize("dialog_quit"),starter._mloc._localize("dialog_close_app"),parent._fa_yes,anywheresoftware.b4a.keywords.Common.Null,parent._fa_no,(int) (0xf08b),"MdMsgExitEvent");
anywheresoftware.b4a.keywords.Common.WaitFor("mdmsgexitevent_click", processBA, this, parent.mostCurrent._mdmsg);
this.state = 5;
return;
case 5:
this.state = 1;
_key = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only the positive key continues; _key still holds the result read in case 5.
if (_key==parent.mostCurrent._mdmsg._key_positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Reset the support reminder interval, then decide whether to show the support page
parent._settimer((int) (10));
parent._checkandshow();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Shares a text link to the app's store page through a chooser. If no app can take the intent, the
 * failure is logged and a message dialog is shown.
 */
public static String  _mnufavorite_click(int _key) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _itn = null;
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
try { _itn = new anywheresoftware.b4a.objects.IntentWrapper();
_itn.Initialize(_itn.ACTION_SEND,"");
_itn.PutExtra(_itn.EXTRA_TEXT,(Object)("https://play.google.com/store/apps/details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()));
_itn.SetType("text/plain");
_itn.WrapAsIntentChooser(starter._mloc._localize("menu_share_app_title"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_itn.getObject()));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("33735566",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
mostCurrent._mdmsg._addmessagedialog(starter._mloc._localize("msg_title_intent_not_found"),starter._mloc._localize("msg_intent_not_found"),_fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,_fa_warning,"");
 };
return "";
}
public static String  _mnuflag_click(int _key) throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Hides the toolbar and opens the sharetheflag screen.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(sharetheflag.getObject()));
return "";
}
/**
 * Hides the toolbar and asks whether to share the tutorial; _mdmsgsharetutorialevent_click handles
 * the answer.
 */
public static String  _mnurover_click(int _key) throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mdmsg._addmessagedialog(starter._mloc._localize("msg2_title_share_arduino_tutorial"),starter._mloc._localize("msg2_share_arduino_tutorial"),_fa_yes,anywheresoftware.b4a.keywords.Common.Null,_fa_no,(int) (0xf1b9),"MdMsgShareTutorialEvent");
return "";
}
/**
 * Hides the toolbar and opens the actsettingnew screen; the changes are read back by
 * _handlesettings when this screen resumes.
 */
public static String  _mnusettings_click(int _key) throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(actsettingnew.getObject()));
return "";
}
/**
 * Starts voice control only when there is an active Bluetooth connection, speech recognition is
 * available and the internet check passes; each missing condition gets its own toast or dialog.
 */
public static String  _mnuvoice_click(int _key) throws Exception{
mostCurrent._toolbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (starter._btman._connectionstate==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("activityrover_bt_connect_first")),anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if (_mspeechrecong.isRecognitionAvailable(processBA)) { 
if (anywheresoftware.b4a.keywords.Common.Not(_getinternetstate())) { 
mostCurrent._mdmsg._addmessagedialog(starter._mloc._localize("msg_title_voice_no_internet"),starter._mloc._localize("msg_voice_no_internet"),_fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,_fa_warning,"");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_voice_experimental")),anywheresoftware.b4a.keywords.Common.True);
// A new recognizer is created for each session and listens with the intent built in
// _activity_create. The results come back through the _speechrecognition_* handlers.
_mspeechrecong.createSpeechRecognizer();
_mspeechrecong.startListening((android.content.Intent)(_mintentsr.getObject()));
mostCurrent._pnlvrec.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblvrecmic.setText(BA.ObjectToCharSequence("Mic"));
// The advance profile's tips leave out the function commands.
if (_btcodetype!=starter._profile_iracer_advance) { 
mostCurrent._lblvrectips.setText(BA.ObjectToCharSequence(starter._mloc._localize("lbl_voice_tip_language")+" ("+_vrlang+")\n"+"GO    to go forward\n"+"BACK  to go backward\n"+"LEFT  to go to the left\n"+"RIGHT to go to the right\n"+"ONE   for Function 1\n"+"TWO   for Function 2\n"+"THREE for Function 3\n"+"STOP  to stop\n"+"EXIT  to exit voice control (or touch the display!)"));
 }else {
mostCurrent._lblvrectips.setText(BA.ObjectToCharSequence("Say your command in english! ("+_vrlang+")\n"+"GO    to go forward\n"+"BACK  to go backward\n"+"LEFT  to go to the left\n"+"RIGHT to go to the right\n"+"STOP  to stop\n"+"EXIT  to exit voice control (or touch the display!)"));
 };
 };
 }else {
mostCurrent._mdmsg._addmessagedialog(starter._mloc._localize("msg_title_voice_control_unsupported"),starter._mloc._localize("msg_voice_control_unsupported"),_fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,_fa_warning,"");
 }}
;
return "";
}
/**
 * Appends the decoded bytes to _combuffer and moves every complete CR+LF-terminated message into
 * _commsg, keeping any unterminated tail for the next call. If the buffer passes 1024 characters,
 * everything in it is discarded, the unfinished message included.
 */
public static String  _newmessage(byte[] _buffer) throws Exception{
int _p = 0;
String _msg = "";
int _keepgoing = 0;
// The whole chunk is decoded as UTF-8 before it is appended.
_combuffer = _combuffer+anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
// Drop the buffer when it grows too large
if (_combuffer.length()>1024) { 
_combuffer = "";
return "";
 };
// Nothing is queued or dispatched until at least one full terminator has arrived.
if (_combuffer.contains(_eos)) { 
_keepgoing = (int) (1);
// Split the buffer into messages terminated by CR+LF
while (_keepgoing==1) {
try { _p = _combuffer.indexOf(_eos);
if (_p>-1) { 
// Stray CR or LF characters inside a message are removed as well. With the buffer "OK\r\nSP", "OK"
// is queued and "SP" stays behind.
_msg = _combuffer.substring((int) (0),_p).replace(_cr,"").replace(_lf,"");
_commsg.Add((Object)(_msg));
_combuffer = _combuffer.substring((int) (_p+_eos.length()));
 }else {
_keepgoing = (int) (0);
 };
} 
       catch (Exception e25) {
			processBA.setLastException(e25);
anywheresoftware.b4a.keywords.Common.LogImpl("34915235",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
return "";
 };
 }
;
// The queue is passed by a delayed call to _datareceived, which drains it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,activityrover.getObject(),"DataReceived",(Object)(_commsg));
 };
return "";
}
/**
 * Any touch on the panel while in tilt mode ends it. The orientation is freed, the lock and
 * settings buttons are enabled again, the lock is released, both cursors go back to their track
 * centres and the command values are set to neutral.
 */
public static String  _panel1_touch(int _action,float _x,float _y) throws Exception{
// Touching the panel leaves accelerometer mode
if (_accelermode) { 
mostCurrent._myphone.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
_accelermode = anywheresoftware.b4a.keywords.Common.False;
_acccalibrated = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btnlock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnsettings.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_unlockflag = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._btnaccel.setText(BA.ObjectToCharSequence(starter._mloc._localize("accmode")));
_vrcurx = _vrsldx;
_vrcury = (int) (_vrsldy+_vsldwd/(double)2);
_hocurx = (int) (_hosldx+_hsldwd/(double)2);
_hocury = _hosldy;
mostCurrent._imgvrcursor.setLeft((int) ((_vrcurx-_hcurwd)*_scalewd));
mostCurrent._imgvrcursor.setTop((int) ((_vrcury-_hcurhg)*_scalehg));
mostCurrent._imghocursor.setLeft((int) ((_hocurx-_hcurwd)*_scalewd));
mostCurrent._imghocursor.setTop((int) ((_hocury-_hcurhg)*_scalehg));
_vrvalue = (_vrcury-_vrsldy-_hcurhg)/(double)_devscale;
_hovalue = (_hocurx-_hosldx-_hcurwd)/(double)_devscale;
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
 };
return "";
}
/**
 * Closes the progress dialog when its cancel button is pressed.
 */
public static String  _pdmsgprofileconnectioncloseevent_click(int _key) throws Exception{
mostCurrent._pdmsg._dismissall();
// Stop further connection retries
_retryconnection = (int) (6);
return "";
}
/**
 * Gesture listener for _pnlgesture. Returning False declines the gesture: in tilt mode, and when a
 * first touch lands outside every cursor. Otherwise it tracks fingers: portrait moves the single
 * four-way cursor inside a circle, while landscape lets one finger hold each slider through _vrid
 * and _hoid.
 */
public static boolean  _pnlgesture_gesture(Object _o,int _ptrid,int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _tmpview = null;
int _tmpx = 0;
int _tmpy = 0;
double _x1 = 0;
double _y1 = 0;
double _sx = 0;
double _sy = 0;
double _r = 0;
double _r2 = 0;
double _theta = 0;
double _dx = 0;
double _dy = 0;
boolean _ischecked = false;
if (_accelermode) { 
return anywheresoftware.b4a.keywords.Common.False;
}else if(_action==mostCurrent._mygestures.ACTION_MOVE) { 
// Handle only one move event out of three
_movecount = (int) (_movecount+1);
// Move events 1 and 2 are swallowed but reported as handled; the third is processed and resets the
// counter.
if (_movecount<3) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_movecount = (int) (0);
 };
 };
_tmpview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
switch (BA.switchObjectToInt(_action,mostCurrent._mygestures.ACTION_DOWN,mostCurrent._mygestures.ACTION_POINTER_DOWN,mostCurrent._mygestures.ACTION_UP,mostCurrent._mygestures.ACTION_MOVE,mostCurrent._mygestures.ACTION_POINTER_UP)) {
case 0: 
case 1: {
// Portrait declines a first touch that misses the four-way cursor; an extra finger (pointer down)
// is accepted.
if (_portrait) { 
_tmpview.setObject((android.view.View)(mostCurrent._img4wcursor.getObject()));
if (_isinboundofview((int) (_x),(int) (_y),_tmpview)==anywheresoftware.b4a.keywords.Common.False && _action==mostCurrent._mygestures.ACTION_DOWN) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_ischecked = anywheresoftware.b4a.keywords.Common.False;
_tmpview.setObject((android.view.View)(mostCurrent._imgvrcursor.getObject()));
// A finger that lands on a cursor is bound to it by pointer id, so later moves of that finger
// drive that slider.
if (_isinboundofview((int) (_x),(int) (_y),_tmpview)==anywheresoftware.b4a.keywords.Common.True) { 
_vrid = _ptrid;
_ischecked = anywheresoftware.b4a.keywords.Common.True;
 };
_tmpview.setObject((android.view.View)(mostCurrent._imghocursor.getObject()));
if (_isinboundofview((int) (_x),(int) (_y),_tmpview)==anywheresoftware.b4a.keywords.Common.True) { 
_hoid = _ptrid;
_ischecked = anywheresoftware.b4a.keywords.Common.True;
 };
// No cursor under the finger
if (_action==mostCurrent._mygestures.ACTION_DOWN && _ischecked==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 break; }
// All fingers have left the screen. Unless the lock is off, the cursors spring back to centre and
// the values to neutral.
case 2: {
if (_portrait) { 
if (_unlockflag==anywheresoftware.b4a.keywords.Common.False) { 
_fwcurx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_fwcury = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
mostCurrent._img4wcursor.setLeft((int) ((_fwcurx-_hcurwd)*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg)));
mostCurrent._img4wcursor.setTop((int) ((_fwcury-_hcurhg)*anywheresoftware.b4a.keywords.Common.Min(_scalehg,_scalewd)));
_vrvalue = _fwcury/(double)2/(double)_devscale;
_hovalue = _fwcurx/(double)2/(double)_devscale;
 };
 }else {
// In landscape, both slider bindings are dropped when the last finger lifts.
_vrid = (int) (-1);
_hoid = (int) (-1);
if (_unlockflag==anywheresoftware.b4a.keywords.Common.False) { 
_vrcury = (int) (_vrsldy+_vsldwd/(double)2);
mostCurrent._imgvrcursor.setTop((int) ((_vrcury-_hcurhg)*_scalehg));
_hocurx = (int) (_hosldx+_hsldwd/(double)2);
mostCurrent._imghocursor.setLeft((int) ((_hocurx-_hcurwd)*_scalewd));
_vrvalue = (_vrcury-_vrsldy-_hcurhg)/(double)_devscale;
_hovalue = (_hocurx-_hosldx-_hcurwd)/(double)_devscale;
 };
 };
 break; }
case 3: {
try { if (_portrait) { 
// The touch is converted back into design pixels by the smaller scale factor, the same factor the
// scaling loop used for the cursor.
_tmpx = (int) ((mostCurrent._mygestures.GetX((int) (0))/anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg)));
_tmpy = (int) ((mostCurrent._mygestures.GetY((int) (0))/anywheresoftware.b4a.keywords.Common.Min(_scalehg,_scalewd)));
_fwcurx = (int) (_tmpx-_hcurwd);
_fwcury = (int) (_tmpy-_hcurwd);
// x1 and y1 measure the distance from the joystick centre at 200dip. They are whole numbers plus
// 0.1, so they are never zero and the sign and arctangent divisions below always stay defined.
_x1 = 0.1+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))-_fwcurx-_hcurwd;
_y1 = 0.1+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))-_fwcury-_hcurwd;
_r = anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_x1,2)+anywheresoftware.b4a.keywords.Common.Power(_y1,2))+_hcurwd);
// Keep the cursor inside the circular joystick area
if (_r>anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))) { 
// The signs of x1 and y1 restore the direction that the absolute values of the cosine and sine
// parts lose.
_sx = _x1/anywheresoftware.b4a.keywords.Common.Abs(_x1);
_sy = _y1/anywheresoftware.b4a.keywords.Common.Abs(_y1);
_r = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))-_hcurwd;
_r2 = anywheresoftware.b4a.keywords.Common.Round(_r);
// The cursor is moved back along the same angle to a radius of 200dip minus half the cursor, so it
// rests on the edge of the circle.
_theta = anywheresoftware.b4a.keywords.Common.ATan(_y1/_x1);
_dx = anywheresoftware.b4a.keywords.Common.Abs(anywheresoftware.b4a.keywords.Common.Round(_r2*anywheresoftware.b4a.keywords.Common.Cos(_theta)));
_dy = anywheresoftware.b4a.keywords.Common.Abs(anywheresoftware.b4a.keywords.Common.Round(_r2*anywheresoftware.b4a.keywords.Common.Sin(_theta)));
_fwcurx = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))-(_dx*_sx)-_hcurwd);
_fwcury = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))-(_dy*_sy)-_hcurwd);
 };
mostCurrent._img4wcursor.setLeft((int) (_fwcurx*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg)));
mostCurrent._img4wcursor.setTop((int) (_fwcury*anywheresoftware.b4a.keywords.Common.Min(_scalehg,_scalewd)));
// Portrait values are the cursor position divided by 1.48 and by the display scale.
_vrvalue = _fwcury/1.48/(double)_devscale;
_hovalue = _fwcurx/1.48/(double)_devscale;
 }else {
if (_vrid!=-1) { 
// Only a finger bound to the slider moves it. The cursor top is the finger's y in design pixels
// minus half the cursor height.
_vrcury = (int) (mostCurrent._mygestures.GetY(_vrid)/_scalehg)-_hcurhg;
// Keeps the cursor inside the 304dip track: the top ranges from the track start to the track end
// minus the cursor height.
if (_vrcury+_curhg>_vrsldy+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))) { 
_vrcury = (int) (_vrsldy+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))-_curhg);
 };
if (_vrcury<_vrsldy) { 
_vrcury = _vrsldy;
 };
mostCurrent._imgvrcursor.setTop((int) ((_vrcury*_scalehg)));
// The value is the distance from the track start in dip: with _devscale 2 a 200dip travel is 400
// px, giving 0..200.
_vrvalue = (_vrcury-_vrsldy)/(double)_devscale;
 };
if (_hoid!=-1) { 
_hocurx = (int) (mostCurrent._mygestures.GetX(_hoid)/_scalewd)-_hcurwd;
if (_hocurx+_curwd>_hosldx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))) { 
_hocurx = (int) (_hosldx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))-_curwd);
 };
if (_hocurx<_hosldx) { 
_hocurx = _hosldx;
 };
mostCurrent._imghocursor.setLeft((int) ((_hocurx*_scalewd)));
_hovalue = (_hocurx-_hosldx)/(double)_devscale;
 };
 };
 } 
       catch (Exception e83) {
			processBA.setLastException(e83);
anywheresoftware.b4a.keywords.Common.LogImpl("31966237","BR Gesture error: VrId: "+BA.NumberToString(_vrid)+" HoId: "+BA.NumberToString(_hoid)+" ptrID: "+BA.NumberToString(_ptrid),0);
anywheresoftware.b4a.keywords.Common.LogImpl("31966238",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 break; }
// One finger lifted while others stay. Only the binding of that finger is cleared, and while
// locked only its slider returns to centre.
case 4: {
if (_portrait) { 
 }else {
if (_ptrid==_vrid) { 
_vrid = (int) (-1);
 };
if (_ptrid==_hoid) { 
_hoid = (int) (-1);
 };
if (_unlockflag==anywheresoftware.b4a.keywords.Common.False) { 
if (_vrid==-1) { 
_vrcury = (int) (_vrsldy+_vsldwd/(double)2);
mostCurrent._imgvrcursor.setTop((int) ((_vrcury-_hcurhg)*_scalehg));
_vrvalue = (_vrcury-_vrsldy-_hcurhg)/(double)_devscale;
 };
if (_hoid==-1) { 
_hocurx = (int) (_hosldx+_hsldwd/(double)2);
mostCurrent._imghocursor.setLeft((int) ((_hocurx-_hcurwd)*_scalewd));
_hovalue = (_hocurx-_hosldx-_hcurwd)/(double)_devscale;
 };
 };
 };
 break; }
}
;
// Every event that gets this far is reported as handled.
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Touching the voice panel closes it and shuts the recognizer down, stops the return-to-centre
 * timer and sets the values to neutral. Errors from the recognizer calls are only logged.
 */
public static String  _pnlvrec_click() throws Exception{
mostCurrent._pnlvrec.setVisible(anywheresoftware.b4a.keywords.Common.False);
try { _mspeechrecong.cancel();
_mspeechrecong.stopListening();
_mspeechrecong.destroy();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("32949130",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
_tmrvrecstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
return "";
}
/**
 * Stores whether the policy checkbox was ticked; activity_resume shows the dialog again in a later
 * process while it stays False.
 */
public static String  _policyaccepted_click(int _key,boolean _checked) throws Exception{
starter._msett._put("app_policy_accepted",(Object)(_checked));
return "";
}
/**
 * Sets the defaults of every process-wide field once per process; the per-profile values are then
 * replaced by _handlesettings.
 */
public static String  _process_globals() throws Exception{
_myu = new com.garvotix.IRaceradvanced.myutils();
_retryconnection = (int) (0);
_keepalivetime = (short) (50);
_onboardacceler = anywheresoftware.b4a.keywords.Common.False;
_accelermode = anywheresoftware.b4a.keywords.Common.False;
_acccalibrated = anywheresoftware.b4a.keywords.Common.False;
_acceleradjx = (short) (0);
_acceleradjy = (short) (0);
_unlockflag = anywheresoftware.b4a.keywords.Common.False;
_fourwaymode = anywheresoftware.b4a.keywords.Common.False;
_devscale = 0;
_scalewd = 0;
_scalehg = 0;
_portrait = false;
_vrid = (int) (0);
_hoid = (int) (0);
// Slider geometry is given in dip and converted to pixels here, so all later cursor math is in
// design pixels.
_vrsldx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (154));
_vrsldy = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0));
_hosldx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (365));
_hosldy = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (154));
_curwd = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (104));
_curhg = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (104));
_vsldwd = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304));
_hsldwd = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304));
// The half sizes are integer pixels, so an odd cursor size loses half a pixel.
_hcurwd = (int) (_curwd/(double)2);
_hcurhg = (int) (_curhg/(double)2);
_fwcurx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_fwcury = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_vrcurx = _vrsldx;
_vrcury = (int) (_vrsldy+_vsldwd/(double)2);
_hocurx = (int) (_hosldx+_hsldwd/(double)2);
_hocury = _hosldy;
_vrvalue = 0;
_hovalue = 0;
_fnvalue = (int) (0);
_btcodetype = (int) (0);
_vrstroke = 100;
_hostroke = 100;
_vrservoacc = 100;
_hoservoacc = 100;
_yslidertrg = 0;
_xslidertrg = 0;
_accelergain = 0;
_keepamode = anywheresoftware.b4a.keywords.Common.False;
_steerrepeat = (int) (5);
_hoinverted = anywheresoftware.b4a.keywords.Common.False;
_vrinverted = anywheresoftware.b4a.keywords.Common.False;
_bkgrounds = (int) (0);
_tmrkeepalive = new anywheresoftware.b4a.objects.Timer();
_tmrchangeimage = new anywheresoftware.b4a.objects.Timer();
_connecteddevice = "Not connected";
_connectiondone = anywheresoftware.b4a.keywords.Common.False;
_myvibration = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_mywakeup = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_mspeechrecong = new com.inforpires.speechtotext.speechtotext();
_ri = new com.inforpires.speechtotext.speechtotext.recognizerIntent();
_mintentsr = new anywheresoftware.b4a.objects.IntentWrapper();
_tmrvrecstop = new anywheresoftware.b4a.objects.Timer();
_vrlang = "";
_lf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_cr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
// The message terminator is CR followed by LF.
_eos = _cr+_lf;
_combuffer = "";
_commsg = new anywheresoftware.b4a.objects.collections.List();
_bufferpos = (int) (0);
_smoothedx = (float) (0);
_smoothedy = (float) (0);
_smoothedz = (float) (0);
_filter = (float) (0.1);
_fa_yes = (int) (0xf00c);
_fa_no = (int) (0xf00d);
_fa_trash = (int) (0xf1f8);
_fa_edit = (int) (0xf044);
_fa_warning = (int) (0xf071);
_policy_shown = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Starts one connection attempt to the device stored in the current profile, shows a progress
 * dialog naming the attempt as n/5, then sleeps 500 ms before the sub ends. _connectionresult
 * closes the dialog with _dismissall.
 */
public static void  _profileconnection() throws Exception{
ResumableSub_ProfileConnection rsub = new ResumableSub_ProfileConnection(null);
rsub.resume(processBA, null);
}
/**
 * State 0 does all the work and sleeps; state 1 runs after the 500 ms sleep and only ends the sub.
 */
public static class ResumableSub_ProfileConnection extends BA.ResumableSub {
public ResumableSub_ProfileConnection(com.garvotix.IRaceradvanced.activityrover parent) {
this.parent = parent;
}
com.garvotix.IRaceradvanced.activityrover parent;
int _pf = 0;
bluetoothmanager._nameandmac _nm = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_pf = (int) (BA.ObjectToNumber(starter._msett._get("current_profile")));
_nm = new bluetoothmanager._nameandmac();
// The device name becomes the status text that _connectionresult later prefixes on success.
parent._connecteddevice = BA.ObjectToString(starter._msett._get(BA.NumberToString(_pf)+"_bth_name"));
_nm.Name = parent._connecteddevice;
_nm.Mac = BA.ObjectToString(starter._msett._get(BA.NumberToString(_pf)+"_bth_mac_address"));
starter._btman._connectto(_nm);
// The dialog's cancel button raises PdMsgProfileConnectionCloseEvent, which stops further retries.
parent.mostCurrent._pdmsg._addmessagedialog(starter._mloc._localize("bt_conn"),starter._mloc._localize("try_conn")+"\n"+parent._connecteddevice+"\n"+starter._mloc._localize("profileconnection_attempt")+BA.NumberToString(parent._retryconnection)+"/5",anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,parent._fa_no,(int) (0xf294),"PdMsgProfileConnectionCloseEvent");
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (500));
this.state = 1;
return;
case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Resets the control state (lock, tilt mode, pointer ids, neutral values), sizes the labels and
 * buttons, then sets up the mode shown. Landscape sets the background for the theme. Portrait
 * shows either the joystick or the button pad, and the advance profile always gets the joystick.
 * Finally it decides whether the screws are visible.
 */
public static String  _redrawlayout() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _mybmpd = null;
_unlockflag = anywheresoftware.b4a.keywords.Common.False;
_accelermode = anywheresoftware.b4a.keywords.Common.False;
_acccalibrated = anywheresoftware.b4a.keywords.Common.False;
_vrid = (int) (-1);
_hoid = (int) (-1);
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
// The labels are sized with their starting text, which shows the neutral value 100.
_myu._settextandsize(mostCurrent._lblvr,new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)},"Vr:"+anywheresoftware.b4a.keywords.Common.NumberFormat(_vrvalue,(int) (3),(int) (0)),(float) (50));
_myu._settextandsize(mostCurrent._lblho,new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)},"Ho:"+anywheresoftware.b4a.keywords.Common.NumberFormat(_hovalue,(int) (3),(int) (0)),(float) (50));
// Both labels use the smaller text size
if (mostCurrent._lblvr.getTextSize()>mostCurrent._lblho.getTextSize()) { 
mostCurrent._lblvr.setTextSize(mostCurrent._lblho.getTextSize());
 }else 
{ if (mostCurrent._lblho.getTextSize()>mostCurrent._lblvr.getTextSize()) { 
mostCurrent._lblho.setTextSize(mostCurrent._lblvr.getTextSize());
 }}
;
_myu._settextandsize(mostCurrent._lblstatus,new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)},_connecteddevice,(float) (25));
mostCurrent._lblstatus.setEllipsize("END");
_myu._settextandsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._btnlock.getObject()))),new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))},starter._mloc._localize("locked"),(float) (50));
// In landscape the tilt button is sized and the panel background is set again from _bkgrounds,
// with the same mapping as _activity_create.
if (_portrait==anywheresoftware.b4a.keywords.Common.False) { 
_myu._settextandsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._btnaccel.getObject()))),new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)},starter._mloc._localize("accmode"),(float) (50));
_mybmpd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
switch (_bkgrounds) {
case 1: {
_mybmpd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgcar1.png").getObject()));
 break; }
case 2: {
_mybmpd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgcar2.png").getObject()));
 break; }
case 3: {
_mybmpd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgcar3.png").getObject()));
 break; }
case 4: {
_mybmpd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgrover_02.png").getObject()));
 break; }
case 5: {
_mybmpd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgrover_03.png").getObject()));
 break; }
case 6: {
_mybmpd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bkgrover_01.png").getObject()));
 break; }
default: {
_mybmpd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btrsplashl.png").getObject()));
 break; }
}
;
mostCurrent._panel1.setBackground((android.graphics.drawable.Drawable)(_mybmpd.getObject()));
 }else 
{ if (_btcodetype==starter._profile_iracer_advance) { 
// This profile only supports the 4 way joystick
mostCurrent._pnl4buttons.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnf1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnf2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnf3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn4w.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlgesture.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._img4wcursor.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnlock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_fwcurx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_fwcury = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
mostCurrent._img4wcursor.setLeft((int) ((_fwcurx-_hcurwd)*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg)));
mostCurrent._img4wcursor.setTop((int) ((_fwcury-_hcurhg)*anywheresoftware.b4a.keywords.Common.Min(_scalehg,_scalewd)));
// Forced on for the advance profile, so _btn4w_click on that profile does not switch to the button
// pad.
_fourwaymode = anywheresoftware.b4a.keywords.Common.True;
 }else {
// The other profiles get the function buttons and the mode toggle; _fourwaymode then chooses
// between the joystick and the button pad.
mostCurrent._btnf1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnf2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnf3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn4w.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_fourwaymode) { 
mostCurrent._pnl4buttons.setVisible(anywheresoftware.b4a.keywords.Common.False);
_myu._settextandsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._btn4w.getObject()))),new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)},starter._mloc._localize("buttons"),(float) (50));
mostCurrent._pnlgesture.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._img4wcursor.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnlock.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_fwcurx = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_fwcury = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
mostCurrent._img4wcursor.setLeft((int) ((_fwcurx-_hcurwd)*anywheresoftware.b4a.keywords.Common.Min(_scalewd,_scalehg)));
mostCurrent._img4wcursor.setTop((int) ((_fwcury-_hcurhg)*anywheresoftware.b4a.keywords.Common.Min(_scalehg,_scalewd)));
 }else {
// Button-pad mode hides the joystick and disables the lock button.
mostCurrent._pnl4buttons.setVisible(anywheresoftware.b4a.keywords.Common.True);
_myu._settextandsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._btn4w.getObject()))),new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0)},starter._mloc._localize("way4"),(float) (50));
mostCurrent._pnlgesture.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._img4wcursor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnlock.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
// Screws are hidden over the landscape background images
if (_portrait==anywheresoftware.b4a.keywords.Common.False && _bkgrounds!=0) { 
mostCurrent._screw[(int) (0)].setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._screw[(int) (1)].setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._screw[(int) (2)].setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._screw[(int) (3)].setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._screw[(int) (0)].setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._screw[(int) (1)].setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._screw[(int) (2)].setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._screw[(int) (3)].setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Takes the display scale from the device layout values, decides the orientation from the activity
 * size, and divides that size by the 800x480 design size in pixels. Example: scale 2 on a
 * 1920x1080 landscape activity gives a design of 1600x960, so _scalewd is 1.2 and _scalehg is
 * 1.125.
 */
public static String  _setscale() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _scrv = null;
int _llayoutw = 0;
int _llayouth = 0;
_scrv = new anywheresoftware.b4a.keywords.LayoutValues();
_scrv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
_devscale = _scrv.Scale;
// Layouts are designed for 800x480; compute the scale to the actual screen
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
_portrait = anywheresoftware.b4a.keywords.Common.False;
_llayouth = (int) (_devscale*480);
_llayoutw = (int) (_devscale*800);
 }else {
_portrait = anywheresoftware.b4a.keywords.Common.True;
_llayouth = (int) (_devscale*800);
_llayoutw = (int) (_devscale*480);
 };
// Both factors are measured against the design in real pixels, so a screen exactly matching the
// design gives 1.0.
_scalewd = mostCurrent._activity.getWidth()/(double)_llayoutw;
_scalehg = mostCurrent._activity.getHeight()/(double)_llayouth;
return "";
}
/**
 * Stores the support reminder interval, in units of starter._dev._minutes, for _checkandshow to
 * read.
 */
public static String  _settimer(int _expiration) throws Exception{
starter._msett._put("app_developer_support_timer",(Object)(_expiration));
return "";
}
/**
 * Active only in tilt mode. It filters and clamps the readings, maps them onto the two slider
 * tracks, sets the command values and animates the cursors over 150 ms.
 */
public static String  _snsaccelerometer_sensorchanged(float[] _values) throws Exception{
if (_accelermode) { 
// Store the current tilt as neutral position
if (_acccalibrated) { 
// The offsets are the negated smoothed readings, so adding them brings the present tilt to zero.
// values[1] drives the horizontal slider and values[0] the vertical one.
_acceleradjx = (short) (int) (0-_smoothedx);
_acceleradjy = (short) (int) (0-_smoothedy);
mostCurrent._imgvrcursor.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"calibrated.png").getObject()));
mostCurrent._imghocursor.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"calibrated.png").getObject()));
_tmrchangeimage.setInterval((long) (300));
_tmrchangeimage.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccel.setText(BA.ObjectToCharSequence(starter._mloc._localize("touch_mode")));
_acccalibrated = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_acc_calibrated")),anywheresoftware.b4a.keywords.Common.True);
 };
// Readings are multiplied by 11 and filtered with alpha 0.33 / _accelergain. A gain of 0.5 gives
// 0.66. Gains of 0.33 or below, including 0, give an alpha of 1 or more, which _lowpass caps at 0.99.
_smoothedx = _lowpass(_values[(int) (1)]*11f,(float) (0.33/_accelergain),_smoothedx);
_smoothedy = _lowpass(_values[(int) (0)]*11f,(float) (0.33/_accelergain),_smoothedy);
_smoothedx = _constrain(_smoothedx,(int) (-100),(int) (100));
_smoothedy = _constrain(_smoothedy,(int) (-100),(int) (100));
// Readings of -100..100 plus the offset are rounded and turned into pixels. Adding the track start
// and 100dip places a neutral reading 100dip into each track.
_hocurx = (int) (anywheresoftware.b4a.keywords.Common.Round(_smoothedx+_acceleradjx)*_devscale);
_vrcury = (int) (anywheresoftware.b4a.keywords.Common.Round(_smoothedy+_acceleradjy)*_devscale);
_hocurx = (int) (_hocurx+_hosldx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_vrcury = (int) (_vrcury+_vrsldy+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
// The same track limits as the touch path: the cursor may not run past the track end minus its
// height or before the track start.
if (_vrcury+_curhg>_vrsldy+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))) {
_vrcury = (int) (_vrsldy+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))-_curhg);
 };
if (_vrcury<_vrsldy) { 
_vrcury = _vrsldy;
 };
if (_hocurx+_curwd>_hosldx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))) {
_hocurx = (int) (_hosldx+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (304))-_curwd);
 };
if (_hocurx<_hosldx) { 
_hocurx = _hosldx;
 };
// Tracing a neutral tilt: the position is track start plus 100dip, so each value is 100dip worth
// of pixels divided by the scale, which is 100.
_vrvalue = (_vrcury-_vrsldy)/(double)_devscale;
_hovalue = (_hocurx-_hosldx)/(double)_devscale;
// Only the moving coordinate is animated; the other one keeps the cursor's current position.
mostCurrent._imghocursor.SetLayoutAnimated((int) (150),(int) ((_hocurx*_scalewd)),mostCurrent._imghocursor.getTop(),mostCurrent._imghocursor.getWidth(),mostCurrent._imghocursor.getHeight());
mostCurrent._imgvrcursor.SetLayoutAnimated((int) (150),mostCurrent._imgvrcursor.getLeft(),(int) ((_vrcury*_scalehg)),mostCurrent._imgvrcursor.getWidth(),mostCurrent._imgvrcursor.getHeight());
 };
return "";
}
public static String  _speechrecognition_onbeginningofspeech() throws Exception{
// Shows the "listening" text when speech begins.
mostCurrent._lblvrecinfo.setText(BA.ObjectToCharSequence(starter._mloc._localize("lbl_voice_text_listening")));
return "";
}
public static String  _speechrecognition_onendofspeech() throws Exception{
// Shows the "end of speech" text once the speaker stops.
mostCurrent._lblvrecinfo.setText(BA.ObjectToCharSequence(starter._mloc._localize("lbl_voice_text_end_of_speech")));
return "";
}
/**
 * Any error restarts listening with the same intent. A busy recognizer is destroyed and recreated
 * first.
 */
public static String  _speechrecognition_onerror(int _errorcode) throws Exception{
switch (_errorcode) {
case android.speech.SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
// Recognizer busy: recreate it
_mspeechrecong.stopListening();
_mspeechrecong.destroy();
_mspeechrecong.createSpeechRecognizer();
 break; }
default: {
 break; }
}
;
_mspeechrecong.startListening((android.content.Intent)(_mintentsr.getObject()));
return "";
}
public static String  _speechrecognition_onreadyforspeech() throws Exception{
mostCurrent._lblvrecinfo.setText(BA.ObjectToCharSequence(starter._mloc._localize("lbl_voice_text_listening")));
return "";
}
/**
 * Joins all result strings in lower case and looks for command words in them. The vertical,
 * horizontal and function checks are separate, so "go left" sets both values. The last match sets
 * the shown label, stop centres everything, and exit closes voice control.
 */
public static String  _speechrecognition_onresults(Object _results) throws Exception{
anywheresoftware.b4a.objects.collections.List _mylist = null;
String _myword = "";
int _i = 0;
_mylist = new anywheresoftware.b4a.objects.collections.List();
_mylist.Initialize2((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_results))));
_myword = "";
{
final int step4 = 1;
final int limit4 = (int) (_mylist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// The candidates are joined without separators, so a word can also match across two candidates.
_myword = _myword+BA.ObjectToString(_mylist.Get(_i)).toLowerCase();
 }
};
if (_myword.contains("go")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("FORWARD"));
_vrvalue = 0;
 }else 
{ if (_myword.contains("back") || _myword.contains("beck")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("BACKWARD"));
_vrvalue = 200;
 }}
;
if (_myword.contains("left")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("LEFT"));
_hovalue = 0;
 }else 
{ if (_myword.contains("right")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("RIGHT"));
_hovalue = 200;
 }}
;
if (_myword.contains("1") || _myword.contains("one")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("FUNCTION 1"));
_fnvalue = (int) (1);
 }else 
{ if (_myword.contains("2") || _myword.contains("two")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("FUNCTION 2"));
_fnvalue = (int) (2);
 }else 
{ if (_myword.contains("3") || _myword.contains("three")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("FUNCTION 3"));
_fnvalue = (int) (3);
 }}}
;
// Checked after the movement words, so "stop" wins over any other word in the same result.
if (_myword.contains("stop")) { 
mostCurrent._lblvrecrec.setText(BA.ObjectToCharSequence("STOP"));
_vrvalue = 100;
_hovalue = 100;
_fnvalue = (int) (0);
 };
// exit closes the panel and the recognizer. Any other result turns on the return-to-centre timer
// and listens again, unless the internet check now fails, which also closes voice control.
if (_myword.contains("exit")) { 
_hovalue = 100;
_vrvalue = 100;
_fnvalue = (int) (0);
mostCurrent._pnlvrec.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mspeechrecong.cancel();
_mspeechrecong.stopListening();
_mspeechrecong.destroy();
_tmrvrecstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_voice_exit_control")),anywheresoftware.b4a.keywords.Common.False);
 }else {
// The timer brings the joystick back to neutral step by step
_tmrvrecstop.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Not(_getinternetstate())) { 
_hovalue = 100;
_vrvalue = 100;
_fnvalue = (int) (0);
mostCurrent._pnlvrec.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mspeechrecong.cancel();
_mspeechrecong.stopListening();
_mspeechrecong.destroy();
_tmrvrecstop.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._mloc._localize("toast_voice_internet_lost")),anywheresoftware.b4a.keywords.Common.True);
 }else {
_mspeechrecong.startListening((android.content.Intent)(_mintentsr.getObject()));
mostCurrent._lblvrecinfo.setText(BA.ObjectToCharSequence(starter._mloc._localize("lbl_voice_text_start_of_speech")));
 };
 };
return "";
}
/**
 * Shows the input level as the alpha of a red label. A level of 5 gives 130, and 10 or more gives
 * 260, capped at 255; negative levels count as 0.
 */
public static String  _speechrecognition_onrmschanged(float _rmsdb) throws Exception{
int _mycolor = 0;
_mycolor = (int) (anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(_rmsdb,0)*26,255));
mostCurrent._lblvrecmic.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(_mycolor,(int) (255),(int) (0),(int) (0)));
return "";
}
/**
 * One-shot: it turns itself off and restores the joystick image 300 ms after calibration switched
 * both cursors to the calibrated image.
 */
public static String  _tmrchangeimage_tick() throws Exception{
_tmrchangeimage.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgvrcursor.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"joystick.png").getObject()));
mostCurrent._imghocursor.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"joystick.png").getObject()));
return "";
}
/**
 * Turns the command values into one packet for the active profile. Inversion (except on the
 * advance profile), the dead zone and the stroke are applied, then the result is clamped to
 * 0..200. While not connected it only keeps the timer enabled and sends nothing.
 */
public static String  _tmrkeepalive_tick() throws Exception{
double _xvalue = 0;
double _yvalue = 0;
double _xroundvalue = 0;
double _yroundvalue = 0;
byte[] _tmp = null;
int _val1 = 0;
int _val2 = 0;
int _sg1 = 0;
_xvalue = _hovalue;
_yvalue = _vrvalue;
// Inversion mirrors around 200, so 30 becomes 170; the advance profile ignores the inversion
// settings.
if (_btcodetype!=starter._profile_iracer_advance) { 
if (_hoinverted) { 
_xvalue = anywheresoftware.b4a.keywords.Common.Abs(200-_xvalue);};
if (_vrinverted) { 
_yvalue = anywheresoftware.b4a.keywords.Common.Abs(200-_yvalue);};
 };
// Values within the threshold count as centered
if (anywheresoftware.b4a.keywords.Common.Abs(_xvalue-100)<_xslidertrg) { 
_xvalue = 100;};
if (anywheresoftware.b4a.keywords.Common.Abs(_yvalue-100)<_yslidertrg) { 
_yvalue = 100;};
// The stroke scales the distance from centre: a value of 150 with stroke 60 gives round(50 * 0.6)
// + 100 = 130.
_xroundvalue = anywheresoftware.b4a.keywords.Common.Round((_xvalue-100)*(_hostroke/(double)100))+100;
_yroundvalue = anywheresoftware.b4a.keywords.Common.Round((_yvalue-100)*(_vrstroke/(double)100))+100;
// The clamp keeps the result in 0..200 even with a stroke above 100.
_xroundvalue = anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(_xroundvalue,0),200);
_yroundvalue = anywheresoftware.b4a.keywords.Common.Min(anywheresoftware.b4a.keywords.Common.Max(_yroundvalue,0),200);
// The labels show the signed offset from centre, -100..100, with at least 3 integer digits.
try { mostCurrent._lblvr.setText(BA.ObjectToCharSequence("Vr:"+anywheresoftware.b4a.keywords.Common.NumberFormat(_yroundvalue-100,(int) (3),(int) (0))));
mostCurrent._lblho.setText(BA.ObjectToCharSequence("Ho:"+anywheresoftware.b4a.keywords.Common.NumberFormat(_xroundvalue-100,(int) (3),(int) (0))));
 } 
       catch (Exception e29) {
			processBA.setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("32293790",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
if (_connectiondone==anywheresoftware.b4a.keywords.Common.False) { 
_tmrkeepalive.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// Build the packet expected by the selected device profile
switch (BA.switchObjectToInt(_btcodetype,starter._profile_hexapod,starter._profile_iracer_advance,starter._profile_bt_servocontrol,starter._profile_arduino_rover,starter._profile_custom_device)) {
// Hexapod profile: 4 bytes, namely function, horizontal, vertical and a 255 end byte. Java bytes
// are signed, so values above 127 are stored as negatives but keep the same bit pattern.
case 0: {
_tmp = new byte[]{(byte) _fnvalue,(byte) (int) _xroundvalue,(byte) (int) _yroundvalue,(byte) 255};
starter._btman._sendbytes(_tmp);
 break; }
case 1: {
_val1 = (int) (0);
_val2 = (int) (0);
// The vertical offset is reduced to about -15..15 in steps of 6.67: full forward, 0, gives
// round(-14.99) = -15.
_sg1 = (int) (anywheresoftware.b4a.keywords.Common.Round((_yroundvalue-100)/(double)6.67));
if (_sg1==0 && _xroundvalue==100) { 
_val1 = (int) (0);};
// val1 is 1 when the value is below centre and 2 when above. A horizontal turn sets val2 to 3 or 4
// and doubles val1.
if (_sg1<0) { 
_val1 = (int) (1);};
if (_sg1>0) { 
_val1 = (int) (2);};
if (_xroundvalue<100) { 
_val2 = (int) (3);_val1 = (int) (_val1*2);};
if (_xroundvalue>100) { 
_val2 = (int) (4);_val1 = (int) (_val1*2);};
// Periodically send a 0 command to keep the device awake
if (_keepamode==anywheresoftware.b4a.keywords.Common.True) { 
_steerrepeat = (int) (_steerrepeat-1);
if (_steerrepeat<1) { 
_steerrepeat = (int) (5);
starter._btman._sendbytes(new byte[]{(byte) 0});
 };
 };
// Example: full forward while centred gives 0*16 + 1*16 + 15 = 31; full forward while turning left
// gives 3*16 + 2*16 + 15 = 95.
_tmp = new byte[]{(byte) (_val2*16+_val1*16+anywheresoftware.b4a.keywords.Common.Abs(_sg1))};
starter._btman._sendbytes(_tmp);
 break; }
case 2: {
// Servo control profile: 6 bytes, namely 0xC8, horizontal, horizontal acceleration, vertical,
// vertical acceleration and 255. The accelerations are the percentages times 2.5, so the default
// 100 is sent as 250.
_tmp = new byte[]{(byte) 0xC8,(byte) (int) _xroundvalue,(byte) (int) (2.5*_hoservoacc),(byte) (int) _yroundvalue,(byte) (int) (2.5*_vrservoacc),(byte) 255};
starter._btman._sendbytes(_tmp);
 break; }
case 3: 
// Rover and custom profiles: the function byte, then the same four servo bytes and 255, plus a
// seventh byte filled below.
case 4: {
_tmp = new byte[]{(byte) _fnvalue,(byte) (int) _xroundvalue,(byte) (int) (2.5*_hoservoacc),(byte) (int) _yroundvalue,(byte) (int) (2.5*_vrservoacc),(byte) 255,(byte) 0};
// Last byte: CRC8 over the first 6 bytes
_tmp[(int) (6)] = (byte) general._crc8(mostCurrent.activityBA,_tmp,(int) (6));
starter._btman._sendbytes(_tmp);
 break; }
default: {
 break; }
}
;
 };
return "";
}
/**
 * Runs every 500 ms while voice control drives. It moves each value 10 closer to 100 and clears
 * the function once both are centred. The voice commands use 0, 100 and 200, so the steps land on
 * 100 exactly: a value of 0 is back at 100 after 10 ticks, 5 seconds.
 */
public static String  _tmrvrecstop_tick() throws Exception{
if (_vrvalue<100) { 
_vrvalue = _vrvalue+10;
 };
if (_vrvalue>100) { 
_vrvalue = _vrvalue-10;
 };
if (_hovalue<100) { 
_hovalue = _hovalue+10;
 };
if (_hovalue>100) { 
_hovalue = _hovalue-10;
 };
if (_vrvalue==100 && _hovalue==100) { 
_fnvalue = (int) (0);};
return "";
}
/**
 * Only Bluetooth turning off is acted on.
 */
public static String  _updatestate(boolean _bluetoothon) throws Exception{
if (_bluetoothon) { 
 }else {
// Marks the link as down and resets the icon and status text; no reconnection is started here.
_connectiondone = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._imgbluetooth.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/bth_w.png").getObject()));
_connecteddevice = starter._mloc._localize("bt_state_no_conn");
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence(_connecteddevice));
 };
return "";
}
}
