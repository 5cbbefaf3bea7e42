/*
 * Positions a flag image and its label inside panel pnl1 after scaling every view, choosing a
 * stacked or side-by-side arrangement from pnl1's shape.
 */
package com.garvotix.IRaceradvanced.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_shareflag {
	
	
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(.3d);  
	// Scaling runs first so the sizes read below are already scaled.
	LayoutBuilder.scaleAll(views); 
	// Taller panel: flag on top, label below; otherwise flag on the left, label to its right
	if(views.get("pnl1").vw.getHeight()>views.get("pnl1").vw.getWidth()){
		views.get("imgflag").vw.setTop(0);
		views.get("imgflag").vw.setHeight(views.get("pnl1").vw.getWidth());
		// Flag aspect is 1.175 to 1; a 235-wide panel gives a 200-wide flag, centred at left
		// (235-200)/2, truncated to 17.
		views.get("imgflag").vw.setWidth((int) (views.get("pnl1").vw.getWidth()/1.175));
		views.get("imgflag").vw.setLeft((int) ((views.get("pnl1").vw.getWidth()-views.get("imgflag").vw.getWidth())/2d));
		
		views.get("lblflag").vw.setTop(views.get("imgflag").vw.getTop()+views.get("imgflag").vw.getHeight());
		// The label's left and width are left as they were.
		views.get("lblflag").vw.setHeight(views.get("pnl1").vw.getHeight()-views.get("imgflag").vw.getHeight());
	} 
	else{ 
		views.get("imgflag").vw.setTop(0);
		views.get("imgflag").vw.setLeft(0);
		views.get("imgflag").vw.setHeight(views.get("pnl1").vw.getHeight());
		views.get("imgflag").vw.setWidth((int) (views.get("pnl1").vw.getHeight()/1.175));
		
		views.get("lblflag").vw.setLeft(views.get("imgflag").vw.getLeft()+views.get("imgflag").vw.getWidth());
		// The label takes the width the flag leaves; its top and height are left as they were.
		views.get("lblflag").vw.setWidth(views.get("pnl1").vw.getWidth()-views.get("imgflag").vw.getWidth());
		
	}
}
}
