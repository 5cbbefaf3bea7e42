/*
 * Fits a label's text to its box. _settextandsize applies the padding and text, then steps the
 * text size down from maxsize until the shown text fits on one line within the padded width, and
 * its font height within the padded height. _initialize only sets up the runtime link; the class
 * keeps no state of its own.
 */
package com.garvotix.IRaceradvanced;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class myutils extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.garvotix.IRaceradvanced.myutils");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", myutils.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Sets the padding {left, top, right, bottom} and the text, then the largest text size (sp) up to
 * maxsize at which the text fits the label's width and height inside the padding.
 */
public String  _settextandsize(anywheresoftware.b4a.objects.LabelWrapper _lbl,int[] _padding,String _text,float _maxsize) throws Exception{
android.widget.TextView _tv = _lbl.getObject();
// A copy of the view's paint is measured, so trial sizes never touch the label until the final
// setTextSize.
android.graphics.Paint _paint = new android.graphics.Paint(_tv.getPaint());
android.graphics.Paint.FontMetrics _fm = null;
float _scaled = _tv.getResources().getDisplayMetrics().scaledDensity;
int _width = _lbl.getWidth()-_padding[0]-_padding[2];
int _height = _lbl.getHeight()-_padding[1]-_padding[3];
float _size = _maxsize;
_tv.setPadding(_padding[0],_padding[1],_padding[2],_padding[3]);
_lbl.setText(BA.ObjectToCharSequence(_text));
// measured as shown: a button shows its text in capitals
String _shown = _tv.getTransformationMethod() == null ? _text : String.valueOf(_tv.getTransformationMethod().getTransformation(_text, _tv));
// Sizes go down by 1 sp: with maxsize 30 and scaledDensity 2, 30 sp is measured at 60 px, then 29
// sp at 58 px. If nothing fits, the loop stops at the first size not above 1 (1 for a whole
// maxsize).
for (; _size > 1; _size--) {
_paint.setTextSize(_size*_scaled);
_fm = _paint.getFontMetrics();
if (_paint.measureText(_shown)<=_width && _fm.bottom-_fm.top<=_height) { 
break;};
}
_lbl.setTextSize(_size);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
