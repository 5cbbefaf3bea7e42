package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class developer extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.garvotix.IRaceradvanced.developer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", developer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mtarget = null;
public String _mevent = "";
public long _minutes = 0L;
public boolean _isinitialized = false;
public String  _class_globals() throws Exception{
_mtarget = new Object();
_mevent = "";
// Milliseconds in a minute: the reminder interval is kept in minutes.
_minutes = (long) (60000);
_isinitialized = __c.False;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,String _event) throws Exception{
innerInitialize(_ba);
_mtarget = _target;
_mevent = _event;
return "";
}
// Reads the page off the main thread; the answer arrives in job_jobdone.
public String  _checkonline(String _url) throws Exception{
com.garvotix.IRaceradvanced.httputils2service._download(ba,_url,"job");
return "";
}
/**
 * Reaching the page makes the support page available; a failure raises event_DevError at the
 * target, delayed so it arrives when the target resumes.
 */
public String  _job_jobdone(boolean _success,String _text) throws Exception{
if (_success) { 
_isinitialized = __c.True;}
else {
__c.CallSubDelayed(ba,_mtarget,_mevent+"_DevError");};
return "";
}
public String  _opendevsupport(String _url) throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(new android.content.Intent(android.content.Intent.ACTION_VIEW,android.net.Uri.parse(_url))));
__c.CallSubDelayed(ba,_mtarget,_mevent+"_DevOpened");
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
