/*
 * Stores any serializable value under a string key in a SQLite table main(key, value BLOB).
 * _initialize opens or creates the database and table and must run first. _put and _get turn
 * values into bytes and back, _containskey checks for a key, and _deleteall empties the table.
 */
package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.garvotix.IRaceradvanced.keyvaluestore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", keyvaluestore.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public android.database.sqlite.SQLiteDatabase _sql = null;
public String  _class_globals() throws Exception{
return "";
}
/**
 * Opens (or creates) the store dir/name. Each value is kept Java-serialized, so it is read back
 * with the type it was put with.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _name) throws Exception{
innerInitialize(_ba);
_sql = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir,_name),null);
_sql.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
return "";
}
public String  _put(String _key,Object _value) throws Exception{
java.io.ByteArrayOutputStream _bytes = new java.io.ByteArrayOutputStream();
java.io.ObjectOutputStream _out = new java.io.ObjectOutputStream(_bytes);
// writeObject throws NotSerializableException for a value that isn't Serializable, before anything
// reaches the table.
_out.writeObject(_value);
_out.close();
// key is the primary key, so a second _put with the same key replaces the old value.
_sql.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?)",new Object[]{_key,_bytes.toByteArray()});
return "";
}
public Object  _get(String _key) throws Exception{
android.database.Cursor _cur = _sql.rawQuery("SELECT value FROM main WHERE key = ?",new String[]{_key});
try {
// A missing key gives null, the same as a stored null; _containskey tells the two apart.
if (__c.Not(_cur.moveToFirst())) { 
return null;};
return new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(_cur.getBlob(0))).readObject();
} finally {
_cur.close();
}
}
public boolean  _containskey(String _key) throws Exception{
// Counts matching rows; with key as primary key the count is 0 or 1.
return android.database.DatabaseUtils.queryNumEntries(_sql,"main","key = ?",new String[]{_key})>0;
}
public String  _deleteall() throws Exception{
_sql.execSQL("DELETE FROM main");
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
