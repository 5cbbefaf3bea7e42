package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.BA;

public class general {
private static general mostCurrent = new general();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
 
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * CRC-8 Dallas/Maxim (1-Wire) of the first len bytes: reflected polynomial 0x8C, initial value 0.
 */
public static int  _crc8(anywheresoftware.b4a.BA _ba,byte[] _data,int _len) throws Exception{
int _crc = 0;
int _inbyte = 0;
int _i = 0;
int _j = 0;
for (_i = 0; _i < _len; _i++) {
_inbyte = _data[_i] & 0xff;
for (_j = 0; _j < 8; _j++) {
if (((_crc ^ _inbyte) & 1) == 1) { 
_crc = (_crc >> 1) ^ 0x8c;}
else {
_crc = _crc >> 1;};
_inbyte = _inbyte >> 1;
}
}
return _crc;
}
// One line that scrolls (MARQUEE) repeat times, or is cut at the mode's end.
public static String  _setellipsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,String _mode,int _repeat) throws Exception{
_lbl.getObject().setSingleLine(true);
_lbl.setEllipsize(_mode);
_lbl.getObject().setMarqueeRepeatLimit(_repeat);
_lbl.getObject().setSelected(true);
return "";
}
}
