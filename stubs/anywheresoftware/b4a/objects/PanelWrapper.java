// Stand-in for B4A's PanelWrapper: a BALayout that holds views at absolute places and loads layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(BA ba) {
		return new BALayout(ba.context);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	/**
	 * Inflates res/layout/(name in lower case).xml into this panel. Each view with an id is bound to the
	 * module's field _(id) and raises its events under that name, or under the name its eventName attribute
	 * gives; then the designer script LS_(name) runs where there is one.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		final Context ctx = ba.context;
		String layout = name.toLowerCase(BA.cul);
		int id = ctx.getResources().getIdentifier(layout, "layout", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		final HashMap<View, String> events = new HashMap<View, String>();
		final LayoutInflater inflater = LayoutInflater.from(ctx).cloneInContext(ctx);
		inflater.setFactory2(new LayoutInflater.Factory2() {
			public View onCreateView(View parent, String tag, Context context, AttributeSet attrs) {
				View v;
				try {
					v = inflater.createView(tag, tag.contains(".") ? null : tag.equals("View") ? "android.view." : "android.widget.", attrs);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
				for (int i = 0; i < attrs.getAttributeCount(); i++)
					if (attrs.getAttributeName(i).equals("eventName"))
						events.put(v, attrs.getAttributeValue(i));
				return v;
			}

			public View onCreateView(String tag, Context context, AttributeSet attrs) {
				return onCreateView(null, tag, context, attrs);
			}
		});
		ViewGroup panel = getObject();
		int first = panel.getChildCount();
		inflater.inflate(id, panel, true);
		ArrayList<View> views = new ArrayList<View>();
		for (int i = first; i < panel.getChildCount(); i++)
			ActivityWrapper.addRecursive(panel.getChildAt(i), views);
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> named = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		for (View v : views) {
			if (v.getId() == View.NO_ID)
				continue;
			String vname = ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			ConcreteViewWrapper cvw = new ConcreteViewWrapper();
			cvw.setObject(v);
			named.put(vname, new LayoutBuilder.ViewWrapperAndAnchor(cvw));
			try {
				Field f = module.getClass().getField("_" + vname);
				@SuppressWarnings("unchecked")
				ViewWrapper<View> w = (ViewWrapper<View>) f.get(module);
				if (w == null) {
					w = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
					f.set(module, w);
				}
				w.setObject(v);
			} catch (NoSuchFieldException e) {
				// a view that the module doesn't name
			}
			ViewWrapper.setEvents(ba, v, events.containsKey(v) ? events.get(v) : vname);
		}
		try {
			Class<?> script = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + layout);
			script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, named, getWidth(), getHeight(), BALayout.getDeviceScale());
		} catch (ClassNotFoundException e) {
			// the layout has no designer script
		}
	}
}
