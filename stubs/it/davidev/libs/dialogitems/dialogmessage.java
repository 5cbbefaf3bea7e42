// Stand-in for dialogitems' dialogmessage: a message box over a panel whose buttons raise <event>_Click(key).
package it.davidev.libs.dialogitems;

public class dialogmessage extends dialogframe {
	public void _addmessagedialog(String title, String text, Object positive, Object neutral, Object negative, Object icon, String event) {
		open(title, text, new Object[] {positive, neutral, negative}, icon, null, k -> raise(event, k));
	}
}
