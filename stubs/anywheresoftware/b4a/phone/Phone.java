// Stand-in for B4A's Phone library: orientation, data state, sensors, vibration and screen wake lock on Android's services.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

/**
 * Calls Android services directly. Orientation goes to the current activity, and data state is
 * named from TelephonyManager's code. Sensors raise _sensorchanged with a copy of the values. Each
 * KeepAlive releases any earlier screen wake lock before taking a new one.
 */
public class Phone {
	/** -1 unspecified, 0 landscape, 1 portrait: the values of ActivityInfo.SCREEN_ORIENTATION_*. */
	public void SetScreenOrientation(BA ba, int orientation) {
		ba.sharedProcessBA.activityBA.get().activity.setRequestedOrientation(orientation);
	}

	public String GetDataState() {
		int s = ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getDataState();
		return s >= 0 && s < 4 ? new String[] {"DISCONNECTED", "CONNECTING", "CONNECTED", "SUSPENDED"}[s] : "UNKNOWN";
	}

	public static class PhoneSensors {
		public static final int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
		private int type, delay;
		private SensorEventListener listener;

		public void Initialize2(int type, int delay) {
			this.type = type;
			this.delay = delay;
		}

		private static SensorManager manager() {
			return (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
		}

		public boolean StartListening(final BA ba, final String event) {
			Sensor s = manager().getDefaultSensor(type);
			if (s == null)
				return false;
			listener = new SensorEventListener() {
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(PhoneSensors.this, event + "_sensorchanged", new Object[] {e.values.clone()});
				}

				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			return manager().registerListener(listener, s, delay);
		}

		public void StopListening(BA ba) {
			if (listener != null)
				manager().unregisterListener(listener);
			listener = null;
		}
	}

	public static class PhoneVibrate {
		public void Vibrate(BA ba, long ms) {
			((Vibrator) BA.applicationContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
		}
	}

	public static class PhoneWakeState {
		private PowerManager.WakeLock lock;

		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean bright) {
			ReleaseKeepAlive();
			lock = ((PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(bright ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK, "B4A:KeepAlive");
			lock.acquire();
		}

		public void ReleaseKeepAlive() {
			if (lock != null && lock.isHeld())
				lock.release();
			lock = null;
		}
	}
}
