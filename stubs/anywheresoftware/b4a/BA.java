// Stand-in for B4A's runtime core (BA): event dispatch to a module's subs, paused state, resumable subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** Resumable subs parked by WaitFor: each entry is {event, sender, ba, rsub}. */
	static final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
	static Throwable lastException;

	public HashMap<String, Method> htSubs;
	public SharedProcessBA sharedProcessBA;
	public final Context context;
	public final BALayout vg;
	public Activity activity;
	public Service service;
	/** The class instance whose subs this BA raises; null for a module's static subs. */
	public final Object eventsTarget;
	public final String className;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		final ArrayList<Runnable> onResume = new ArrayList<Runnable>();
	}

	public BA(Context context, BALayout vg, BA processBA, String pkg, String cls) {
		this.context = context;
		this.vg = vg;
		this.className = cls;
		this.eventsTarget = null;
		if (processBA == null) {
			if (applicationContext != context.getApplicationContext()) {
				applicationContext = context.getApplicationContext();
				waiting.clear();
				lastException = null;
			}
			sharedProcessBA = new SharedProcessBA();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
		if (context instanceof Activity)
			activity = (Activity) context;
	}

	public BA(BA parentBA, Object target, HashMap<String, Method> htSubs, String cls) {
		this.context = parentBA.context;
		this.vg = parentBA.vg;
		this.activity = parentBA.activity;
		this.service = parentBA.service;
		this.sharedProcessBA = parentBA.sharedProcessBA;
		this.htSubs = htSubs;
		this.eventsTarget = target;
		this.className = cls;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		for (int i = 0; i < waiting.size(); i++) {
			Object[] w = waiting.get(i);
			if (w[0].equals(event) && w[1] == sender) {
				waiting.remove(i);
				try {
					((ResumableSub) w[3]).resume((BA) w[2], params);
				} catch (Exception e) {
					throw toRuntime(e);
				}
				return null;
			}
		}
		Method m = htSubs == null ? null : htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object prevSender = senderHolder.get();
		senderHolder.set(sender);
		try {
			return m.invoke(eventsTarget, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw toRuntime(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(prevSender);
		}
	}

	private static RuntimeException toRuntime(Throwable e) {
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}

	/** Runs r now, or when the module resumes if it is paused. */
	public void runWhenResumed(Runnable r) {
		if (sharedProcessBA.isActivityPaused)
			sharedProcessBA.onResume.add(r);
		else
			r.run();
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		while (!value && !sharedProcessBA.onResume.isEmpty())
			sharedProcessBA.onResume.remove(0).run();
	}

	/** The BA of the activity shown now in this process, or null. */
	public BA getCurrentActivityBA() {
		return sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
	}

	/**
	 * This stub always returns false, so no sub takes over; B4A's runHook calls the module's sub
	 * of that name when the module has one and returns its result.
	 */
	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	/**
	 * This stub drops the results; B4A's BA hands them to the callback registered for that request
	 * code.
	 */
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static Throwable getLastException() {
		return lastException;
	}

	/** Parks rsub until event is raised by sender. */
	public static void waitFor(String event, BA ba, ResumableSub rsub, Object sender) {
		waiting.add(new Object[] {event.toLowerCase(cul), sender, ba, rsub});
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		android.util.Log.i("B4A", msg);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o));
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String NumberToString(double d) {
		return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
	}

	public static String NumberToString(int i) {
		return String.valueOf(i);
	}

	public static String NumberToString(long l) {
		return String.valueOf(l);
	}

	/** The index of the first value equal to o (numbers by value), or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number ? ((Number) o).doubleValue() == ((Number) v).doubleValue() : o != null && o.equals(v))
				return i;
		}
		return -1;
	}

	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}
}
