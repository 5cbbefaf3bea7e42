// Stand-in for the floatingmenu side menu: a list of FontAwesome-iconed rows shown at a corner over the activity.
package it.davidev.libs.floatingmenu;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.util.ArrayList;

public class sidemenu extends B4AClass.ImplB4AClass {
	public int _menu_top_left = 0;
	private ViewGroup parent;
	private Object target;
	private String event;
	private int background, textColour, disabledColour, top, width, height;
	private Drawable normal, pressed;
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private BALayout overlay;

	public String _initialize(BA ba, PanelWrapper parent, Object target, String event) {
		this.ba = new BA(ba, this, null, "sidemenu");
		this.parent = parent.getObject();
		this.target = target;
		this.event = event;
		return "";
	}

	public String _menustyle(int background, ColorDrawable normal, ColorDrawable pressed, int textColour, int disabledColour) {
		this.background = background;
		this.normal = normal.getObject();
		this.pressed = pressed.getObject();
		this.textColour = textColour;
		this.disabledColour = disabledColour;
		return "";
	}

	public String _setlayout(int corner, int top, int width, int height) {
		this.top = top;
		this.width = width;
		this.height = height;
		return "";
	}

	public String _additem(String text, int icon, boolean enabled, String event) {
		items.add(new Object[] {text, icon, enabled, event});
		return "";
	}

	public boolean _isvisible() {
		return overlay != null;
	}

	public String _openmenu() {
		if (overlay != null)
			return "";
		android.content.Context ctx = parent.getContext();
		Typeface fa = Typeface.createFromAsset(ctx.getAssets(), "FontAwesome.ttf");
		overlay = new BALayout(ctx);
		overlay.setOnClickListener(v -> close(true));
		parent.addView(overlay, new BALayout.LayoutParams(0, 0, parent.getWidth(), parent.getHeight()));
		LinearLayout list = new LinearLayout(ctx);
		list.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(ctx);
		sv.setBackgroundColor(background);
		sv.setClickable(true);
		sv.addView(list);
		overlay.addView(sv, new BALayout.LayoutParams(0, top, width, height));
		for (int i = 0; i < items.size(); i++) {
			Object[] it = items.get(i);
			boolean enabled = (Boolean) it[2];
			// the text colour shows on the pressed row; on the normal (light) row the text is black
			ColorStateList colour = enabled ? new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {textColour, Color.BLACK}) : ColorStateList.valueOf(disabledColour);
			LinearLayout row = new LinearLayout(ctx);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setTag("item" + i);
			row.setEnabled(enabled);
			StateListDrawable sl = new StateListDrawable();
			sl.addState(new int[] {android.R.attr.state_pressed}, pressed.getConstantState().newDrawable());
			sl.addState(new int[0], normal.getConstantState().newDrawable());
			row.setBackground(sl);
			TextView icon = text(row, new String(Character.toChars((Integer) it[1])), colour, Common.DipToCurrent(48));
			icon.setTypeface(fa);
			icon.setGravity(Gravity.CENTER);
			text(row, (String) it[0], colour, width - Common.DipToCurrent(48));
			if (enabled) {
				final int index = i;
				final String e = (String) it[3];
				row.setOnClickListener(v -> {
					close(false);
					Common.CallSubNew2(ba, target, e + "_Click", index);
				});
			}
			list.addView(row, new LinearLayout.LayoutParams(width, Common.DipToCurrent(48)));
		}
		return "";
	}

	private static TextView text(LinearLayout row, String s, ColorStateList colour, int width) {
		TextView t = new TextView(row.getContext());
		t.setText(s);
		t.setTextColor(colour);
		t.setDuplicateParentStateEnabled(true);
		t.setTextSize(18);
		t.setSingleLine(true);
		t.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(t, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		return t;
	}

	private void close(boolean result) {
		if (overlay == null)
			return;
		parent.removeView(overlay);
		overlay = null;
		if (result)
			Common.CallSubNew2(ba, target, event + "_Result", 0);
	}

	public String _closemenu() {
		close(true);
		return "";
	}

	public boolean _keypress(int keyCode) {
		if (overlay == null || keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		close(true);
		return true;
	}
}
