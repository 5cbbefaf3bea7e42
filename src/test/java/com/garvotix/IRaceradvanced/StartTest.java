/*
 * Robolectric tests that launch the activityrover screen through the AppTest helpers and check
 * what a launch leaves behind. The class-wide qualifiers run each test on an 800x480 landscape
 * screen, except the portrait test, which overrides them. The tests read the running app through
 * static fields of starter and activityrover, so each test calls start() before touching them. One
 * test writes a key-value store before start() so that the launch finds a stored setting.
 */
package com.garvotix.IRaceradvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest extends AppTest {
	/**
	 * Casts the found view to TextView, so an id that names any other kind of view fails with
	 * ClassCastException.
	 */
	private static String text(activityrover a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void launchOpensTheControlScreenWithTheStoredSettings() throws Exception {
		activityrover a = start();
		assertTrue(new File(starter._workingdir, "iracer").exists());
		assertEquals("Hexapod", starter._msett._get("4_friendly_name"));
		assertEquals(15, starter._msett._get("4_slider_vr_threshold"));
		assertEquals(520, starter._msett._get("app_version"));
		assertEquals("New version installed: see what's new in About.", ShadowToast.getTextOfLatestToast());
		assertEquals("Not connected", text(a, R.id.lblstatus));
		assertTrue(a.findViewById(R.id.imgvrcursor).isShown() && a.findViewById(R.id.imghocursor).isShown());
		assertFalse(a._toolbar.getVisible());
		assertTrue(a._screw[0].getVisible());
		// the keep-alive timer keeps the labels current while nothing is connected
		activityrover._vrvalue = 0;
		idle(100);
		// With _vrvalue set to 0 the label reads Vr:-100, so the label does not show the raw
		// value; idling lets the timer update it first.
		assertEquals("Vr:-100", text(a, R.id.lblvr));
	}

	@Test
	public void anUnlistedStoredLanguageStillSetsUpBluetooth() throws Exception {
		keyvaluestore kvs = new keyvaluestore();
		// The store is filled and closed before start(), so the app finds the stored language when
		// it launches.
		kvs._initialize(new BA(app, null, null, app.getPackageName(), "x"), app.getExternalFilesDir(null).toString(), "iracer");
		kvs._put("setting_currentlanguage", 9);
		kvs._sql.close();
		activityrover a = start();
		a.findViewById(R.id.imgbluetooth).performClick();
		idle(100);
		assertEquals("Bluetooth is off. Please turn it on.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void portraitShowsTheJoystickOrTheButtonsByProfile() throws Exception {
		activityrover a = start();
		assertTrue(a.findViewById(R.id.img4wcursor).isShown());
		assertEquals(View.GONE, a.findViewById(R.id.btn4w).getVisibility());
		// The profile and four-way mode are changed first, and then _handlesettings(true) applies
		// them to the screen that is already shown.
		starter._msett._put("current_profile", starter._profile_arduino_rover);
		activityrover._fourwaymode = false;
		activityrover._handlesettings(true);
		assertTrue(a.findViewById(R.id.btnup).isShown());
		assertFalse(a.findViewById(R.id.img4wcursor).isShown());
	}

	@Test
	public void anUncaughtErrorWritesTheCrashReport() throws Exception {
		start();
		// The handler is called directly on the test thread, so the report gets written without
		// any thread dying.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("wheel fell off"));
		File report = new File(app.getCacheDir(), starter._mcr._getfilename());
		assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("wheel fell off"));
	}
}
