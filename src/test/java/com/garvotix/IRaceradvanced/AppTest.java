package com.garvotix.IRaceradvanced;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts the app as Android would, each test in a new process state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	@Before
	public void newProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] {main.class, starter.class, activityrover.class, actsettingnew.class, sharetheflag.class})
			for (String name : new String[] {"processBA", "mostCurrent", "afterFirstLayout", "previousOne", "processGlobalsRun", "isFirst"}) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					f.set(null, name.equals("isFirst") ? Boolean.TRUE : f.getType() == boolean.class ? Boolean.FALSE : null);
				} catch (NoSuchFieldException e) {
					// not every module has each of them
				}
			}
	}

	/** Launches main from the launcher intent, creates the starter service it started, and opens the control screen. */
	protected activityrover start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		idle(100);
		return open(activityrover.class);
	}

	/** Creates the activity that the app started last. */
	protected <T extends Activity> T open(Class<T> cls) {
		Intent next = shadowOf(app).getNextStartedActivity();
		while (next != null && !cls.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
			next = shadowOf(app).getNextStartedActivity();
		ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
		idle(100);
		return c.get();
	}

	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The shown view under root whose text or tag is the given one. */
	protected static View find(View root, Object textOrTag) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (textOrTag.equals(root.getTag()) || root instanceof android.widget.TextView && textOrTag.equals(((android.widget.TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
				View v = find(((ViewGroup) root).getChildAt(i), textOrTag);
				if (v != null)
					return v;
			}
		return null;
	}
}
