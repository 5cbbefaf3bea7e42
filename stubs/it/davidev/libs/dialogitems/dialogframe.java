// Stand-in for the frame the dialogitems dialogs share: a dim overlay over the panel with a box of icon, title, text and buttons.
package it.davidev.libs.dialogitems;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/**
 * Shared base for the dialogs. open stacks a dimmed overlay over the parent, holding a box with an
 * icon, a bold title, optional text and content in a scroll view. The button bar is ordered
 * neutral, negative, positive. Each closing path removes the overlay from the stack and the parent
 * first, then reports the key: a button gives its key 1 to 3, and back or an outside touch gives
 * key none. Colours are indexed title, text, then each button at its key plus one. _dismissall
 * removes the overlays without calling their consumers.
 */
abstract class dialogframe extends B4AClass.ImplB4AClass {
	public int _key_none = 0, _key_positive = 1, _key_neutral = 2, _key_negative = 3;
	private static final String[] TAGS = {"", "positive", "neutral", "negative"};
	Object target;
	ViewGroup parent;
	private boolean outside = true;
	/** Title, text, positive, neutral, negative, check box. */
	int[] colors = {0xFF000000, 0xFF000000, 0xFF008800, 0xFF000000, 0xFFCC0000, 0xFF000000};
	/** The open dialogs' overlays, the top one last; each one's tag is the IntConsumer that gets its key. */
	private final ArrayList<View> stack = new ArrayList<View>();

	public void _initialize(BA ba, PanelWrapper parent, Object target) {
		this.ba = new BA(ba, this, null, getClass().getSimpleName());
		this.parent = parent.getObject();
		this.target = target;
	}

	public void _clickoutsidetodismiss(boolean b) {
		outside = b;
	}

	public void _keepaspectratio(boolean b) {
	}

	public void _customizetextcolor(int title, int text, int positive, int neutral, int negative) {
		colors = new int[] {title, text, positive, neutral, negative, text};
	}

	public boolean _isopened() {
		return !stack.isEmpty();
	}

	public void _dismissall() {
		while (!stack.isEmpty())
			shut(stack.get(0));
	}

	public boolean _keypress(int keyCode) {
		if (keyCode != KeyEvent.KEYCODE_BACK || stack.isEmpty())
			return false;
		View ov = stack.get(stack.size() - 1);
		shut(ov);
		((IntConsumer) ov.getTag()).accept(_key_none);
		return true;
	}

	void raise(String event, Object... args) {
		if (event.length() > 0)
			Common.CallSubNew3(ba, target, event + "_Click", args);
	}

	private void shut(View ov) {
		stack.remove(ov);
		parent.removeView(ov);
	}

	/** Shows a box over the open ones; a button closes it and passes its key to done, back or a touch outside _key_none. */
	View open(String title, String text, Object[] buttons, Object icon, View content, IntConsumer done) {
		FrameLayout ov = new FrameLayout(parent.getContext());
		ov.setBackgroundColor(0x99000000);
		ov.setPadding(0, dip(24), 0, dip(24));
		ov.setClickable(true);
		ov.setTag(done);
		if (outside)
			ov.setOnClickListener(v -> {
				shut(ov);
				done.accept(_key_none);
			});
		LinearLayout box = vertical();
		box.setBackgroundColor(0xFFFFFFFF);
		box.setClickable(true);
		box.setPadding(dip(16), dip(12), dip(16), dip(8));
		LinearLayout head = new LinearLayout(parent.getContext());
		head.setGravity(Gravity.CENTER_VERTICAL);
		head.addView(icon(icon, colors[0], 28), new LinearLayout.LayoutParams(dip(40), dip(40)));
		TextView t = label(title, 20, colors[0]);
		t.setTypeface(null, Typeface.BOLD);
		t.setPadding(dip(12), 0, 0, 0);
		head.addView(t);
		box.addView(head);
		LinearLayout body = vertical();
		if (text.length() > 0)
			body.addView(label(text, 16, colors[1]));
		if (content != null)
			body.addView(content);
		ScrollView sv = new ScrollView(parent.getContext());
		sv.addView(body);
		box.addView(sv, new LinearLayout.LayoutParams(-1, -2, 1));
		LinearLayout bar = new LinearLayout(parent.getContext());
		bar.setGravity(Gravity.END);
		for (int k : new int[] {2, 3, 1}) {
			Object b = buttons[k - 1];
			if (b == null)
				continue;
			Button btn = new Button(parent.getContext());
			btn.setText(b instanceof Integer ? glyph((Integer) b) : (String) b);
			if (b instanceof Integer) {
				btn.setTypeface(fa());
				btn.setTextSize(22);
			}
			btn.setTextColor(colors[k + 1]);
			btn.setTag(TAGS[k]);
			btn.setOnClickListener(v -> {
				shut(ov);
				done.accept(k);
			});
			bar.addView(btn);
		}
		box.addView(bar);
		ov.addView(box, new FrameLayout.LayoutParams(Math.min(parent.getWidth() - dip(32), dip(420)), -2, Gravity.CENTER));
		parent.addView(ov, new BALayout.LayoutParams(0, 0, parent.getWidth(), parent.getHeight()));
		stack.add(ov);
		return ov;
	}

	/** Opens a box listing items (Strings, or Maps shown by item_name), marked highlighted; tapping item i closes it and calls pick(i). */
	void openList(String title, String text, Object[] buttons, Object icon, java.util.List<Object> items, int marked, IntConsumer done, IntConsumer pick) {
		LinearLayout list = vertical();
		View ov = open(title, text, buttons, icon, list, done);
		for (int i = 0; i < items.size(); i++) {
			TextView row = label(name(items.get(i)), 18, colors[1]);
			row.setPadding(dip(8), dip(12), dip(8), dip(12));
			row.setTag("item" + i);
			if (i == marked) {
				row.setBackgroundColor(0xFFD6E6FF);
				row.setTypeface(null, Typeface.BOLD);
			}
			int n = i;
			row.setOnClickListener(v -> {
				shut(ov);
				pick.accept(n);
			});
			list.addView(row);
		}
	}

	static String name(Object item) {
		return String.valueOf(item instanceof java.util.Map ? ((java.util.Map<?, ?>) item).get("item_name") : item);
	}

	static int dip(int n) {
		return Common.DipToCurrent(n);
	}

	static String glyph(int code) {
		return new String(Character.toChars(code));
	}

	Typeface fa() {
		return Typeface.createFromAsset(parent.getContext().getAssets(), "FontAwesome.ttf");
	}

	LinearLayout vertical() {
		LinearLayout l = new LinearLayout(parent.getContext());
		l.setOrientation(LinearLayout.VERTICAL);
		return l;
	}

	TextView label(Object text, int sp, int color) {
		TextView t = new TextView(parent.getContext());
		t.setText(String.valueOf(text));
		t.setTextSize(sp);
		t.setTextColor(color);
		return t;
	}

	/** A FontAwesome glyph for an Integer, the picture for a Bitmap, nothing else. */
	View icon(Object icon, int color, int sp) {
		if (icon instanceof Bitmap) {
			ImageView iv = new ImageView(parent.getContext());
			iv.setImageBitmap((Bitmap) icon);
			return iv;
		}
		TextView t = label(icon instanceof Integer ? glyph((Integer) icon) : "", sp, color);
		t.setTypeface(fa());
		t.setGravity(Gravity.CENTER);
		return t;
	}
}
