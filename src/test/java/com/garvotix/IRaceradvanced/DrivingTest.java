/*
 * Exercises the control screen's driving inputs under Robolectric: touches on the gesture panel
 * (landscape sliders, portrait joystick), the four-way buttons, accelerometer tilt, speech
 * recognition results, keys, pausing and the flag screen. Each input is judged by the static
 * values activityrover._vrvalue, _hovalue and _fnvalue, where 100 is neutral and the range is 0 to
 * 200, and by the BALayout positions of the cursor images. Touches are built with explicit pointer
 * ids and dispatched straight to a view, while sensor events, recognition results and data state
 * come from Robolectric shadows. Every test except filterAndClampRules begins with go(), which
 * answers the privacy dialog.
 */
package com.garvotix.IRaceradvanced;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Landscape by default; the portrait tests override this with their own qualifiers.
 */
@Config(qualifiers = "w800dp-h480dp-land")
public class DrivingTest extends AppTest {
	private static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP, MOVE = MotionEvent.ACTION_MOVE;
	/**
	 * The pointer-index bits hold 1, so DOWN2 and UP2 are the second finger going down or up while
	 * the first stays down.
	 */
	private static final int DOWN2 = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	private static final int UP2 = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	private activityrover a;
	private View pg;
	/**
	 * Used to call onPause and onResume directly, without a full lifecycle.
	 */
	private final Instrumentation inst = new Instrumentation();
	private SensorManager sm;

	/** Starts the app and answers the privacy dialog. */
	private void go() throws Exception {
		a = start();
		// Unlike BluetoothTest, the dialog is assumed to be shown; if it is not, find returns null
		// and the test fails.
		click("positive");
		pg = a.findViewById(R.id.pnlgesture);
	}

	/**
	 * The parameter is an Object because find also matches visible text, which lets callers pass
	 * localized strings.
	 */
	private void click(Object tag) {
		find(a.getWindow().getDecorView(), tag).performClick();
		idle(100);
	}

	private void menu(int row) {
		a.findViewById(R.id.btnsettings).performClick();
		idle(100);
		click("item" + row);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String loc(String key) throws Exception {
		// Expected texts go through the app's localizer, so the asserts do not depend on the
		// device language.
		return starter._mloc._localize(key);
	}

	/** Fingers with ids 0, 1… at x, y pairs. */
	private static boolean touch(View v, int action, float... xy) {
		// n = xy.length / 2 fingers; finger i gets pointer id i, so ids follow the order of the
		// coordinate pairs.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		// The returned flag tells whether the view consumed the event, which the tests use to show
		// that touches outside a control are refused.
		return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Three moves, of which the screen takes one. */
	private void move(float... xy) {
		// As the landscape test shows, two moves after a DOWN leave the values unchanged and only
		// the third applies.
		for (int i = 0; i < 3; i++)
			touch(pg, MOVE, xy);
	}

	private void sensorOn() {
		sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must exist before the app registers for it, which is why callers
		// either add it before go() or pause and resume afterwards.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	private void tilt(float v0, float v1) {
		// z is fixed at 9.8, so only the first two readings vary.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {v0, v1, 9.8f}).setTimestamp(1).build());
	}

	private void recogniser() {
		ResolveInfo ri = new ResolveInfo();
		ri.serviceInfo = new ServiceInfo();
		ri.serviceInfo.packageName = "voice";
		ri.serviceInfo.name = "voice.Service";
		// Registers a service for the recognition interface, so the app finds a speech recognizer
		// available.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), ri);
	}

	private void internet(boolean on) {
		// The telephony data state is what the tests toggle to make the app see internet access as
		// on or off.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(on ? TelephonyManager.DATA_CONNECTED : TelephonyManager.DATA_DISCONNECTED);
	}

	/** Connected, with a recogniser and internet: menu "voice" opens the voice panel; returns the listening recogniser. */
	private SpeechRecognizer voice() {
		// Sets the connection flag without a socket, because the voice menu refuses to open
		// without a link.
		starter._btman._connectionstate = true;
		recogniser();
		internet(true);
		menu(1);
		return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
	}

	private static void say(SpeechRecognizer r, String... words) {
		Bundle b = new Bundle();
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
		shadowOf(r).triggerOnResults(b);
	}

	private static void values(double vr, double ho, int fn) {
		// A tolerance of 0.5 allows for doubles derived from pixel positions, such as 198 / 1.48.
		assertEquals(vr, activityrover._vrvalue, 0.5);
		assertEquals(ho, activityrover._hovalue, 0.5);
		assertEquals(fn, activityrover._fnvalue);
	}

	private static int[] geo(View v) {
		BALayout.LayoutParams p = (BALayout.LayoutParams) v.getLayoutParams();
		return new int[] {p.left, p.top, p.width, p.height};
	}

	private void at(int id, int left, int top) {
		assertArrayEquals(new int[] {left, top}, Arrays.copyOf(geo(a.findViewById(id)), 2));
	}

	@Test
	public void landscapeSlidersFollowTheFingersAndSpringBack() throws Exception {
		go();
		assertFalse(touch(pg, DOWN, 20, 20));
		// The DOWN lands on the vertical slider. Moving up 100 px, from y 152 to 52, takes vr from
		// 100 to 0 and the cursor's top from 100 to 0; moving to y 202 gives 150.
		assertTrue(touch(pg, DOWN, 154, 152));
		touch(pg, MOVE, 154, 52);
		touch(pg, MOVE, 154, 52);
		values(100, 100, 0);
		touch(pg, MOVE, 154, 52);
		values(0, 100, 0);
		at(R.id.imgvrcursor, 102, 0);
		move(154, 202);
		values(150, 100, 0);
		// The second finger presses the horizontal slider; moving it 50 px left gives ho 50, and
		// the cursor's left moves from 465 to 415.
		touch(pg, DOWN2, 154, 202, 517, 154);
		move(154, 102, 467, 154);
		values(50, 50, 0);
		at(R.id.imghocursor, 415, 102);
		// Lifting only the second finger recentres ho and its cursor, while vr stays at 50.
		touch(pg, UP2, 154, 102, 467, 154);
		values(50, 100, 0);
		at(R.id.imghocursor, 465, 102);
		touch(pg, UP, 154, 102);
		values(100, 100, 0);
		at(R.id.imgvrcursor, 102, 100);
	}

	@Test
	public void slidersStopAtTheirEnds() throws Exception {
		go();
		touch(pg, DOWN, 154, 152);
		// Fingers far past either end clamp vr to 0 or 200; the cursor tops clamp to 0 and 200,
		// and the horizontal cursor's left clamps to 465 ± 100.
		move(154, -100);
		values(0, 100, 0);
		move(154, 470);
		values(200, 100, 0);
		at(R.id.imgvrcursor, 102, 200);
		touch(pg, UP, 154, 470);
		touch(pg, DOWN, 517, 154);
		move(0, 154);
		values(100, 0, 0);
		at(R.id.imghocursor, 365, 102);
		move(799, 154);
		values(100, 200, 0);
		at(R.id.imghocursor, 565, 102);
	}

	@Test
	public void lockButtonKeepsOrRecentresTheCursors() throws Exception {
		go();
		// After the first press, lifting the fingers leaves the values and cursors where they
		// were; pressing again recentres them at once.
		a.findViewById(R.id.btnlock).performClick();
		assertEquals(loc("unlocked"), text(R.id.btnlock));
		touch(pg, DOWN, 154, 152);
		touch(pg, DOWN2, 154, 152, 517, 154);
		move(154, 52, 617, 154);
		touch(pg, UP2, 154, 52, 617, 154);
		touch(pg, UP, 154, 52);
		values(0, 200, 0);
		at(R.id.imgvrcursor, 102, 0);
		a.findViewById(R.id.btnlock).performClick();
		assertEquals(loc("locked"), text(R.id.btnlock));
		values(100, 100, 0);
		at(R.id.imgvrcursor, 102, 100);
		at(R.id.imghocursor, 465, 102);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void portraitJoystickFollowsTheFingerInsideItsCircle() throws Exception {
		go();
		assertFalse(touch(pg, DOWN, 20, 20));
		assertTrue(touch(pg, DOWN, 200, 200));
		// The cursor's left moves 50 px from 148 to 198, and ho is that position / 1.48 ≈ 133.8;
		// vr stays 148 / 1.48 = 100.
		move(250, 200);
		values(100, 198 / 1.48, 0);
		at(R.id.img4wcursor, 198, 148);
		move(200, 600);
		values(200, 100, 0);
		at(R.id.img4wcursor, 148, 296);
		touch(pg, UP, 200, 600);
		values(100, 100, 0);
		at(R.id.img4wcursor, 148, 148);
		// With the lock pressed, lifting the finger keeps the joystick where it was.
		a.findViewById(R.id.btnlock).performClick();
		touch(pg, DOWN, 200, 200);
		move(250, 200);
		touch(pg, UP, 250, 200);
		values(100, 198 / 1.48, 0);
		at(R.id.img4wcursor, 198, 148);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void joystickClampsToTheCircleInEachQuadrant() throws Exception {
		go();
		// finger x, y -> cursor left, top: 148 is the centre, 148 +- 105 the circle's diagonal
		int[][] cases = {{300, 300, 248, 248}, {600, 600, 253, 253}, {-200, -200, 43, 43}, {600, -200, 253, 43}, {-200, 600, 43, 253}};
		for (int[] c : cases) {
			touch(pg, DOWN, 200, 200);
			move(c[0], c[1]);
			at(R.id.img4wcursor, c[2], c[3]);
			// Values come from the cursor position / 1.48, vr from top and ho from left; for
			// example, 253 / 1.48 ≈ 171 and 43 / 1.48 ≈ 29. The offset 100, 100 lies inside the
			// circle, so that cursor follows the finger exactly.
			values(c[3] / 1.48, c[2] / 1.48, 0);
			touch(pg, UP, c[0], c[1]);
		}
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void fourWayButtonsDriveWhileHeld() throws Exception {
		go();
		// Switches the stored profile to 1 and reapplies the settings before the four-way toggle
		// is checked.
		starter._msett._put("current_profile", 1);
		activityrover._handlesettings(true);
		TextView b4 = a.findViewById(R.id.btn4w);
		assertEquals(loc("buttons"), b4.getText().toString());
		b4.performClick();
		assertEquals(loc("way4"), b4.getText().toString());
		// Four-way mode hides the gesture panel and disables the lock button.
		assertFalse(pg.isShown());
		assertFalse(a.findViewById(R.id.btnlock).isEnabled());
		int[] ids = {R.id.btnup, R.id.btndw, R.id.btnlf, R.id.btnrg, R.id.btnf1, R.id.btnf2, R.id.btnf3};
		// Each button sets its value only while held: up gives vr 0, down vr 200, left ho 0, right
		// ho 200, and F1 to F3 give fn 1 to 3; releasing a button returns all three to neutral.
		int[][] held = {{0, 100, 0}, {200, 100, 0}, {100, 0, 0}, {100, 200, 0}, {100, 100, 1}, {100, 100, 2}, {100, 100, 3}};
		for (int i = 0; i < ids.length; i++) {
			View b = a.findViewById(ids[i]);
			assertTrue(b.isShown());
			touch(b, DOWN, 10, 10);
			values(held[i][0], held[i][1], held[i][2]);
			touch(b, UP, 10, 10);
			values(100, 100, 0);
		}
		b4.performClick();
		assertTrue(a.findViewById(R.id.img4wcursor).isShown());
		assertFalse(a.findViewById(R.id.btnup).isShown());
	}

	@Test
	public void tiltModeDrivesBySensorUntilTheBackgroundIsTouched() throws Exception {
		go();
		View acc = a.findViewById(R.id.btnaccel);
		acc.performClick();
		assertEquals(loc("toast_acc_notsupported"), ShadowToast.getTextOfLatestToast());
		sensorOn();
		// The pause and resume let the app register again, now that an accelerometer exists.
		inst.callActivityOnPause(a);
		inst.callActivityOnResume(a);
		idle(100);
		acc.performClick();
		// Tilt mode fixes landscape, disables lock and settings, and makes the gesture panel
		// refuse touches.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertFalse(a.findViewById(R.id.btnlock).isEnabled() || a.findViewById(R.id.btnsettings).isEnabled());
		assertEquals(loc("calibrate"), text(R.id.btnaccel));
		assertFalse(touch(pg, DOWN, 154, 152));
		// gain 2: each reading goes 1 - 0.33 / 2 of the way to 11 x the tilt
		tilt(0, 5);
		// The target is 100 + 11 × 5 = 155 and each step covers 0.835 of the gap: 100 + 0.835 × 55
		// ≈ 146, then 146 + 0.835 × 9 ≈ 154, and the cursor's left is then 465 + 54 = 519.
		values(100, 146, 0);
		tilt(0, 5);
		values(100, 154, 0);
		at(R.id.imghocursor, 519, 102);
		// Tilts of −20 and 20 push vr and ho past their ends, so both clamp.
		tilt(-20, 20);
		values(0, 200, 0);
		at(R.id.imgvrcursor, 102, 0);
		at(R.id.imghocursor, 565, 102);
		// The long click calibrates, and the next reading becomes the new neutral.
		acc.performLongClick();
		tilt(-20, 20);
		assertEquals(loc("toast_acc_calibrated"), ShadowToast.getTextOfLatestToast());
		assertEquals(loc("touch_mode"), text(R.id.btnaccel));
		// calibrated: the present tilt is neutral
		values(100, 100, 0);
		// Touching the background panel leaves tilt mode, restores the orientation and buttons,
		// and recentres.
		touch(a.findViewById(R.id.panel1), DOWN, 700, 400);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
		assertTrue(a.findViewById(R.id.btnlock).isEnabled() && a.findViewById(R.id.btnsettings).isEnabled());
		assertEquals(loc("accmode"), text(R.id.btnaccel));
		values(100, 100, 0);
		at(R.id.imgvrcursor, 102, 100);
		at(R.id.imghocursor, 465, 102);
	}

	@Test
	public void voiceNeedsALinkARecogniserAndInternetThenObeysWords() throws Exception {
		go();
		// The checks run in order: link, then recognizer, then internet; each failure gives its
		// own toast or dialog.
		menu(1);
		assertEquals(loc("activityrover_bt_connect_first"), ShadowToast.getTextOfLatestToast());
		starter._btman._connectionstate = true;
		menu(1);
		assertNotNull(find(a.getWindow().getDecorView(), loc("msg_title_voice_control_unsupported")));
		click("positive");
		recogniser();
		menu(1);
		assertNotNull(find(a.getWindow().getDecorView(), loc("msg_title_voice_no_internet")));
		click("positive");
		SpeechRecognizer r = voice();
		assertTrue(a.findViewById(R.id.pnlvrec).isShown());
		assertNotNull(shadowOf(r).getLastRecognizerIntent());
		shadowOf(r).triggerOnReadyForSpeech(new Bundle());
		assertEquals(loc("lbl_voice_text_listening"), text(R.id.lblvrecinfo));
		shadowOf(r).triggerOnRmsChanged(5);
		// An RMS of 5 gives alpha 130 and an RMS of 20 gives full opacity.
		assertEquals(Color.argb(130, 255, 0, 0), ((ColorDrawable) a.findViewById(R.id.lblvrecmic).getBackground()).getColor());
		shadowOf(r).triggerOnRmsChanged(20);
		assertEquals(Color.argb(255, 255, 0, 0), ((ColorDrawable) a.findViewById(R.id.lblvrecmic).getBackground()).getColor());
		say(r, "Go", "go left");
		// The result is applied at once; half a second later the values read 10, 10, and five
		// seconds in all bring them back to neutral.
		values(0, 0, 0);
		assertEquals("LEFT", text(R.id.lblvrecrec));
		idle(500);
		values(10, 10, 0);
		idle(4500);
		values(100, 100, 0);
		// A busy error destroys the recognizer and starts listening again with a new one.
		shadowOf(r).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY);
		idle(100);
		SpeechRecognizer r2 = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotSame(r, r2);
		assertTrue(shadowOf(r).isDestroyed());
		assertNotNull(shadowOf(r2).getLastRecognizerIntent());
		say(r2, "exit");
		assertFalse(a.findViewById(R.id.pnlvrec).isShown());
		assertEquals(loc("toast_voice_exit_control"), ShadowToast.getTextOfLatestToast());
		r = voice();
		// Tapping the voice panel also closes it and destroys the recognizer.
		a.findViewById(R.id.pnlvrec).performClick();
		assertFalse(a.findViewById(R.id.pnlvrec).isShown());
		assertTrue(shadowOf(r).isDestroyed());
	}

	@Test
	public void voiceWordsSetTheValues() throws Exception {
		go();
		SpeechRecognizer r = voice();
		// words -> Vr, Ho, Fn
		Object[][] cases = {{"go back", 0, 100, 0}, {"Beck", 200, 100, 0}, {"left right", 100, 0, 0}, {"turn one", "RIGHT", 100, 200, 1},
				{"1 two", 100, 100, 1}, {"2", 100, 100, 2}, {"three", 100, 100, 3}, {"go left 3 stop", 100, 100, 0}};
		for (Object[] c : cases) {
			// The values are reset before each phrase, so every row is checked from neutral.
			activityrover._vrvalue = activityrover._hovalue = 100;
			activityrover._fnvalue = 0;
			int n = c.length - 3;
			say(r, Arrays.copyOf(c, n, String[].class));
			values((Integer) c[n], (Integer) c[n + 1], (Integer) c[n + 2]);
		}
		// The data connection is lost before the result arrives, so the words are ignored and the
		// voice panel closes.
		internet(false);
		say(r, "go");
		values(100, 100, 0);
		assertFalse(a.findViewById(R.id.pnlvrec).isShown());
		assertEquals(loc("toast_voice_internet_lost"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseStopsEverythingAndSendsNeutralResumeRestarts() throws Exception {
		// The sensor is added before start, so the listener is registered from the first resume.
		sensorOn();
		go();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, shadowOf(sm).getListeners().size());
		SpeechRecognizer r = voice();
		say(r, "go left");
		idle(100);
		// The label shows the value minus 100, so vr 0 reads −100 and neutral reads 000.
		assertEquals("Vr:-100", text(R.id.lblvr));
		// Pausing releases the wake lock and the sensor listener, closes voice control, stops its
		// timer and returns to neutral.
		inst.callActivityOnPause(a);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		assertFalse(a.findViewById(R.id.pnlvrec).isShown());
		assertTrue(shadowOf(r).isDestroyed());
		assertFalse(activityrover._tmrvrecstop.getEnabled());
		values(100, 100, 0);
		assertEquals("Vr:000", text(R.id.lblvr));
		inst.callActivityOnResume(a);
		idle(100);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, shadowOf(sm).getListeners().size());
	}

	@Test
	public void anyKeySendsNeutralFirstAndBackEndsVoice() throws Exception {
		go();
		SpeechRecognizer r = voice();
		say(r, "go right three");
		values(0, 200, 3);
		// Any key returns the values to neutral, yet volume up leaves the voice panel open; back
		// closes it.
		a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		values(100, 100, 0);
		assertEquals("Ho:000", text(R.id.lblho));
		assertTrue(a.findViewById(R.id.pnlvrec).isShown());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
		assertFalse(a.findViewById(R.id.pnlvrec).isShown());
		assertTrue(shadowOf(r).isDestroyed());
	}

	@Test
	public void flagScreenPlacesFlagAndLabelForTallAndWideScreens() throws Exception {
		go();
		// AutoScale 1.18 on 800 + 480; the flag is as wide as the panel is tall / 1.175
		menu(4);
		sharetheflag s = open(sharetheflag.class);
		assertEquals(loc("mnu_flag"), ((TextView) s.findViewById(R.id.lblflag)).getText().toString());
		// The flag's width of 301 is 354 / 1.175 ≈ 301.3; the label starts at 301 and takes the
		// remaining 566 − 301 = 265.
		assertArrayEquals(new int[] {0, 0, 566, 354}, geo(s.findViewById(R.id.pnl1)));
		assertArrayEquals(new int[] {0, 0, 301, 354}, geo(s.findViewById(R.id.imgflag)));
		assertArrayEquals(new int[] {301, 265}, new int[] {geo(s.findViewById(R.id.lblflag))[0], geo(s.findViewById(R.id.lblflag))[2]});
		// Back needs both the down and the up event before the flag screen finishes.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(s.isFinishing());
		// The new qualifiers apply to the screen opened next.
		RuntimeEnvironment.setQualifiers("w480dp-h800dp-port");
		menu(4);
		s = open(sharetheflag.class);
		assertArrayEquals(new int[] {0, 0, 354, 424}, geo(s.findViewById(R.id.pnl1)));
		// In portrait the flag is centred at (354 − 301) / 2 ≈ 26; the label sits below at 354,
		// with a height of 424 − 354 = 70.
		assertArrayEquals(new int[] {26, 0, 301, 354}, geo(s.findViewById(R.id.imgflag)));
		assertArrayEquals(new int[] {354, 70}, new int[] {geo(s.findViewById(R.id.lblflag))[1], geo(s.findViewById(R.id.lblflag))[3]});
	}

	@Test
	public void filterAndClampRules() throws Exception {
		// 40 − 0.33 × (40 − 10) = 30.1; a factor of 0 or below returns the first argument
		// unchanged.
		assertEquals(30.1f, activityrover._lowpass(40, 0.33f, 10), 0.01f);
		assertEquals(1f, activityrover._lowpass(100, 5, 0), 0.001f);
		assertEquals(7f, activityrover._lowpass(7, 0, 3), 0f);
		assertEquals(7f, activityrover._lowpass(7, -1, 3), 0f);
		assertEquals(0f, activityrover._constrain(-5, 0, 10), 0f);
		assertEquals(10f, activityrover._constrain(15, 0, 10), 0f);
		assertEquals(5f, activityrover._constrain(5, 0, 10), 0f);
		// NaN is returned as NaN, not clamped to either bound.
		assertTrue(Float.isNaN(activityrover._constrain(Float.NaN, 0, 10)));
	}
}
