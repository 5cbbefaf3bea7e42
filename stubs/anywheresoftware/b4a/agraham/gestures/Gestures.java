// Stand-in for the Gestures library: a view's multi-touch MotionEvents raised per acting pointer to a sub.
package anywheresoftware.b4a.agraham.gestures;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class Gestures {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN, ACTION_UP = MotionEvent.ACTION_UP, ACTION_MOVE = MotionEvent.ACTION_MOVE,
			ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN, ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;
	private MotionEvent current;

	/** sub(view, pointerId, action, x, y) returns whether the touch is taken; for MOVE the pointer is the first one. */
	public void SetOnTouchListener(final BA ba, final View view, final String sub) {
		view.setOnTouchListener((v, e) -> {
			current = e;
			int i = e.getActionIndex();
			Object r = ba.raiseEvent(view, sub, view, e.getPointerId(i), e.getActionMasked(), e.getX(i), e.getY(i));
			return Boolean.TRUE.equals(r);
		});
	}

	public float GetX(int pointerId) {
		return current.getX(current.findPointerIndex(pointerId));
	}

	public float GetY(int pointerId) {
		return current.getY(current.findPointerIndex(pointerId));
	}
}
