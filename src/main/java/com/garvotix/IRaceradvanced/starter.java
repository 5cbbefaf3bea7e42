/*
 * Runs as the Android service that sets up the app process and answers its start requests. On its
 * first creation it builds the shared static processBA, calls main's initializeProcessGlobals by
 * reflection, loads this class's event subs and raises service_create. _service_create then
 * prepares the file provider, crash report, working folder, developer check, settings store,
 * default preferences, language and bluetooth manager, in that order. Each start request is routed
 * through ServiceHelper.StarterHelper, which either runs handleStart at once or queues it until
 * layouts are ready. Settings, profile ids and helper objects live in static fields shared by the
 * whole process.
 */
package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;

import it.davidev.libs.aboutdavidev.support;

public class starter extends  android.app.Service{
	/**
	 * Forwards any broadcast addressed to this receiver to the starter service, wrapping the
	 * received intent as an extra so the service can still read it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent still starts the service, just without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Points at the newest instance, because each onCreate overwrites it.
     */
    static starter mostCurrent;
	/**
	 * Shared by every instance in the process: it is built only while it is null, so a re-created
	 * service reuses the existing one.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.garvotix.IRaceradvanced", "com.garvotix.IRaceradvanced.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    
            }
            try {
                // Any failure here, such as a missing class or method or an exception thrown
                // inside the call, is rethrown unchecked, so service creation stops.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs so that later lookups, such as
            // htSubs.get("service_start") in handleStart, can find them; this has to happen before
            // any event is raised.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        // A fresh helper for each instance; handleStart passes it on when it builds the start
        // intent wrapper.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.garvotix.IRaceradvanced.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raises service_create before the hook and before the queued layout waiters run below.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		// Releases any start requests that were queued by addWaitForLayout.
		ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the Runnable it owns running handleStart, and the empty
    	// statement leaves nothing more to do; otherwise the start is queued below.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// Service_Create has not run yet: run it once the layouts are ready, then handle the start
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    // The wait entry is removed only after the create and start events have both
                    // been raised.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        // Runs on both branches, so in the queued case it can run before handleStart has.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to re-create the service after the process is killed
		// unless new start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// If no service_start sub was loaded, the start request raises nothing.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The sub's parameter count decides whether the intent is wrapped; _service_start
    		// below takes one parameter, so the wrapper path is used.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; neither super's work beyond the call nor a service_destroy event follows
        // here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Binding is not supported, so clients get no binder.
        return null;
    }
public Common __c = null;
public support _support = null;
public com.garvotix.IRaceradvanced.main _main = null;
public com.garvotix.IRaceradvanced.activityrover _activityrover = null;
public com.garvotix.IRaceradvanced.actsettingnew _actsettingnew = null;
public com.garvotix.IRaceradvanced.general _general = null;
public com.garvotix.IRaceradvanced.sharetheflag _sharetheflag = null;
public com.garvotix.IRaceradvanced.httputils2service _httputils2service = null;

/**
 * The static fields from here on are process-wide state; _process_globals assigns them and
 * _service_create initializes them.
 */
public static RuntimePermissions _rtp = null;
public static com.garvotix.IRaceradvanced.keyvaluestore _msett = null;
public static com.garvotix.IRaceradvanced.bluetoothmanager _btman = null;
public static com.garvotix.IRaceradvanced.fileprovider _provider = null;
/**
 * Stays empty until _service_create asks RuntimePermissions for the default external folder.
 */
public static String _workingdir = "";
public static com.garvotix.IRaceradvanced.b4xlocalizator _mloc = null;
/**
 * Holds the language number read from settings during _service_create.
 */
public static int _prevlanguage = 0;
public static com.garvotix.IRaceradvanced.crashreport _mcr = null;
public static boolean _mustrestart = false;
/**
 * Hands the stack trace and the error text to the crash report object, then returns true, which in
 * B4A lets the default error handling continue.
 */
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
_mcr._generatereport(_stacktrace,BA.ObjectToString(_error));
return anywheresoftware.b4a.keywords.Common.True;
}
// Writes the default value of every missing setting, including the defaults of each device profile
public static String  _createpreferences() throws Exception{
// Every key is written only when it is absent, so stored user values survive and a second call
// changes nothing.
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("setting_currentlanguage"))) { 
_msett._put("setting_currentlanguage",(Object)(_mloc._language_auto));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("app_version"))) { 
_msett._put("app_version",(Object)(0));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("app_changed"))) { 
_msett._put("app_changed",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("current_profile"))) { 
_msett._put("current_profile",(Object)(_profile_iracer_advance));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("sett_app_firstrun"))) { 
_msett._put("sett_app_firstrun",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("ads_library"))) { 
_msett._put("ads_library",(Object)("sdk"));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("setts_expiration_time"))) { 
_msett._put("setts_expiration_time",(Object)(3600));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("setts_lastcheck_time"))) { 
_msett._put("setts_lastcheck_time",(Object)(0));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("app_policy_accepted"))) { 
_msett._put("app_policy_accepted",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("app_developer_support_lastshown"))) { 
// The first run stores the current time as the last-shown time.
_msett._put("app_developer_support_lastshown",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey("app_developer_support_timer"))) { 
_msett._put("app_developer_support_timer",(Object)(60));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("35242899","Current profile is : "+BA.ObjectToString(_msett._get("current_profile")),0);
// Each profile is stored under its id as a decimal string, e.g. hexapod 4 gives key "4", and its
// settings use that id as a prefix, as in "4_device"; the profile ids come from _process_globals.
int _profile = _profile_arduino_rover;
// Only the bare id key is checked, so if "1" exists but some "1_..." keys are missing, those keys
// are not filled in.
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey(BA.NumberToString(_profile)))) { 
// The value logged is the one just found missing.
anywheresoftware.b4a.keywords.Common.LogImpl("35242906","Profile arduino rover "+BA.NumberToString(_profile)+" not found: "+BA.ObjectToString(_msett._get(BA.NumberToString(_profile))),0);
_msett._put(BA.NumberToString(_profile),(Object)(anywheresoftware.b4a.keywords.Common.True));
// int plus String concatenation builds the key, e.g. 1 becomes "1_device".
_msett._put(_profile+"_device",(Object)("arduino"));
_msett._put(_profile+"_friendly_name",(Object)("Arduino Rover"));
_msett._put(_profile+"_bth_name",(Object)(""));
_msett._put(_profile+"_bth_mac_address",(Object)(""));
_msett._put(_profile+"_slider_ho_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_vr_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_ho_acceleration",(Object)(100));
_msett._put(_profile+"_slider_vr_acceleration",(Object)(100));
_msett._put(_profile+"_slider_ho_threshold",(Object)(10));
_msett._put(_profile+"_slider_vr_threshold",(Object)(10));
_msett._put(_profile+"_slider_ho_stroke",(Object)(100));
_msett._put(_profile+"_slider_vr_stroke",(Object)(100));
_msett._put(_profile+"_accelerometer_gain",(Object)(2));
_msett._put(_profile+"_landscape_theme",(Object)(4));
_msett._put(_profile+"_keepalive_timer",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
// The same local is reused for each profile block that follows.
_profile = _profile_custom_device;
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey(BA.NumberToString(_profile)))) { 
_msett._put(BA.NumberToString(_profile),(Object)(anywheresoftware.b4a.keywords.Common.True));
_msett._put(_profile+"_device",(Object)("custom"));
_msett._put(_profile+"_friendly_name",(Object)("Arduino Custom"));
_msett._put(_profile+"_bth_name",(Object)(""));
_msett._put(_profile+"_bth_mac_address",(Object)(""));
_msett._put(_profile+"_slider_ho_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_vr_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_ho_acceleration",(Object)(100));
_msett._put(_profile+"_slider_vr_acceleration",(Object)(100));
_msett._put(_profile+"_slider_ho_threshold",(Object)(10));
_msett._put(_profile+"_slider_vr_threshold",(Object)(10));
_msett._put(_profile+"_slider_ho_stroke",(Object)(100));
_msett._put(_profile+"_slider_vr_stroke",(Object)(100));
_msett._put(_profile+"_accelerometer_gain",(Object)(2));
// Unlike the Arduino rover, which gets theme 4, this profile starts with theme 0.
_msett._put(_profile+"_landscape_theme",(Object)(0));
_msett._put(_profile+"_keepalive_timer",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
_profile = _profile_iracer_advance;
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey(BA.NumberToString(_profile)))) { 
_msett._put(BA.NumberToString(_profile),(Object)(anywheresoftware.b4a.keywords.Common.True));
_msett._put(_profile+"_device",(Object)("iracer"));
_msett._put(_profile+"_friendly_name",(Object)("I-Racer"));
_msett._put(_profile+"_bth_name",(Object)(""));
_msett._put(_profile+"_bth_mac_address",(Object)(""));
_msett._put(_profile+"_slider_ho_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_vr_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_ho_acceleration",(Object)(100));
_msett._put(_profile+"_slider_vr_acceleration",(Object)(100));
_msett._put(_profile+"_slider_ho_threshold",(Object)(10));
_msett._put(_profile+"_slider_vr_threshold",(Object)(10));
_msett._put(_profile+"_slider_ho_stroke",(Object)(100));
_msett._put(_profile+"_slider_vr_stroke",(Object)(100));
_msett._put(_profile+"_accelerometer_gain",(Object)(2));
_msett._put(_profile+"_landscape_theme",(Object)(0));
// This is the only profile whose keep-alive timer defaults to true.
_msett._put(_profile+"_keepalive_timer",(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
_profile = _profile_bt_servocontrol;
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey(BA.NumberToString(_profile)))) { 
_msett._put(BA.NumberToString(_profile),(Object)(anywheresoftware.b4a.keywords.Common.True));
_msett._put(_profile+"_device",(Object)("bt_servocontrol"));
_msett._put(_profile+"_friendly_name",(Object)("Cyclone"));
_msett._put(_profile+"_bth_name",(Object)(""));
_msett._put(_profile+"_bth_mac_address",(Object)(""));
_msett._put(_profile+"_slider_ho_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_vr_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
// Acceleration 10 and stroke 40 below are much lower than the 100 used by the other profiles.
_msett._put(_profile+"_slider_ho_acceleration",(Object)(10));
_msett._put(_profile+"_slider_vr_acceleration",(Object)(10));
_msett._put(_profile+"_slider_ho_threshold",(Object)(10));
_msett._put(_profile+"_slider_vr_threshold",(Object)(10));
_msett._put(_profile+"_slider_ho_stroke",(Object)(40));
_msett._put(_profile+"_slider_vr_stroke",(Object)(40));
_msett._put(_profile+"_accelerometer_gain",(Object)(2));
_msett._put(_profile+"_landscape_theme",(Object)(1));
_msett._put(_profile+"_keepalive_timer",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
_profile = _profile_hexapod;
if (anywheresoftware.b4a.keywords.Common.Not(_msett._containskey(BA.NumberToString(_profile)))) { 
_msett._put(BA.NumberToString(_profile),(Object)(anywheresoftware.b4a.keywords.Common.True));
_msett._put(_profile+"_device",(Object)("hexapod"));
_msett._put(_profile+"_friendly_name",(Object)("Hexapod"));
_msett._put(_profile+"_bth_name",(Object)(""));
_msett._put(_profile+"_bth_mac_address",(Object)(""));
_msett._put(_profile+"_slider_ho_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_vr_inverted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_msett._put(_profile+"_slider_ho_acceleration",(Object)(100));
_msett._put(_profile+"_slider_vr_acceleration",(Object)(100));
// Thresholds of 15 here, where the other profiles use 10.
_msett._put(_profile+"_slider_ho_threshold",(Object)(15));
_msett._put(_profile+"_slider_vr_threshold",(Object)(15));
_msett._put(_profile+"_slider_ho_stroke",(Object)(100));
_msett._put(_profile+"_slider_vr_stroke",(Object)(100));
_msett._put(_profile+"_accelerometer_gain",(Object)(2));
_msett._put(_profile+"_landscape_theme",(Object)(0));
_msett._put(_profile+"_keepalive_timer",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
// The empty string carries no data; callers ignore it.
return "";
}
/**
 * All five ids stay 0 until _process_globals gives them 0 to 4; before that every profile would
 * map to key "0".
 */
public static int _profile_iracer_advance = 0;
public static int _profile_arduino_rover = 0;
public static int _profile_custom_device = 0;
public static int _profile_bt_servocontrol = 0;
public static int _profile_hexapod = 0;
public static com.garvotix.IRaceradvanced.developer _dev = null;
/**
 * Only constructs the helper objects; none of them is initialized until _service_create calls
 * their _initialize methods.
 */
public static String  _process_globals() throws Exception{
_rtp = new RuntimePermissions();
_msett = new com.garvotix.IRaceradvanced.keyvaluestore();
_btman = new com.garvotix.IRaceradvanced.bluetoothmanager();
_provider = new com.garvotix.IRaceradvanced.fileprovider();
_workingdir = "";
_mloc = new com.garvotix.IRaceradvanced.b4xlocalizator();
_prevlanguage = 0;
_mcr = new com.garvotix.IRaceradvanced.crashreport();
_mustrestart = anywheresoftware.b4a.keywords.Common.False;
_profile_iracer_advance = (int) (0);
_profile_arduino_rover = (int) (1);
_profile_custom_device = (int) (2);
_profile_bt_servocontrol = (int) (3);
_profile_hexapod = (int) (4);
_dev = new com.garvotix.IRaceradvanced.developer();
return "";
}
public static String  _service_create() throws Exception{
_provider._initialize(processBA);
// The crash file name joins version name and code, e.g. name "1.2" and code 5 give
// "1.2_5_Crash.txt".
_mcr._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getVersionName()+"_"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())+"_Crash.txt","");
_workingdir = _rtp.GetSafeDirDefaultExternal("");
_dev._initialize(processBA,com.garvotix.IRaceradvanced.activityrover.getObject(),"Dev");
_dev._checkonline("https://updates.example/apps/developer/online.txt");
// The settings store must be opened in the working folder before _createpreferences reads and
// writes it on the next line.
_msett._initialize(processBA,_workingdir,"iracer");
_createpreferences();
_mloc._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"local.db","en");
// Preferences were just filled in, so the key is present even on a first run.
_prevlanguage = (int) (BA.ObjectToNumber(_msett._get("setting_currentlanguage")));
// With the automatic setting, the localizer keeps its own choice and no locale is forced.
if (_prevlanguage!=_mloc._language_auto) { 
// switchObjectToInt returns the position of the matching value in the list, e.g. a stored value
// equal to _language_de gives 2 and forces "de".
switch (BA.switchObjectToInt(_prevlanguage,_mloc._language_en,_mloc._language_it,_mloc._language_de,_mloc._language_fr,_mloc._language_es,_mloc._language_pl)) {
case 0: {
_mloc._forcelocale("en","en");
 break; }
case 1: {
_mloc._forcelocale("it","en");
 break; }
case 2: {
_mloc._forcelocale("de","en");
 break; }
case 3: {
_mloc._forcelocale("fr","en");
 break; }
case 4: {
_mloc._forcelocale("es","en");
 break; }
case 5: {
_mloc._forcelocale("pl","en");
 break; }
// an unknown stored language keeps the localizer's default and goes on to the bluetooth manager
default:
 break;
}
;
 };
// Set up last, after settings and language, with the activityrover class and two false flags.
_btman._initialize(processBA,com.garvotix.IRaceradvanced.activityrover.getObject(),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Nothing in the shown code calls this sub, since onDestroy raises no event.
 */
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The wrapped starting intent is accepted but not used.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper StartingIntent) throws Exception{
return "";
}
/**
 * Reached through onTaskRemoved raising service_taskremoved; it does nothing.
 */
public static String  _service_taskremoved() throws Exception{
return "";
}
}
