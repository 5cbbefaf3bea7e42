/*
 * Keeps a crash report under one file name. _generatereport writes a text report with app,
 * version, device, time, error and stack trace into the internal cache. _sendfilesbymail later
 * copies it to the starter's provider folder and offers it through a mail chooser. _initialize
 * sets the file name both steps share, so it must run before either.
 */
package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class crashreport extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.garvotix.IRaceradvanced.crashreport");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", crashreport.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public String _mfilename = "";
public String  _class_globals() throws Exception{
_mfilename = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _filename,String _unused) throws Exception{
innerInitialize(_ba);
// The same name is used for the cache file, the shared copy, the mail subject and the chooser
// title.
_mfilename = _filename;
return "";
}
public String  _getfilename() throws Exception{
return _mfilename;
}
// Writes the report as text to the internal cache, where activityrover finds it on the next start.
public String  _generatereport(String _stacktrace,String _error) throws Exception{
String _report = "";
// The header is five lines, then a blank line, then the stack trace.
_report = "App: "+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+"\n"+"Version: "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+" ("+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())+")\n"+"Device: "+android.os.Build.MANUFACTURER+" "+android.os.Build.MODEL+", SDK "+BA.NumberToString(android.os.Build.VERSION.SDK_INT)+"\n"+"Time: "+new java.util.Date(anywheresoftware.b4a.keywords.DateTime.getNow())+"\n"+"Error: "+_error+"\n\n"+_stacktrace;
// FileOutputStream truncates, so a new report replaces an earlier one of the same name; the
// finally block closes the stream even if the write fails.
java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_mfilename));
try {
_out.write(_report.getBytes("UTF-8"));
} finally {
_out.close();
}
return "";
}
/**
 * Attaches the report to a mail for address through the file provider, then deletes it from the
 * cache so it is offered once.
 */
public String  _sendfilesbymail(String _address) throws Exception{
android.content.Intent _in = null;
// The provider builds URIs only inside its shared folder (see _getfileuri), so the report is
// copied there first.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_mfilename,starter._provider._sharedfolder,_mfilename);
_in = new android.content.Intent(android.content.Intent.ACTION_SEND);
_in.setType("text/plain");
_in.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{_address});
_in.putExtra(android.content.Intent.EXTRA_SUBJECT,anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" "+_mfilename);
_in.putExtra(android.content.Intent.EXTRA_STREAM,starter._provider._getfileuri(_mfilename));
// Lets the receiving mail app read the content URI through the granted permission.
_in.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(android.content.Intent.createChooser(_in,_mfilename)));
// StartActivity returns without waiting for the mail, so only the cache file is deleted here; the
// copy in the shared folder stays for the mail app to read.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_mfilename);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
