// Stand-in for B4A's ActivityWrapper: the activity's root panel.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class ActivityWrapper extends PanelWrapper {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	@Override
	public int getWidth() {
		return getObject().getWidth();
	}

	@Override
	public int getHeight() {
		return getObject().getHeight();
	}

	public void Finish() {
		ba.activity.finish();
	}

	/** Every view under the activity, parents before their children. */
	public List GetAllViewsRecursive() {
		ArrayList<View> views = new ArrayList<View>();
		ViewGroup vg = getObject();
		for (int i = 0; i < vg.getChildCount(); i++)
			addRecursive(vg.getChildAt(i), views);
		List l = new List();
		l.Initialize();
		for (View v : views)
			l.Add(v);
		return l;
	}

	static void addRecursive(View v, ArrayList<View> views) {
		views.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				addRecursive(((ViewGroup) v).getChildAt(i), views);
	}
}
