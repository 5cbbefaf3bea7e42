// Stand-in for dialogitems' dialogprogress: a message box with a running progress indicator; its buttons raise <event>_Click(key).
package it.davidev.libs.dialogitems;

import android.widget.ProgressBar;

public class dialogprogress extends dialogframe {
	public void _addmessagedialog(String title, String text, Object positive, Object neutral, Object negative, Object icon, String event) {
		open(title, text, new Object[] {positive, neutral, negative}, icon, new ProgressBar(parent.getContext()), k -> raise(event, k));
	}
}
