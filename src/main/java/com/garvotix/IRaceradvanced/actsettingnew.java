/*
 * Runs the settings screen: it builds a page of lists, sliders and switches whose values come from
 * the starter's settings store, and writes edited values back when the page closes. Android
 * lifecycle calls are passed on as named events ("activity_create", "activity_resume",
 * "activity_pause", key presses and permission results) through the static processBA to the static
 * _ handlers lower in the class. Start-up is split in two: onCreate installs an empty layout, then
 * WaitForLayout polls until it has a size and calls afterFirstLayout, which creates activityBA,
 * runs the globals and raises create and resume. The static mostCurrent field links these
 * callbacks to the live instance, and each handler checks it before touching views.
 */
package com.garvotix.IRaceradvanced;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import it.davidev.libs.aboutdavidev.support;
import it.davidev.libs.dialogitems.dialogmessage;
import it.davidev.libs.dialogitems.dialogsettings;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class actsettingnew extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static event handlers reach views
	 * only through it, and the delayed runnables compare against it to drop work meant for an
	 * instance that has since been replaced.
	 */
	public static actsettingnew mostCurrent;
	/**
	 * Reset to false on each onCreate and set by WaitForLayout just before afterFirstLayout runs,
	 * so a stale poll that fires later returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared after the first create, so it
	 * stays false for the rest of the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created once by the first onCreate and reused by later
	 * instances; every hook and event in this class goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance context bound to the layout; it is null until afterFirstLayout runs, and
     * onResume relies on that to tell a first start from a return.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read only when the options menu is built.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it so
     * that only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;

public actsettingnew() {
}

@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.garvotix.IRaceradvanced", "com.garvotix.IRaceradvanced.actsettingnew");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actsettingnew).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises resume, so events are treated as paused
        // while the view is not built yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed; requestFeature has
		// to come before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Cleared so the shared dispatcher holds no activity context until afterFirstLayout sets
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout polling starts at once only when startFromActivity returns true; otherwise this
        // method does not post the runnable itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Second half of creation, run once the layout has a nonzero size. It binds the activity
	 * context, runs the process and activity globals, raises activity_create with isFirst and then
	 * activity_resume, so a fresh start never goes through ResumeMessage.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over while the layout was being polled; the stale one
        // then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.garvotix.IRaceradvanced", "com.garvotix.IRaceradvanced.actsettingnew");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids are numbered again from zero for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events go out first, and the activity wrapper is then
        // rebuilt for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.garvotix.IRaceradvanced.actsettingnew", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the activity globals and activity_create, since
        // _activity_resume later reads _pausesetting.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actsettingnew) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one, so the instance is
		// checked again before it is resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actsettingnew) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so the class still runs on API levels
        // below 11; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
                    // Entries flagged addToBar are placed in the action bar when there is room,
                    // again through reflection for API 11 and up.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so the click raises "<name>_click" in
			// lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; it raises activity_actionbarhomeclick and returns true
    // to consume the selection.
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
@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
    if (processBA.subExists("activity_windowfocuschanged"))
		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Raises "<eventName>_click" from the UI thread, passing the item title as sender, and always
	 * reports the click as handled.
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
     * Gives the dialog helpers the class they are initialized with in _activity_create.
     */
    public static Class<?> getObject() {
		return actsettingnew.class;
	}
	/**
	 * Caches whether an activity_keypress handler exists: null means not yet checked, so the
	 * lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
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
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Delivers a key to activity_keypress either inline or later through run(), which uses the
	 * stored kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler consumes the key. A false result for Back
		 * finishes the activity and still consumes it; any other key falls through with false. For
		 * example, Back with no dialog or settings page handling it: _activity_keypress returns
		 * false and the activity finishes.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it and not the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;


		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actsettingnew) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate does not try to finish an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is null only during the first creation, when afterFirstLayout raises resume
        // itself; otherwise resume is raised later through a posted message.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume. It raises activity_resume only if the activity it was made for is still
     * mostCurrent when it runs, so a resume queued before a pause or a newer instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            actsettingnew mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actsettingnew) Resume **");
            // Checked again after the log call, just before the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the dispatcher first, then to the hook, which gets only the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the "globals" event, which reaches _globals below and creates fresh dialog
		// objects for each new instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event per permission with its name and whether it was
     * granted; the loop indexes grantResults by the same position, so both arrays are read as
     * parallel.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
			
    }

/**
 * Calls initializeProcessGlobals on the package's main class through reflection; any failure,
 * including a missing class or method, is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
		try {
	        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Process-wide snapshot of the open settings page, taken on pause and used on resume to restore
 * edits that were not yet saved.
 */
public static anywheresoftware.b4a.objects.collections.Map _pausesetting = null;
/**
 * Glyph codes set in _globals and passed to the message dialogs as button and title icons.
 */
public static int _fa_yes = 0;
public static int _fa_no = 0;
public static int _fa_trash = 0;
public static int _fa_edit = 0;
public static int _fa_warning = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public dialogsettings _settings = null;
public dialogmessage _dmsg = null;
public support _support = null;
public main _main = null;
public activityrover _activityrover = null;
public starter _starter = null;
public general _general = null;
public sharetheflag _sharetheflag = null;
public httputils2service _httputils2service = null;
/**
 * Paints the background white and attaches both dialog helpers to the activity's root view, the
 * settings page with its title and colours and the message dialog with outside-tap dismissal. The
 * page itself is filled later in _activity_resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._settings._initialize(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject())),actsettingnew.getObject(),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (255)),mostCurrent._starter._mloc._localize("settings_lbl_title"),"Settings");
mostCurrent._settings._customizetextcolor(anywheresoftware.b4a.keywords.Common.Colors.White,(Object)(0xf060),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dmsg._initialize(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject())),actsettingnew.getObject());
mostCurrent._dmsg._clickoutsidetodismiss(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dmsg._keepaspectratio(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dmsg._customizetextcolor(anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Red);
return "";
}
/**
 * Key presses go to the message dialog first and then to the settings page; the first that handles
 * the key ends the check with true. False lets HandleKeyDelayed finish the activity on Back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (mostCurrent._dmsg._keypress(_keycode)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent._settings._keypress(_keycode)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
return false;
}
/**
 * Closes any message dialogs and saves the open page's current values in _pausesetting. If the
 * page is not open, the map is emptied so the next resume rebuilds the page.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._dmsg._dismissall();
if (mostCurrent._settings._opened()) { 
_pausesetting = mostCurrent._settings._getsettings();
 }else {
_pausesetting.Initialize();
 };
return "";
}
/**
 * Restores the saved values when the snapshot holds at least one entry; otherwise builds every
 * entry from the store and shows the page. On a first start the map made in _process_globals is
 * empty, so the page is built.
 */
public static String  _activity_resume() throws Exception{
if (_pausesetting.IsInitialized() && _pausesetting.getSize()>(int) (0)) { 
mostCurrent._settings._setsettings(_pausesetting);
 }else {
_createallsettings();
mostCurrent._settings._showsettings();
 };
return "";
}
// Builds the settings page; the available entries depend on the current profile.
public static String  _createallsettings() throws Exception{
int _currentprofile = 0;
anywheresoftware.b4a.objects.collections.List _languages = null;
anywheresoftware.b4a.objects.collections.List _profiles = null;
anywheresoftware.b4a.objects.collections.List _themes = null;
_currentprofile = 0;
// A missing or non-numeric current_profile falls back to the advance profile, which is logged and
// written back so later reads succeed.
try {
_currentprofile = (int) (BA.ObjectToNumber(mostCurrent._starter._msett._get("current_profile")));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("37077893",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),(int) (0));
_currentprofile = mostCurrent._starter._profile_iracer_advance;
mostCurrent._starter._msett._put("current_profile",(Object)(_currentprofile));
 };
// The order of these seven labels matches the seven language constants tested in _settings_click,
// with the default entry first.
_languages = new anywheresoftware.b4a.objects.collections.List();
_languages.Initialize();
_languages.Add((Object)(mostCurrent._starter._mloc._localize("extended_lang_default")));
_languages.Add((Object)(mostCurrent._starter._mloc._localize("extended_lang_en")));
_languages.Add((Object)(mostCurrent._starter._mloc._localize("extended_lang_it")));
_languages.Add((Object)(mostCurrent._starter._mloc._localize("extended_lang_de")));
_languages.Add((Object)(mostCurrent._starter._mloc._localize("extended_lang_fr")));
_languages.Add((Object)(mostCurrent._starter._mloc._localize("extended_lang_es")));
_languages.Add((Object)(mostCurrent._starter._mloc._localize("extended_lang_pl")));
// The selected index comes from the starter's prevlanguage, not from the store, and the key has no
// profile prefix, so the language is shared by all profiles.
mostCurrent._settings._additemslist(mostCurrent._starter._mloc._localize("lang_selection_title"),mostCurrent._starter._mloc._localize("lang_selection_subtitle"),mostCurrent._starter._mloc._localize("lang_selection_desc"),(Object)(0xf1ab),"setting_currentlanguage",_languages,mostCurrent._starter._prevlanguage,anywheresoftware.b4a.keywords.Common.False);
_profiles = new anywheresoftware.b4a.objects.collections.List();
_profiles.Initialize();
_profiles.Add((Object)(mostCurrent._starter._mloc._localize("cat1string0")));
_profiles.Add((Object)(mostCurrent._starter._mloc._localize("cat1string1")));
_profiles.Add((Object)(mostCurrent._starter._mloc._localize("cat1string2")));
mostCurrent._settings._additemslist(mostCurrent._starter._mloc._localize("cat1title"),mostCurrent._starter._mloc._localize("cat1subtitle1"),mostCurrent._starter._mloc._localize("cat1subtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/device.png").getObject(),"current_profile",_profiles,_currentprofile,anywheresoftware.b4a.keywords.Common.True);
// Per-profile keys carry the profile number as a prefix: with profile 2 this slider reads and
// writes "2_slider_ho_threshold". Each of these sliders runs from 10 to 100 in steps of 10, giving
// ten positions.
mostCurrent._settings._addslider(mostCurrent._starter._mloc._localize("cat1atitle"),mostCurrent._starter._mloc._localize("cat3subtitle1"),mostCurrent._starter._mloc._localize("cat3subtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/trigger_ho.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_ho_threshold",(float) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_ho_threshold"))),(float) (10),(float) (100),(float) (10),"%",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settings._addslider("",mostCurrent._starter._mloc._localize("cat2subtitle1"),mostCurrent._starter._mloc._localize("cat2subtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/trigger_vr.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_vr_threshold",(float) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_vr_threshold"))),(float) (10),(float) (100),(float) (10),"%",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settings._addslider("",mostCurrent._starter._mloc._localize("cat4subtitle1"),mostCurrent._starter._mloc._localize("cat4subtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/stroke_ho.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_ho_stroke",(float) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_ho_stroke"))),(float) (10),(float) (100),(float) (10),"%",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settings._addslider("",mostCurrent._starter._mloc._localize("cat4asubtitle1"),mostCurrent._starter._mloc._localize("cat4asubtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/stroke_vr.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_vr_stroke",(float) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_vr_stroke"))),(float) (10),(float) (100),(float) (10),"%",anywheresoftware.b4a.keywords.Common.False);
// The inversion switches and acceleration sliders are added only for profiles other than the
// advance profile.
if (_currentprofile!=mostCurrent._starter._profile_iracer_advance) { 
mostCurrent._settings._addswitch("",mostCurrent._starter._mloc._localize("cat1asubtitle1"),mostCurrent._starter._mloc._localize("cat1asubtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/swap_ho.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_ho_inverted",mostCurrent._settings._view_switch_big,BA.ObjectToBoolean(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_ho_inverted")),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settings._addswitch("",mostCurrent._starter._mloc._localize("cat1bsubtitle1"),mostCurrent._starter._mloc._localize("cat1bsubtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/swap_vr.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_vr_inverted",mostCurrent._settings._view_switch_big,BA.ObjectToBoolean(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_vr_inverted")),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settings._addslider("",mostCurrent._starter._mloc._localize("cat4bsubtitle1"),mostCurrent._starter._mloc._localize("cat4bsubtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/acc_ho.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_ho_acceleration",(float) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_ho_acceleration"))),(float) (10),(float) (100),(float) (10),"%",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settings._addslider("",mostCurrent._starter._mloc._localize("cat4csubtitle1"),mostCurrent._starter._mloc._localize("cat4csubtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/acc_vr.png").getObject(),BA.NumberToString(_currentprofile)+"_slider_vr_acceleration",(float) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_slider_vr_acceleration"))),(float) (10),(float) (100),(float) (10),"%",anywheresoftware.b4a.keywords.Common.False);
 };
// The gain slider runs from 0.5 to 5 in steps of 0.5, giving ten positions.
mostCurrent._settings._addslider(mostCurrent._starter._mloc._localize("cat5title"),mostCurrent._starter._mloc._localize("cat5subtitle1"),mostCurrent._starter._mloc._localize("cat5subtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/acc_gain.png").getObject(),BA.NumberToString(_currentprofile)+"_accelerometer_gain",(float) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_accelerometer_gain"))),(float) (0.5),(float) (5),(float) (0.5),"%",anywheresoftware.b4a.keywords.Common.False);
_themes = new anywheresoftware.b4a.objects.collections.List();
_themes.Initialize();
_themes.Add((Object)(mostCurrent._starter._mloc._localize("cat6string1")));
_themes.Add((Object)(mostCurrent._starter._mloc._localize("cat6string2")));
_themes.Add((Object)(mostCurrent._starter._mloc._localize("cat6string3")));
_themes.Add((Object)(mostCurrent._starter._mloc._localize("cat6string4")));
_themes.Add((Object)(mostCurrent._starter._mloc._localize("cat6string5")));
_themes.Add((Object)(mostCurrent._starter._mloc._localize("cat6string6")));
_themes.Add((Object)(mostCurrent._starter._mloc._localize("cat6string7")));
mostCurrent._settings._additemslist(mostCurrent._starter._mloc._localize("cat6title"),mostCurrent._starter._mloc._localize("cat6subtitle1"),mostCurrent._starter._mloc._localize("cat6subtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/tablet.png").getObject(),BA.NumberToString(_currentprofile)+"_landscape_theme",_themes,(int) (BA.ObjectToNumber(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_landscape_theme"))),anywheresoftware.b4a.keywords.Common.False);
// The keepalive switch appears only for the advance profile, the reverse of the block above.
if (_currentprofile==mostCurrent._starter._profile_iracer_advance) { 
mostCurrent._settings._addswitch(mostCurrent._starter._mloc._localize("cat7title"),mostCurrent._starter._mloc._localize("cat7subtitle1"),mostCurrent._starter._mloc._localize("cat7subtitle2"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings/steering.png").getObject(),BA.NumberToString(_currentprofile)+"_keepalive_timer",mostCurrent._settings._view_switch_big,BA.ObjectToBoolean(mostCurrent._starter._msett._get(BA.NumberToString(_currentprofile)+"_keepalive_timer")),anywheresoftware.b4a.keywords.Common.False);
 };
// The reset switch always starts off and is not read from the store; turning it on only asks for
// confirmation in _settings_click.
mostCurrent._settings._addswitch(mostCurrent._starter._mloc._localize("setting_group_reset"),mostCurrent._starter._mloc._localize("setting_restore_app_subtitle"),mostCurrent._starter._mloc._localize("setting_restore_app_desc"),(Object)(0xf0e2),"setting_restore_app",mostCurrent._settings._view_switch_big,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Handles the language dialog's button: a restart is flagged whatever button was pressed, and the
 * activity finishes once no message dialog remains open.
 */
public static String  _dialoglanguage_click(int _button) throws Exception{
mostCurrent._starter._mustrestart = anywheresoftware.b4a.keywords.Common.True;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._dmsg._isopened())) { 
mostCurrent._activity.Finish();};
return "";
}
/**
 * Only the positive button resets: the store is wiped, the starter rebuilds default preferences,
 * the app version and a false changed flag are written, and a restart is flagged. Any other button
 * leaves the settings as they were.
 */
public static String  _dialogrestoreapp_click(int _button) throws Exception{
if (_button==mostCurrent._dmsg._key_positive) { 
mostCurrent._starter._msett._deleteall();
anywheresoftware.b4a.keywords.Common.CallSubNew(actsettingnew.processBA,(Object)(mostCurrent._starter.getObject()),"CreatePreferences");
mostCurrent._starter._msett._put("app_version",(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()));
mostCurrent._starter._msett._put("app_changed",(Object)(anywheresoftware.b4a.keywords.Common.False));
mostCurrent._starter._mustrestart = anywheresoftware.b4a.keywords.Common.True;
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._dmsg._isopened())) { 
mostCurrent._activity.Finish();};
return "";
}
/**
 * Runs once per activity instance through the globals event, so each instance gets new dialog
 * helpers.
 */
public static String  _globals() throws Exception{
mostCurrent._settings = new it.davidev.libs.dialogitems.dialogsettings();
mostCurrent._dmsg = new it.davidev.libs.dialogitems.dialogmessage();
_fa_yes = (int) (0xf00c);
_fa_no = (int) (0xf00d);
_fa_trash = (int) (0xf1f8);
_fa_edit = (int) (0xf044);
_fa_warning = (int) (0xf071);
return "";
}
public static String  _process_globals() throws Exception{
_pausesetting = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Runs when the page closes. With no changes it finishes at once; otherwise every returned key is
 * matched against the known names and its value written to the store under the same key. Language
 * and reset changes open a confirmation dialog, and the activity finishes only if no dialog is
 * left open; the dialog handlers above then finish it.
 */
public static String  _settings_click(int _buttonid,anywheresoftware.b4a.objects.collections.Map _settings) throws Exception{
String _singlekey = "";
anywheresoftware.b4a.BA.IterableList _keys;
int _keyindex;
int _keycount;
int _currentprofile = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("37143425","Settings closed by: "+BA.NumberToString(_buttonid),(int) (0));
if (mostCurrent._settings._settingschanged()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();}
else {
// The profile is read once before the loop, so all prefixed keys are matched with the profile the
// page was built for, even if current_profile is written in the same pass.
_currentprofile = (int) (BA.ObjectToNumber(mostCurrent._starter._msett._get("current_profile")));
_keys = _settings.Keys();
_keyindex = 0;
_keycount = _keys.getSize();
for (;_keyindex < _keycount;_keyindex++ ){
_singlekey = BA.ObjectToString(_keys.Get(_keyindex));
// The candidate names are listed in case order, from 0 for the language up to 13 for the reset
// switch.
switch (BA.switchObjectToInt(_singlekey,"setting_currentlanguage","current_profile",BA.NumberToString(_currentprofile)+"_slider_ho_threshold",BA.NumberToString(_currentprofile)+"_slider_vr_threshold",BA.NumberToString(_currentprofile)+"_slider_ho_stroke",BA.NumberToString(_currentprofile)+"_slider_vr_stroke",BA.NumberToString(_currentprofile)+"_slider_ho_inverted",BA.NumberToString(_currentprofile)+"_slider_vr_inverted",BA.NumberToString(_currentprofile)+"_slider_ho_acceleration",BA.NumberToString(_currentprofile)+"_slider_vr_acceleration",BA.NumberToString(_currentprofile)+"_accelerometer_gain",BA.NumberToString(_currentprofile)+"_landscape_theme",BA.NumberToString(_currentprofile)+"_keepalive_timer","setting_restore_app")) {
case 0: {
// Nothing happens when the chosen language equals prevlanguage, so an unchanged list costs no
// dialog.
if ((_settings.Get((Object)(_singlekey))).equals((Object)(mostCurrent._starter._prevlanguage))==false) { 
mostCurrent._starter._prevlanguage = (int) (BA.ObjectToNumber(_settings.Get((Object)(_singlekey))));
mostCurrent._starter._msett._put("setting_currentlanguage",_settings.Get((Object)(_singlekey)));
switch (BA.switchObjectToInt(_settings.Get((Object)(_singlekey)),(Object[])(new Object[]{mostCurrent._starter._mloc._language_auto,mostCurrent._starter._mloc._language_en,mostCurrent._starter._mloc._language_it,mostCurrent._starter._mloc._language_de,mostCurrent._starter._mloc._language_fr,mostCurrent._starter._mloc._language_es,mostCurrent._starter._mloc._language_pl}))) {
case 0: {
// The automatic choice uses the device language; every branch gives "en" as the second argument.
mostCurrent._starter._mloc._forcelocale(mostCurrent._starter._mloc._getdevicelanguage(),"en");
break; }
case 1: {
mostCurrent._starter._mloc._forcelocale("en","en");
break; }
case 2: {
mostCurrent._starter._mloc._forcelocale("it","en");
break; }
case 3: {
mostCurrent._starter._mloc._forcelocale("de","en");
break; }
case 4: {
mostCurrent._starter._mloc._forcelocale("fr","en");
break; }
case 5: {
mostCurrent._starter._mloc._forcelocale("es","en");
break; }
case 6: {
mostCurrent._starter._mloc._forcelocale("pl","en");
break; }
}
;
// The name DialogLanguage pairs this dialog with _dialoglanguage_click above.
mostCurrent._dmsg._addmessagedialog(mostCurrent._starter._mloc._localize("msg_new_lang_chosen"),mostCurrent._starter._mloc._localize("msg_new_lang_apply"),_fa_yes,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,(Object)(0xf1ab),"DialogLanguage");
 };
 break; }
case 1: {
mostCurrent._starter._msett._put("current_profile",_settings.Get((Object)(_singlekey)));
// When the page was closed with its restart button, the page is rebuilt at once for the new
// profile and the method returns early, skipping the remaining keys and the finish below.
if (_buttonid==mostCurrent._settings._restart_button) { 
_createallsettings();
mostCurrent._settings._showsettings();
if (true) return "";
 };
 break; }
case 2: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_ho_threshold",_settings.Get((Object)(_singlekey)));
 break; }
case 3: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_vr_threshold",_settings.Get((Object)(_singlekey)));
 break; }
case 4: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_ho_stroke",_settings.Get((Object)(_singlekey)));
 break; }
case 5: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_vr_stroke",_settings.Get((Object)(_singlekey)));
 break; }
case 6: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_ho_inverted",_settings.Get((Object)(_singlekey)));
 break; }
case 7: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_vr_inverted",_settings.Get((Object)(_singlekey)));
 break; }
case 8: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_ho_acceleration",_settings.Get((Object)(_singlekey)));
 break; }
case 9: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_slider_vr_acceleration",_settings.Get((Object)(_singlekey)));
 break; }
case 10: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_accelerometer_gain",_settings.Get((Object)(_singlekey)));
 break; }
case 11: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_landscape_theme",_settings.Get((Object)(_singlekey)));
 break; }
case 12: {
mostCurrent._starter._msett._put(BA.NumberToString(_currentprofile)+"_keepalive_timer",_settings.Get((Object)(_singlekey)));
 break; }
case 13: {
// Only a switch turned on asks for confirmation; the wipe itself happens in
// _dialogrestoreapp_click.
if ((_settings.Get((Object)(_singlekey))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
mostCurrent._dmsg._addmessagedialog(mostCurrent._starter._mloc._localize("dialog_warning"),mostCurrent._starter._mloc._localize("setting_restore_app_desc")+"\n"+mostCurrent._starter._mloc._localize("dialog_continue"),_fa_yes,anywheresoftware.b4a.keywords.Common.Null,_fa_no,_fa_warning,"DialogRestoreApp");
 };
 break; }
}
;
 }
;
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._dmsg._isopened())) { 
mostCurrent._activity.Finish();};
return "";
}

/**
 * Posted from onCreate; it runs every 5 ms until the layout reports a nonzero width. It stops
 * early if the layout is already done or no instance is current. It then fixes the layout params
 * to the measured size and calls afterFirstLayout once.
 */
static class WaitForLayout implements Runnable{
	public void run() {
		if (actsettingnew.afterFirstLayout)
			return;
		if (actsettingnew.mostCurrent == null)
			return;
        if (actsettingnew.mostCurrent.layout.getWidth() == 0) {
		    BA.handler.postDelayed(this, 5);
            return;
        }
		// Pinning width and height to the measured values keeps the root at that size.
		actsettingnew.mostCurrent.layout.getLayoutParams().height = actsettingnew.mostCurrent.layout.getHeight();
		actsettingnew.mostCurrent.layout.getLayoutParams().width = actsettingnew.mostCurrent.layout.getWidth();
		actsettingnew.afterFirstLayout = true;
		actsettingnew.mostCurrent.afterFirstLayout();
	}
}
}
