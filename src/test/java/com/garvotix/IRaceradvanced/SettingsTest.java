/*
 * Opens the settings page from the control screen's side menu, changes its controls and leaves it.
 * It then checks what reached the settings store and what the control screen applied on resume.
 * The field a holds one control screen per test, so page() can be called again after
 * backToControl(). pickSettings() pauses that screen, and backToControl() must resume it before
 * its applied values are read. Changes stay on the page until it is left with its back control or
 * the back key.
 */
package com.garvotix.IRaceradvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsTest extends AppTest {
	private activityrover a;
	private final Instrumentation inst = new Instrumentation();

	/** Starts the app (answering the privacy dialog), picks Settings in the side menu; the control screen pauses. */
	private void pickSettings() throws Exception {
		if (a == null) {
			a = start();
			// The first-start privacy dialog is answered only when it is present.
			if (find(root(a), "positive") != null)
				click(a, "positive");
		}
		a.findViewById(R.id.btnsettings).performClick();
		idle(100);
		click(a, "item2");
		// Robolectric only records the started settings activity, so the test pauses the control
		// screen itself.
		inst.callActivityOnPause(a);
	}

	private actsettingnew page() throws Exception {
		pickSettings();
		return open(actsettingnew.class);
	}

	/** The settings page finished: the control screen resumes. */
	private void backToControl() {
		inst.callActivityOnResume(a);
		idle(100);
	}

	private static View root(Activity x) {
		return x.getWindow().getDecorView();
	}

	private static void click(Activity x, String tag) {
		find(root(x), tag).performClick();
		idle(100);
	}

	private static void back(Activity x) {
		x.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	private static int progress(Activity x, String key) {
		return ((SeekBar) find(root(x), key)).getProgress();
	}

	private static String loc(String key) throws Exception {
		return starter._mloc._localize(key);
	}

	@Test
	public void pageShowsTheProfileEntriesAndRebuildsOnProfileChange() throws Exception {
		pickSettings();
		// These are set before the page opens so it reads them. A stroke of 70 shows as progress 6
		// and 30 as 2, matching value = 10 × progress + 10.
		starter._msett._put("0_slider_vr_stroke", 70);
		starter._msett._put("1_slider_vr_stroke", 30);
		actsettingnew s = open(actsettingnew.class);
		for (String k : new String[] {"setting_currentlanguage", "current_profile", "0_slider_ho_threshold", "0_slider_vr_threshold",
				"0_slider_ho_stroke", "0_accelerometer_gain", "0_landscape_theme", "setting_restore_app"})
			assertNotNull(k, find(root(s), k));
		// Profile 0 hides the inverted and acceleration entries, while profile 1 shows them and
		// hides keep-alive.
		assertNull(find(root(s), "0_slider_ho_inverted"));
		assertNull(find(root(s), "0_slider_vr_acceleration"));
		assertEquals(6, progress(s, "0_slider_vr_stroke"));
		assertEquals(3, progress(s, "0_accelerometer_gain"));
		assertTrue(((CompoundButton) find(root(s), "0_keepalive_timer")).isChecked());
		assertFalse(((CompoundButton) find(root(s), "setting_restore_app")).isChecked());
		click(s, "current_profile");
		// Choosing the current profile again keeps the page and its values.
		click(s, "item0");
		assertFalse(s.isFinishing());
		assertEquals(6, progress(s, "0_slider_vr_stroke"));
		click(s, "current_profile");
		click(s, "item1");
		assertEquals(1, starter._msett._get("current_profile"));
		assertFalse(s.isFinishing());
		assertNull(find(root(s), "0_keepalive_timer"));
		assertNull(find(root(s), "1_keepalive_timer"));
		assertNotNull(find(root(s), "1_slider_ho_inverted"));
		assertNotNull(find(root(s), "1_slider_vr_acceleration"));
		assertEquals(2, progress(s, "1_slider_vr_stroke"));
		// The theme entry shows the name for profile 1's stored value 4, whose text key is
		// cat6string5. List row n stores value n and shows key cat6string(n+1).
		assertNotNull(find(find(root(s), "1_landscape_theme"), loc("cat6string5")));
	}

	@Test
	public void leavingStoresTheChangesAndTheControlScreenAppliesThem() throws Exception {
		actsettingnew s = page();
		((SeekBar) find(root(s), "0_slider_ho_threshold")).setProgress(4);
		((SeekBar) find(root(s), "0_slider_ho_stroke")).setProgress(2);
		((CompoundButton) find(root(s), "0_keepalive_timer")).setChecked(false);
		click(s, "0_landscape_theme");
		click(s, "item3");
		click(s, "back");
		assertTrue(s.isFinishing());
		// Progress 4 is stored as the float 50, while the list pick and the switch stay int and
		// boolean.
		assertEquals(50f, starter._msett._get("0_slider_ho_threshold"));
		assertEquals(false, starter._msett._get("0_keepalive_timer"));
		assertEquals(3, starter._msett._get("0_landscape_theme"));
		backToControl();
		// On resume the control screen applies the stored values: threshold 50, stroke 30 from
		// progress 2, theme 3 and keep-alive off.
		assertEquals(50, activityrover._xslidertrg, 0);
		assertEquals(30, activityrover._hostroke, 0);
		assertEquals(3, activityrover._bkgrounds);
		assertFalse(activityrover._keepamode);
	}

	@Test
	public void anotherLanguageIsStoredForcedAndAsksForARestart() throws Exception {
		actsettingnew s = page();
		click(s, "setting_currentlanguage");
		click(s, "item2");
		click(s, "back");
		// The language pick is stored and forced at once, so the localizer already returns the new
		// text. A confirming dialog keeps the page open.
		assertEquals(2, starter._msett._get("setting_currentlanguage"));
		assertEquals("Condividi la bandiera", loc("mnu_flag"));
		assertNotNull(find(root(s), loc("msg_new_lang_chosen")));
		assertFalse(s.isFinishing());
		click(s, "positive");
		assertTrue(s.isFinishing());
		backToControl();
		assertNotNull(find(root(a), loc("app_restart_required_title")));
		// The control screen shows the restart prompt on resume and clears the flag.
		assertFalse(starter._mustrestart);
	}

	@Test
	public void restoreAppAsksFirstAndWritesTheDefaultsOnYes() throws Exception {
		actsettingnew s = page();
		// A stray key shows whether the store was wiped.
		starter._msett._put("junk", 1);
		((CompoundButton) find(root(s), "setting_restore_app")).setChecked(true);
		click(s, "back");
		// Leaving with restore checked asks first. A negative answer finishes without touching the
		// store or flagging a restart.
		assertFalse(s.isFinishing());
		click(s, "negative");
		assertTrue(s.isFinishing());
		assertTrue(starter._msett._containskey("junk"));
		assertFalse(starter._mustrestart);
		backToControl();
		s = page();
		((CompoundButton) find(root(s), "setting_restore_app")).setChecked(true);
		click(s, "back");
		click(s, "positive");
		assertTrue(s.isFinishing());
		// A positive answer wipes the store, writes the defaults again with the privacy tip
		// unanswered, and flags a restart.
		assertFalse(starter._msett._containskey("junk"));
		assertEquals(100, starter._msett._get("0_slider_ho_stroke"));
		assertEquals(false, starter._msett._get("app_policy_accepted"));
		assertTrue(starter._mustrestart);
	}

	@Test
	public void pauseAndRecreateKeepTheUnsavedValues() throws Exception {
		pickSettings();
		// A controller built from the started intent lets the test pause, resume and recreate the
		// page itself.
		ActivityController<actsettingnew> c = Robolectric.buildActivity(actsettingnew.class, shadowOf(app).getNextStartedActivity()).setup();
		idle(100);
		((SeekBar) find(root(c.get()), "0_slider_vr_threshold")).setProgress(7);
		c.pause();
		c.resume();
		idle(100);
		assertEquals(7, progress(c.get(), "0_slider_vr_threshold"));
		((CompoundButton) find(root(c.get()), "0_keepalive_timer")).setChecked(false);
		click(c.get(), "0_landscape_theme");
		click(c.get(), "item3");
		c.recreate();
		idle(100);
		assertEquals(7, progress(c.get(), "0_slider_vr_threshold"));
		assertFalse(((CompoundButton) find(root(c.get()), "0_keepalive_timer")).isChecked());
		assertNotNull(find(find(root(c.get()), "0_landscape_theme"), loc("cat6string4")));
		// Recreation keeps the unsaved slider, switch and theme pick, while the store still holds
		// the default 10. Leaving then stores progress 7 as 80.
		assertEquals(10, starter._msett._get("0_slider_vr_threshold"));
		back(c.get());
		assertTrue(c.get().isFinishing());
		assertEquals(80f, starter._msett._get("0_slider_vr_threshold"));
		assertEquals(false, starter._msett._get("0_keepalive_timer"));
		assertEquals(3, starter._msett._get("0_landscape_theme"));
	}

	@Test
	public void backClosesAnOpenDialogFirstThenThePageStoringNothingUnchanged() throws Exception {
		actsettingnew s = page();
		click(s, "setting_currentlanguage");
		// The first back closes only the open language list.
		back(s);
		assertNull(find(root(s), "item0"));
		assertFalse(s.isFinishing());
		back(s);
		assertTrue(s.isFinishing());
		// Leaving without changes leaves the defaults in place.
		assertEquals(10, starter._msett._get("0_slider_vr_threshold"));
		assertEquals(true, starter._msett._get("0_keepalive_timer"));
	}
}
