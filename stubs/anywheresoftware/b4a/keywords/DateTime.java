// Stand-in for B4A's DateTime keyword: the time now in milliseconds.
package anywheresoftware.b4a.keywords;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
