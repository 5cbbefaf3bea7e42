// Stand-in for dialogitems' dialogsettings: a settings page of lists, sliders and switches that hands back key -> value on close.
package it.davidev.libs.dialogitems;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class dialogsettings extends dialogframe {
	public int _restart_button = 4, _view_switch_big = 1;
	private int colour, barText = 0xFFFFFFFF, subColor = 0xFF000000, descColor = 0xFF666666, valueColor = 0xFF000000;
	private Object backIcon = 0xf060;
	private String title, event;
	private ArrayList<Item> page = new ArrayList<Item>();
	/** The rows of the page last built in the process: a recreated activity's fresh instance shows them again. */
	private static ArrayList<Item> last = new ArrayList<Item>();
	/** Set when the page closes: the next add starts a new page. */
	private boolean fresh;
	private View view;

	private static class Item {
		String title, sub, desc, key, unit;
		Object icon, value, start;
		java.util.List<Object> items;
		float min, max, step;
		boolean restart;
	}

	public void _initialize(BA ba, PanelWrapper parent, Object target, int colour, String title, String event) {
		_initialize(ba, parent, target);
		this.colour = colour;
		this.title = title;
		this.event = event;
	}

	public void _customizetextcolor(int titleColor, Object backIcon, Object unused, int subColor, int descColor, int valueColor) {
		barText = titleColor;
		this.backIcon = backIcon;
		this.subColor = subColor;
		this.descColor = descColor;
		this.valueColor = valueColor;
	}

	private Item add(String title, String sub, String desc, Object icon, String key, Object value, boolean restart) {
		if (fresh)
			page = new ArrayList<Item>();
		fresh = false;
		Item it = new Item();
		it.title = title;
		it.sub = sub;
		it.desc = desc;
		it.icon = icon;
		it.key = key;
		it.value = it.start = value;
		it.restart = restart;
		page.add(it);
		last = page;
		return it;
	}

	public void _additemslist(String title, String sub, String desc, Object icon, String key, List items, int index, boolean restart) {
		add(title, sub, desc, icon, key, index, restart).items = items.getObject();
	}

	public void _addslider(String title, String sub, String desc, Object icon, String key, float value, float min, float max, float step, String unit, boolean restart) {
		Item it = add(title, sub, desc, icon, key, value, restart);
		it.min = min;
		it.max = max;
		it.step = step;
		it.unit = unit;
	}

	public void _addswitch(String title, String sub, String desc, Object icon, String key, int view, boolean value, boolean restart) {
		add(title, sub, desc, icon, key, value, restart);
	}

	public boolean _opened() {
		return view != null;
	}

	public Map _getsettings() {
		Map m = new Map();
		m.Initialize();
		for (Item it : page)
			m.Put(it.key, it.value);
		return m;
	}

	public void _setsettings(Map m) {
		if (page.isEmpty())
			page = last;
		for (Item it : page)
			it.value = m.Get(it.key);
		_showsettings();
	}

	public boolean _settingschanged() {
		for (Item it : page)
			if (!it.value.equals(it.start))
				return true;
		return false;
	}

	@Override
	public boolean _keypress(int keyCode) {
		if (super._keypress(keyCode))
			return true;
		if (keyCode != KeyEvent.KEYCODE_BACK || view == null)
			return false;
		close(_key_none);
		return true;
	}

	private void close(int button) {
		_dismissall();
		parent.removeView(view);
		view = null;
		fresh = true;
		raise(event, button, _getsettings());
	}

	/** Shows the page (again, with its items' current values) under any open dialogs. */
	public void _showsettings() {
		_dismissall();
		if (view != null)
			parent.removeView(view);
		LinearLayout pg = vertical();
		pg.setBackgroundColor(0xFFFFFFFF);
		pg.setClickable(true);
		LinearLayout bar = new LinearLayout(parent.getContext());
		bar.setBackgroundColor(colour);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		View back = icon(backIcon, barText, 24);
		back.setTag("back");
		back.setOnClickListener(v -> close(_key_none));
		bar.addView(back, new LinearLayout.LayoutParams(dip(56), dip(56)));
		bar.addView(label(title, 20, barText));
		pg.addView(bar);
		LinearLayout list = vertical();
		for (Item it : page) {
			if (it.title.length() > 0) {
				TextView h = label(it.title, 14, colour);
				h.setTypeface(null, Typeface.BOLD);
				h.setPadding(dip(16), dip(16), dip(16), dip(4));
				list.addView(h);
			}
			list.addView(row(it));
		}
		ScrollView sv = new ScrollView(parent.getContext());
		sv.addView(list);
		pg.addView(sv, new LinearLayout.LayoutParams(-1, 0, 1));
		parent.addView(pg, 0, new BALayout.LayoutParams(0, 0, parent.getWidth(), parent.getHeight()));
		view = pg;
	}

	/** Icon, sub and desc (and a slider's SeekBar), the value as text, a switch's Switch. */
	private View row(Item it) {
		LinearLayout row = new LinearLayout(parent.getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dip(16), dip(8), dip(16), dip(8));
		row.addView(icon(it.icon, colour, 28), new LinearLayout.LayoutParams(dip(40), dip(40)));
		LinearLayout col = vertical();
		col.setPadding(dip(16), 0, dip(8), 0);
		col.addView(label(it.sub, 18, subColor));
		col.addView(label(it.desc, 14, descColor));
		row.addView(col, new LinearLayout.LayoutParams(0, -2, 1));
		TextView value = label(text(it), 16, valueColor);
		row.addView(value);
		if (it.items != null) {
			row.setTag(it.key);
			row.setOnClickListener(v -> openList(it.sub, "", new Object[3], it.icon, it.items, ((Number) it.value).intValue(), k -> {
			}, i -> changed(it, i, value)));
		} else if (it.unit != null) {
			SeekBar sb = new SeekBar(parent.getContext());
			sb.setMax(Math.round((it.max - it.min) / it.step));
			sb.setProgress(Math.round((((Number) it.value).floatValue() - it.min) / it.step));
			sb.setTag(it.key);
			sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
					changed(it, it.min + p * it.step, value);
				}

				public void onStartTrackingTouch(SeekBar s) {
				}

				public void onStopTrackingTouch(SeekBar s) {
				}
			});
			col.addView(sb);
		} else {
			Switch sw = new Switch(parent.getContext());
			sw.setChecked((Boolean) it.value);
			sw.setTag(it.key);
			sw.setOnCheckedChangeListener((b, checked) -> changed(it, checked, value));
			row.addView(sw);
		}
		return row;
	}

	private void changed(Item it, Object v, TextView value) {
		if (v.equals(it.value))
			return;
		it.value = v;
		value.setText(text(it));
		if (it.restart)
			close(_restart_button);
	}

	private static String text(Item it) {
		if (it.items != null)
			return name(it.items.get(((Number) it.value).intValue()));
		return it.unit == null ? "" : Common.NumberFormat(((Number) it.value).doubleValue(), 1, 2) + it.unit;
	}
}
