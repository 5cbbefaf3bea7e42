// Stand-in for B4A's Common: the keywords that B4A code calls (calls between modules, dialogs' waits, files, maths).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final anywheresoftware.b4a.keywords.DateTime DateTime = null;

	public static boolean Not(boolean b) {
		return !b;
	}

	/**
	 * The id and color are ignored here and the text goes to logcat; B4A's LogColor shows the line
	 * in that color in the IDE's log.
	 */
	public static void LogImpl(String id, String msg, int color) {
		BA.LogInfo(msg);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(BA.getLastException());
		return e;
	}

	public static void ToastMessageShow(CharSequence msg, boolean longDuration) {
		Toast.makeText(BA.applicationContext, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Starts an activity given as a module class, an Intent or a module name. */
	public static void StartActivity(BA ba, Object o) throws ClassNotFoundException {
		BA current = ba.getCurrentActivityBA();
		Context ctx = current != null && current.activity != null ? current.activity : BA.applicationContext;
		Intent i;
		if (o instanceof Intent)
			i = (Intent) o;
		else if (o instanceof Class)
			i = new Intent(ctx, (Class<?>) o);
		else
			i = new Intent(ctx, Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(o).toLowerCase(BA.cul)));
		if (!(ctx instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	/** The BA that raises subs of target: a module class (its static processBA) or a class instance. */
	private static BA targetBA(Object target) {
		if (target instanceof B4AClass)
			return ((B4AClass) target).getBA();
		try {
			return (BA) ((Class<?>) target).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object senderOf(BA ba) {
		return ba == null ? null : ba.eventsTarget;
	}

	public static boolean SubExists(BA ba, Object target, String sub) {
		BA t = targetBA(target);
		return t != null && t.subExists(sub);
	}

	public static Object CallSubNew(BA ba, Object target, String sub) {
		return CallSubNew3(ba, target, sub);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
		return CallSubNew3(ba, target, sub, arg);
	}

	public static Object CallSubNew3(BA ba, Object target, String sub, Object... args) {
		BA t = targetBA(target);
		return t == null ? null : t.raiseEvent(senderOf(ba), sub, args);
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		CallSubDelayed2(ba, target, sub, (Object[]) null);
	}

	/** Runs the sub on the main looper; a paused target gets it when it resumes. */
	public static void CallSubDelayed2(BA ba, final Object target, final String sub, final Object... args) {
		// A paused target only waits here until it resumes; B4A's CallSubDelayed also starts a
		// service that is not running and brings a paused activity to the front.
		final Object sender = senderOf(ba);
		BA.handler.post(new Runnable() {
			public void run() {
				final BA t = targetBA(target);
				if (t != null)
					t.runWhenResumed(new Runnable() {
						public void run() {
							t.raiseEvent(sender, sub, args == null ? new Object[0] : args);
						}
					});
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		BA.waitFor(event, ba, rsub, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rsub, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rsub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, ms);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
		InputStream in = File.OpenInput(dir, fileName);
		AbsObjectWrapper<Bitmap> b = new AbsObjectWrapper<Bitmap>();
		try {
			b.setObject(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
		if (!b.IsInitialized())
			throw new IOException("Not a picture: " + fileName);
		return b;
	}

	private static float density() {
		return BA.applicationContext.getResources().getDisplayMetrics().density;
	}

	public static int DipToCurrent(int length) {
		return (int) (length * density());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		// Only Scale is filled here; B4A's GetDeviceLayoutValues also fills Width and Height.
		lv.Scale = ba.context.getResources().getDisplayMetrics().density;
		return lv;
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(java.util.Arrays.asList(items)));
		return l;
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Abs(double a) {
		return Math.abs(a);
	}

	public static long Round(double a) {
		return Math.round(a);
	}

	public static double Sqrt(double a) {
		return Math.sqrt(a);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double ATan(double a) {
		return Math.atan(a);
	}

	public static double Sin(double a) {
		return Math.sin(a);
	}

	public static double Cos(double a) {
		return Math.cos(a);
	}

	public static class Colors {
		public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Green = 0xFF00FF00, Gray = 0xFF888888;

		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
	}

	/** Files by folder and name; the folder getDirAssets() names is read from the app's assets. */
	public static class File {
		private static final String ASSETS = "AssetsDir";

		public static String getDirAssets() {
			return ASSETS;
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static String getDirInternalCache() {
			return BA.applicationContext.getCacheDir().toString();
		}

		public static boolean Exists(String dir, String fileName) throws IOException {
			if (ASSETS.equals(dir)) {
				try {
					OpenInput(dir, fileName).close();
					return true;
				} catch (IOException e) {
					return false;
				}
			}
			return new java.io.File(dir, fileName).exists();
		}

		public static boolean Delete(String dir, String fileName) {
			return new java.io.File(dir, fileName).delete();
		}

		public static InputStream OpenInput(String dir, String fileName) throws IOException {
			if (ASSETS.equals(dir))
				return BA.applicationContext.getAssets().open(fileName);
			return new java.io.FileInputStream(new java.io.File(dir, fileName));
		}

		public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
			InputStream in = OpenInput(dirSource, fileSource);
			try {
				OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		}
	}

	public static class Application {
		private static android.content.pm.PackageInfo info() throws android.content.pm.PackageManager.NameNotFoundException {
			return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0);
		}

		public static int getVersionCode() throws android.content.pm.PackageManager.NameNotFoundException {
			return info().versionCode;
		}

		public static String getVersionName() throws android.content.pm.PackageManager.NameNotFoundException {
			return info().versionName;
		}

		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}

		public static String getLabelName() {
			return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
		}
	}
}
