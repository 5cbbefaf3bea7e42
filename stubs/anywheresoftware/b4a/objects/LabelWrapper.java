// Stand-in for B4A's LabelWrapper: a TextView with its text, colour, size (sp), gravity and ellipsis.
package anywheresoftware.b4a.objects;

import android.text.TextUtils;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
	@Override
	protected TextView createView(BA ba) {
		return new TextView(ba.context);
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}

	public float getTextSize() {
		return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setEllipsize(String mode) {
		getObject().setEllipsize(TextUtils.TruncateAt.valueOf(mode));
	}
}
