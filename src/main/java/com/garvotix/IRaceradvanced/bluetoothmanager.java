/*
 * Wraps Android Bluetooth serial links for one target object. It tracks the adapter state,
 * discovers and lists devices, connects to one device by MAC address, and moves bytes both ways
 * through AsyncStreams. Results go back to the target through named callbacks (UpdateState,
 * DiscoverFinished, ConnectionResult, NewMessage, ConnectionError), and each one is called only if
 * the target defines it. _initialize must run first, because it builds the runtime context that
 * the admin, serial and stream events are raised on. Data can only flow after _serial_connected
 * succeeds, and the send methods silently drop data while _connectionstate is false.
 */
package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import it.davidev.libs.aboutdavidev.support;

public class bluetoothmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	    /**
	     * Creates the BA runtime context once per instance and loads the class-wide sub table only
	     * on first use. It then runs _class_globals, through reflection in shell mode or as an
	     * event otherwise, which resets the globals to their defaults.
	     */
	    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.garvotix.IRaceradvanced.bluetoothmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", bluetoothmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
public anywheresoftware.b4a.objects.collections.List _founddevices = null;
public boolean _bluetoothstate = false;
public boolean _connectionstate = false;
public Object _mtarget = null;
public boolean _mstreammode = false;
public int _state_off = 0;
public int _state_turning_on = 0;
public int _state_on = 0;
public int _state_turning_off = 0;
public support _support = null;
public com.garvotix.IRaceradvanced.main _main = null;
public com.garvotix.IRaceradvanced.activityrover _activityrover = null;
public com.garvotix.IRaceradvanced.starter _starter = null;
public com.garvotix.IRaceradvanced.actsettingnew _actsettingnew = null;
public com.garvotix.IRaceradvanced.general _general = null;
public com.garvotix.IRaceradvanced.sharetheflag _sharetheflag = null;
public com.garvotix.IRaceradvanced.httputils2service _httputils2service = null;
/**
 * Pairs a display name with a MAC address; Initialize sets both to empty strings rather than
 * leaving them null.
 */
public static class _nameandmac{
public boolean IsInitialized;
public String Name;
public String Mac;
public void Initialize() {
IsInitialized = true;
Name = "";
Mac = "";
}
@Override
 public String toString() {
			  return BA.TypeToString(this, false);
			}}
/**
 * Discovery callback, run once for each device _admin reports. It appends the device to
 * _founddevices and initializes the list first if _searchfordevices has not. The same MAC reported
 * twice is added twice.
 */
public String  _admin_devicefound(String _name,String _mac) throws Exception{
_nameandmac _device = null;
__c.LogImpl("36291457",_name+":"+_mac,0);
_device = new _nameandmac();
_device.Name = _name;
_device.Mac = _mac;
if (__c.Not(_founddevices.IsInitialized())) { 
_founddevices.Initialize();};
_founddevices.Add((Object)(_device));
return "";
}
public String  _admin_discoveryfinished() throws Exception{
if (__c.SubExists(ba,_mtarget,"DiscoverFinished")) { 
__c.CallSubNew(ba,_mtarget,"DiscoverFinished");};
return "";
}
public String  _admin_statechanged(int _newstate,int _oldstate) throws Exception{
__c.LogImpl("35570561","state changed: "+BA.NumberToString(_newstate),0);
// Only STATE_ON counts as enabled, so the turning-on and turning-off states both map to false.
_bluetoothstate = _newstate==_admin.STATE_ON;
_notifyofstatechanged();
return "";
}
/**
 * Marks the link as down and drops the serial connection before telling the target, so any sends
 * after this point are ignored.
 */
public String  _astream_error() throws Exception{
__c.LogImpl("35963777","BtMan> Connection Error",0);
_connectionstate = __c.False;
_serial.Disconnect();
if (__c.SubExists(ba,_mtarget,"ConnectionError")) { 
__c.CallSubNew(ba,_mtarget,"ConnectionError");};
return "";
}
/**
 * Passes the received bytes straight to the target.
 */
public String  _astream_newdata(byte[] _buffer) throws Exception{
if (__c.SubExists(ba,_mtarget,"NewMessage")) { 
__c.CallSubNew2(ba,_mtarget,"NewMessage",(Object)(_buffer));};
return "";
}
public String  _astream_terminated() throws Exception{
// A stream closed by the other side is handled exactly like an error.
_astream_error();
return "";
}
public String  _class_globals() throws Exception{
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_serial = new anywheresoftware.b4a.objects.Serial();
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_founddevices = new anywheresoftware.b4a.objects.collections.List();
_bluetoothstate = false;
_connectionstate = false;
// A placeholder target, so SubExists checks have an object to test before _initialize sets the
// real one.
_mtarget = new Object();
_mstreammode = false;
// Copies the admin's state constants, so callers can compare against the values passed to
// UpdateState.
_state_off = _admin.STATE_OFF;
_state_turning_on = _admin.STATE_TURNING_ON;
_state_on = _admin.STATE_ON;
_state_turning_off = _admin.STATE_TURNING_OFF;
return "";
}
public String  _connectto(_nameandmac _device) throws Exception{
try { 
// When the adapter is off, this opens the settings screen instead of connecting. The connection
// result arrives later in _serial_connected. Exceptions here are logged, not rethrown.
if (_bluetoothstate) { 
_serial.Connect(ba,_device.Mac);
 }else {
 // Bluetooth is off: let the user turn it on in the system settings
_opendevicesettings();
 };
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
__c.LogImpl("35636105",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return "";
}
public String  _disconnect() throws Exception{
// Closes the stream before the serial port, and only if a connection ever created the stream.
if (_astream.IsInitialized()) { 
_astream.Close();};
_connectionstate = __c.False;
_serial.Disconnect();
return "";
}
public boolean  _enableadapter() throws Exception{
boolean _result = false;
_result = false;
_result = __c.True;
// Returns true if the adapter is already on. Otherwise it returns what Enable reports, and the
// actual state change arrives later through _admin_statechanged.
if (_admin.IsEnabled()==__c.False) { 
_result = _admin.Enable();
if (_result==__c.False) { 
_result = __c.False;
 }else {
_result = __c.True;
 };
 };
return _result;
}
/**
 * Must be called before any other method. streammode chooses prefix framing for later connections,
 * and enableifoff requests that the adapter be turned on. _bluetoothstate starts true only if the
 * adapter is already on; after an Enable request it stays false until _admin_statechanged reports
 * STATE_ON.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,boolean _streammode,boolean _enableifoff) throws Exception{
innerInitialize(_ba);
_mtarget = _target;
_mstreammode = _streammode;
_bluetoothstate = false;
_admin.Initialize(ba,"admin");
_serial.Initialize("serial");
if (_admin.IsEnabled()==__c.False) { 
if (_enableifoff) { 
_admin.Enable();};
 }else {
_bluetoothstate = __c.True;
 };
return "";
}
public boolean  _isenabled() throws Exception{
return _admin.IsEnabled();
}
public String  _listenforconnections() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
 // Ask the user to make the device discoverable for 300 seconds, then wait for incoming connections
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE","");
// Asks for 300 seconds of discoverability. Listen then waits for an incoming connection, which is
// reported through _serial_connected just like an outgoing one.
_i.PutExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION",(Object)(300));
__c.StartActivity(ba,(Object)(_i.getObject()));
_serial.Listen(ba);
return "";
}
/**
 * Builds a map from MAC address to name. A repeated MAC overwrites the earlier entry, and with
 * skipnoname true, devices with an empty name are left out. Example: [("", A), ("Rover", B)] with
 * skipnoname true gives {B: "Rover"}. An empty list gives limit -1, so the loop never runs.
 */
public anywheresoftware.b4a.objects.collections.Map  _mapdevices(anywheresoftware.b4a.objects.collections.List _devices,boolean _skipnoname) throws Exception{
anywheresoftware.b4a.objects.collections.Map _devmap = null;
int _i = 0;
_nameandmac _rd = null;
_devmap = new anywheresoftware.b4a.objects.collections.Map();
_i = 0;
_devmap.Initialize();
 // MAC address -> device name
{
final int step11 = 1;
final int limit11 = (int) (_devices.getSize()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_rd = (_nameandmac)(_devices.Get(_i));
if (_skipnoname==__c.True) { 
if ((_rd.Name).equals("") == false) { 
_devmap.Put((Object)(_rd.Mac),(Object)(_rd.Name));};
 }else {
_devmap.Put((Object)(_rd.Mac),(Object)(_rd.Name));
 };
 }
};
return _devmap;
}
public String  _notifyofstatechanged() throws Exception{
// Sends the current _bluetoothstate, so the target receives true only when the adapter reported
// STATE_ON.
if (__c.SubExists(ba,_mtarget,"UpdateState")) { 
__c.CallSubNew2(ba,_mtarget,"UpdateState",(Object)(_bluetoothstate));};
return "";
}
public String  _opendevicesettings() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.settings.BLUETOOTH_SETTINGS","");
__c.StartActivity(ba,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("36619144","error opening Bluetooth settings: "+__c.LastException(getActivityBA()).getMessage(),0);
 };
return "";
}
public anywheresoftware.b4a.objects.collections.List  _paireddevices() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
_nameandmac _rd = null;
_l = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
_i = 0;
_m = _serial.GetPairedDevices();
_l.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_m.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_rd = new _nameandmac();
// Reads each map key as the name and each value as the MAC address.
_rd.Name = BA.ObjectToString(_m.GetKeyAt(_i));
_rd.Mac = BA.ObjectToString(_m.GetValueAt(_i));
_l.Add((Object)(_rd));
 }
};
return _l;
}
public boolean  _searchfordevices() throws Exception{
// Clears earlier results before starting. The return value tells whether discovery started;
// devices then arrive through _admin_devicefound, and the end is reported as DiscoverFinished.
_founddevices.Initialize();
return _admin.StartDiscovery();
}
public String  _sendbytes(byte[] _data) throws Exception{
if (_connectionstate) { 
_astream.Write(_data);};
return "";
}
public String  _sendtext(String _data) throws Exception{
if (_connectionstate) { 
// Text is encoded as UTF-8 before writing; nothing is sent while disconnected.
_astream.Write(_data.getBytes("utf8"));};
return "";
}
/**
 * On success, any previous stream is closed so that only one AsyncStreams reads the port. A new
 * stream then wraps the serial input and output, in prefix mode when streammode was set.
 * ConnectionResult is sent in both the success and the failure case.
 */
public String  _serial_connected(boolean _success) throws Exception{
__c.LogImpl("35701633","BtMan> connected: "+BA.ObjectToString(_success),0);
_connectionstate = _success;
if (_success==__c.False) { 
__c.LogImpl("35701636",__c.LastException(getActivityBA()).getMessage(),0);
 }else {
if (_astream.IsInitialized()) { 
_astream.Close();};
if (_mstreammode) { 
_astream.InitializePrefix(ba,(java.io.InputStream)(_serial.getInputStream()),__c.False,(java.io.OutputStream)(_serial.getOutputStream()),"astream");
 }else {
_astream.Initialize(ba,(java.io.InputStream)(_serial.getInputStream()),(java.io.OutputStream)(_serial.getOutputStream()),"astream");
 };
 };
if (__c.SubExists(ba,_mtarget,"ConnectionResult")) { 
__c.CallSubNew2(ba,_mtarget,"ConnectionResult",(Object)(_success));};
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
