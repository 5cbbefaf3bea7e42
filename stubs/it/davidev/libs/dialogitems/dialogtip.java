// Stand-in for dialogitems' dialogtip: a message box with a check box; its buttons raise <event>_Click(key, checked).
package it.davidev.libs.dialogitems;

import android.widget.CheckBox;

public class dialogtip extends dialogframe {
	public void _customizetextcolor(int title, int text, int check, int positive, int neutral, int negative) {
		colors = new int[] {title, text, positive, neutral, negative, check};
	}

	public void _addtipdialog(String title, String text, Object positive, Object neutral, Object negative, int icon, String checkText, boolean checked, String event) {
		CheckBox cb = new CheckBox(parent.getContext());
		cb.setText(checkText);
		cb.setTextColor(colors[5]);
		cb.setChecked(checked);
		cb.setTag("check");
		open(title, text, new Object[] {positive, neutral, negative}, icon, cb, k -> raise(event, k, cb.isChecked()));
	}
}
