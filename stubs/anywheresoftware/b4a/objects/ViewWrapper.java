// Stand-in for B4A's ViewWrapper: a view's place, look and events (Click, LongClick, Down/Up, Touch).
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Wraps a view whose position lives in BALayout parameters, and wires only the events whose subs
 * exist.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public void Initialize(BA ba, String eventName) {
		T v = createView(ba);
		setObject(v);
		setEvents(ba, v, eventName);
	}

	protected T createView(BA ba) {
		throw new UnsupportedOperationException("a view of this type is made by a layout");
	}

	/** Wires the events whose subs the module has: eventName_click, _longclick, _down/_up (buttons), _touch. */
	public static void setEvents(final BA ba, final View v, String eventName) {
		if (eventName == null || eventName.length() == 0)
			return;
		final String e = eventName.toLowerCase(BA.cul);
		if (ba.subExists(e + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(v, e + "_click");
				}
			});
		if (ba.subExists(e + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEvent(v, e + "_longclick");
					return true;
				}
			});
		if (v instanceof Button && (ba.subExists(e + "_down") || ba.subExists(e + "_up")))
			v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent ev) {
					if (ev.getAction() == MotionEvent.ACTION_DOWN)
						ba.raiseEvent(v, e + "_down");
					else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
						ba.raiseEvent(v, e + "_up");
					return false;
				}
			});
		else if (ba.subExists(e + "_touch"))
			v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent ev) {
					ba.raiseEvent(v, e + "_touch", ev.getAction(), ev.getX(), ev.getY());
					return true;
				}
			});
	}

	private BALayout.LayoutParams lp() {
		View v = getObject();
		if (!(v.getLayoutParams() instanceof BALayout.LayoutParams))
			v.setLayoutParams(new BALayout.LayoutParams(0, 0, v.getWidth(), v.getHeight()));
		return (BALayout.LayoutParams) v.getLayoutParams();
	}

	public int getLeft() {
		return lp().left;
	}

	public int getTop() {
		return lp().top;
	}

	public int getWidth() {
		return lp().width;
	}

	public int getHeight() {
		return lp().height;
	}

	public void SetLayout(int left, int top, int width, int height) {
		BALayout.LayoutParams p = lp();
		p.left = left;
		p.top = top;
		p.width = width;
		p.height = height;
		getObject().requestLayout();
	}

	/**
	 * Duration is ignored here, so the view jumps straight to its new place. In B4A the move is
	 * animated over duration milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		SetLayout(left, top, width, height);
	}

	public void setLeft(int left) {
		SetLayout(left, getTop(), getWidth(), getHeight());
	}

	public void setTop(int top) {
		SetLayout(getLeft(), top, getWidth(), getHeight());
	}

	public void setWidth(int width) {
		SetLayout(getLeft(), getTop(), width, getHeight());
	}

	public void setHeight(int height) {
		SetLayout(getLeft(), getTop(), getWidth(), height);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}
}
