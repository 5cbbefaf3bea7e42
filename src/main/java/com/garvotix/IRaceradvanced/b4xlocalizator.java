/*
 * Looks up translated strings in a read-only SQLite table strings(key, lang, value). _initialize
 * has to run before any lookup, since it opens the database and sets the fallback language.
 * _localize tries the forced or device language, then the fallback, then returns the key itself,
 * and _localizeparams fills numbered placeholders in that result. _forcelocale swaps both
 * languages later without reopening the database.
 */
package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xlocalizator extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	    /**
	     * Creates this instance's BA only once; the static htSubs map is filled from the class on
	     * the first instance and reused by later ones. class_globals then runs, by reflection in
	     * shell mode, otherwise as an event through ba.
	     */
	    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.garvotix.IRaceradvanced.b4xlocalizator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", b4xlocalizator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public android.database.sqlite.SQLiteDatabase _sql = null;
public String _mforced = "";
public String _mfallback = "";
public int _language_auto = 0;
public int _language_en = 0;
public int _language_it = 0;
public int _language_de = 0;
public int _language_fr = 0;
public int _language_es = 0;
public int _language_pl = 0;
public String  _class_globals() throws Exception{
_sql = null;
_mforced = "";
_mfallback = "";
// The order of the languages in the settings list.
_language_auto = (int) (0);
_language_en = (int) (1);
_language_it = (int) (2);
_language_de = (int) (3);
_language_fr = (int) (4);
_language_es = (int) (5);
_language_pl = (int) (6);
return "";
}
/**
 * SQLite can't open a file inside the assets, so dbfile is copied to the internal folder first
 * (each time, so an updated app brings its strings).
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _dbfile,String _defaultlanguage) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_dbfile,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbfile);
// Opened read-only from the internal copy, so this class only reads the strings.
_sql = android.database.sqlite.SQLiteDatabase.openDatabase(new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbfile).toString(),null,android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
_mfallback = _defaultlanguage;
return "";
}
public String  _forcelocale(String _lang,String _fallback) throws Exception{
_mforced = _lang;
_mfallback = _fallback;
return "";
}
public String  _getdevicelanguage() throws Exception{
return java.util.Locale.getDefault().getLanguage();
}
// The forced language (else the device's), then the fallback language, else the key itself.
public String  _localize(String _key) throws Exception{
// An empty _mforced, as class_globals leaves it, selects the device's language code, for example
// "de" on a German device.
String _text = _find(_key,_mforced.length()>0 ? _mforced : _getdevicelanguage());
if (_text == null) { 
_text = _find(_key,_mfallback);};
return _text == null ? _key : _text;
}
public String  _localizeparams(String _key,anywheresoftware.b4a.objects.collections.List _params) throws Exception{
String _text = _localize(_key);
// Placeholders count from 1: with params [3, "km"], "{1} {2}" becomes "3 km"; a placeholder
// without a matching item is left in the text.
for (int _i = 0; _i < _params.getSize(); _i++) {
_text = _text.replace("{"+(_i+1)+"}",BA.ObjectToString(_params.Get(_i)));
}
return _text;
}
public String  _find(String _key,String _lang) throws Exception{
// Bound parameters need no escaping of quotes in a key; only the first matching row is read, and
// null tells _localize that no row exists.
android.database.Cursor _cur = _sql.rawQuery("SELECT value FROM strings WHERE key = ? AND lang = ?",new String[]{_key,_lang});
try {
return _cur.moveToFirst() ? _cur.getString(0) : null;
} finally {
_cur.close();
}
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
