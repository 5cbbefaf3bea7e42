// Stand-in for B4A's ButtonWrapper: a Button, which also raises Down and Up.
package anywheresoftware.b4a.objects;

import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends LabelWrapper {
	@Override
	protected TextView createView(BA ba) {
		return new Button(ba.context);
	}
}
