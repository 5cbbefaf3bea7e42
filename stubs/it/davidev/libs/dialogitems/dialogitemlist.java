// Stand-in for dialogitems' dialogitemlist: a box listing items; a pick raises <event>_Click(key_positive, {index, item}).
package it.davidev.libs.dialogitems;

import anywheresoftware.b4a.objects.collections.List;

public class dialogitemlist extends dialogframe {
	public void _additemlistdialog(String title, String text, Object positive, Object neutral, Object negative, int icon, List items, int marked, String event) {
		java.util.List<Object> l = items.getObject();
		openList(title, text, new Object[] {positive, neutral, negative}, icon, l, marked, k -> raise(event, k, new Object[] {-1, null}),
				i -> raise(event, _key_positive, new Object[] {i, l.get(i)}));
	}
}
