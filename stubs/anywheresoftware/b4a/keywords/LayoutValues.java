// Stand-in for B4A's LayoutValues: the screen's scale (density).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public float Scale;
}
