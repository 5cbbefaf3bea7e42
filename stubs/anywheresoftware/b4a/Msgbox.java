// Stand-in for B4A's Msgbox: modal message boxes; none are shown here, so dismissing has nothing to close.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean onlyMsgboxes) {
	}
}
