// Stand-in for B4A's ServiceHelper: starts the starter service before any activity runs, and sends
// uncaught exceptions to its Application_Error sub.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class ServiceHelper {
	private static boolean installed;

	public ServiceHelper(Service service) {
	}

	/** Hands uncaught exceptions to starter's Application_Error; when it returns True the previous handler gets them too. */
	public static void init() {
		if (installed)
			return;
		installed = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				Object passOn = Boolean.TRUE;
				try {
					BA starter = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
					B4AException ex = new B4AException();
					ex.setObject(e);
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					passOn = starter.raiseEvent2(null, true, "application_error", false, ex, sw.toString());
				} catch (Exception inner) {
					inner.printStackTrace();
				}
				if (previous != null && !Boolean.FALSE.equals(passOn))
					previous.uncaughtException(t, e);
			}
		});
	}

	public static class StarterHelper {
		private static Context createdIn;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		private static boolean created() {
			return createdIn != null && createdIn == BA.applicationContext;
		}

		/** Starts the starter service when it has not been created; wl then waits until it has. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean isService) {
			if (created())
				return true;
			waiting.add(wl);
			activity.startService(new Intent(activity, starterClass()));
			return false;
		}

		private static Class<?> starterClass() {
			try {
				return Class.forName(BA.applicationContext.getPackageName() + ".starter");
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}

		/** Runs handleStart when Service_Create has run; false otherwise. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!created())
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
		}

		public static void removeWaitForLayout() {
		}

		/** Called when starter's Service_Create has run: releases what waited for it. */
		public static void runWaitForLayouts() {
			createdIn = BA.applicationContext;
			while (!waiting.isEmpty())
				BA.handler.post(waiting.remove(0));
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper sh, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(intent);
			return iw;
		}
	}
}
