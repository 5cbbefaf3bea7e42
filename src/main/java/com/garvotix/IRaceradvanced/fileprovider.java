/*
 * Prepares the folder that the app's FileProvider shares and turns file names in it into content
 * URIs. _initialize must run before _getfileuri, which only resolves names relative to
 * _sharedfolder.
 */
package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.garvotix.IRaceradvanced.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public String _sharedfolder = "";
public String  _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
// The folder is the one the provider (declared in the manifest as <package>.provider) serves.
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_sharedfolder = androidx.core.content.FileProvider.sharedFolder(BA.applicationContext).toString();
// Creates the folder and any missing parents so files can be copied into it; an existing folder is
// left as it is.
new java.io.File(_sharedfolder).mkdirs();
return "";
}
public android.net.Uri  _getfileuri(String _file) throws Exception{
// The authority is the package name plus ".provider"; a file outside the shared folder, or an
// authority not declared in the manifest, makes getUriForFile fail.
return androidx.core.content.FileProvider.getUriForFile(BA.applicationContext,anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider",new java.io.File(_sharedfolder,_file));
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
