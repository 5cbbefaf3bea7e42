/*
 * Drives the control screen's side menu, its dialogs and the prompts shown on resume through
 * clicks, back keys and pause/resume cycles. It then checks the views on screen, the stored
 * settings and the intents the app started. Helpers look views up under the screen's own layout by
 * tag or by localized text, and each click or back key is followed by idle(100) before any assert.
 * Started intents are taken one at a time through next(), so a test that expects none asserts
 * null. Most tests begin with ready(), which answers the first-start privacy tip.
 */
package com.garvotix.IRaceradvanced;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@Config(qualifiers = "w800dp-h480dp-land")
public class MenuAndDialogsTest extends AppTest {
	/**
	 * The first child of the content frame is the layout the screen set, and all lookups here
	 * search beneath it. top() takes its last child, which the tests tap as the touch outside an
	 * open menu or dialog.
	 */
	private static ViewGroup root(Activity a) {
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static View top(Activity a) {
		return root(a).getChildAt(root(a).getChildCount() - 1);
	}

	/**
	 * Null means no view carries that key's localized text, which is how the tests tell that a
	 * dialog is closed.
	 */
	private static View shown(Activity a, String key) throws Exception {
		return find(root(a), starter._mloc._localize(key));
	}

	private static void tap(View v) {
		v.performClick();
		idle(100);
	}

	private static void tap(Activity a, String tag) {
		tap(find(root(a), tag));
	}

	/**
	 * Calls onKeyDown directly with a key-down event only, so the screen's own back handling runs
	 * without a key-up.
	 */
	private static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	/**
	 * Row numbers follow the order checked in the first test: 2 is menu_settings, 5 mnu_rover, 6
	 * menu_about, 7 menu_share_app_generic and 8 menu_exit.
	 */
	private static void menu(activityrover a, int row) {
		tap(a.findViewById(R.id.btnsettings));
		tap(a, "item" + row);
	}

	/** Leaves the screen and comes back to it. */
	private static void resume(Activity a) {
		// A pause followed by a resume makes the screen run its resume-time checks, which is how
		// the tests bring up the crash-report and restart prompts.
		Instrumentation i = ShadowInstrumentation.getInstrumentation();
		i.callActivityOnPause(a);
		idle(100);
		i.callActivityOnResume(a);
		idle(100);
	}

	private Intent next() {
		// Robolectric hands out started intents in order and returns null when none is left, so
		// each call consumes one.
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent chosen() {
		Intent c = next();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		return c.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private byte[] stream(Intent s) throws Exception {
		Uri u = s.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attachment must be a content Uri with read permission granted. Its bytes are read
		// back through the app's resolver so they can be compared with the source.
		assertEquals("content", u.getScheme());
		assertTrue((s.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		return app.getContentResolver().openInputStream(u).readAllBytes();
	}

	private static File report() throws Exception {
		// Has the crash helper write a report and returns the cache file it names, so a test can
		// check whether the app deleted it.
		starter._mcr._generatereport("at wheel", "boom");
		return new File(Common.File.getDirInternalCache(), starter._mcr._getfilename());
	}

	/** The control screen with the privacy tip of the first start answered. */
	private activityrover ready() throws Exception {
		activityrover a = start();
		tap(a, "positive");
		return a;
	}

	private static String texts(View v) {
		// Hidden views add their text too. Each text ends in a newline, so the about test can
		// match the app label and the version as adjacent lines.
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	private static int count(View v, Object tag) {
		// Counts matches over the whole subtree, so a duplicated entry gives more than 1. The tag
		// argument must not be null.
		int n = tag.equals(v.getTag()) ? 1 : 0;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				n += count(((ViewGroup) v).getChildAt(i), tag);
		return n;
	}

	@Test
	public void settingsButtonOpensTheMenuWhoseRowsRunTheirHandlers() throws Exception {
		activityrover a = ready();
		tap(a.findViewById(R.id.btnsettings));
		assertTrue(a._toolbar.getVisible());
		// rows[i] is the key whose localized text must appear under the row tagged "item" + i.
		String[] rows = {"mnu_bt_conn", "mnu_voice", "menu_settings", "mnu_bt_open", "mnu_flag", "mnu_rover", "menu_about", "menu_share_app_generic", "menu_exit"};
		for (int i = 0; i < 9; i++)
			assertTrue(texts(find(root(a), "item" + i)).contains(starter._mloc._localize(rows[i])));
		tap(a, "item2");
		assertFalse(a._toolbar.getVisible());
		assertNull(find(root(a), "item0"));
		assertEquals(actsettingnew.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void backArrowOrOutsideClosesTheMenu() throws Exception {
		activityrover a = ready();
		// Case 0 closes the menu with the back key, 1 with the menu image and 2 with a touch on
		// the topmost overlay.
		for (int way = 0; way < 3; way++) {
			tap(a.findViewById(R.id.btnsettings));
			if (way == 0)
				back(a);
			else
				tap(way == 1 ? a._imgmenu.getObject() : top(a));
			assertFalse(a._toolbar.getVisible());
			assertNull(find(root(a), "item0"));
		}
		// None of the three ways reaches the quit question, and the screen keeps running.
		assertNull(shown(a, "dialog_quit"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void exitAsksThenStoresTheReminderAndFinishes() throws Exception {
		activityrover a = ready();
		// With nothing open, back asks the quit question, and a negative answer dismisses it
		// without finishing.
		back(a);
		tap(a, "negative");
		assertNull(shown(a, "dialog_quit"));
		assertFalse(a.isFinishing());
		menu(a, 8);
		assertNotNull(shown(a, "dialog_quit"));
		tap(a, "positive");
		assertEquals(10, starter._msett._get("app_developer_support_timer"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitOffersTheSupportPageWhenDue() throws Exception {
		activityrover a = ready();
		// An initialized support helper and a last-shown time of 0 make the support page due, so
		// confirming exit offers the page instead of finishing.
		starter._dev._isinitialized = true;
		starter._msett._put("app_developer_support_lastshown", 0L);
		back(a);
		tap(a, "positive");
		assertFalse(a.isFinishing());
		assertNotNull(shown(a, "dev_show_supportpage_open_title"));
		tap(a, "positive");
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://dev.apps.example/apps/developer/developer.html", view.getDataString());
		// After the page is opened a second dialog follows, and only its positive answer finishes
		// the screen.
		assertNotNull(shown(a, "dev_show_supportpage_back_title"));
		assertFalse(a.isFinishing());
		tap(a, "positive");
		assertTrue(a.isFinishing());
	}

	@Test
	public void shareTutorialSendsTheZipOrShowsTheError() throws Exception {
		activityrover a = ready();
		menu(a, 5);
		tap(a, "positive");
		Intent s = chosen();
		assertEquals(Intent.ACTION_SEND, s.getAction());
		assertEquals("application/zip", s.getType());
		assertArrayEquals(app.getAssets().open("arduinorover.zip").readAllBytes(), stream(s));
		// Replacing the shared folder with a plain file of the same name makes the second export
		// fail, so the error dialog shows and nothing is started.
		File shared = new File(starter._provider._sharedfolder);
		for (File f : shared.listFiles())
			f.delete();
		assertTrue(shared.delete() && shared.createNewFile());
		menu(a, 5);
		tap(a, "positive");
		assertNotNull(shown(a, "actrover_sharetutorial_error"));
		assertNull(next());
	}

	@Test
	public void shareAppOffersTheStoreLinkOrSaysNotFound() throws Exception {
		activityrover a = ready();
		menu(a, 7);
		assertEquals("https://play.google.com/store/apps/details?id=com.garvotix.IRaceradvanced", chosen().getStringExtra(Intent.EXTRA_TEXT));
		assertNull(shown(a, "msg_title_intent_not_found"));
		// With activity checking on, Robolectric throws when no activity resolves an intent, and
		// the app must then show its not-found message.
		shadowOf(app).checkActivities(true);
		menu(a, 7);
		assertNotNull(shown(a, "msg_title_intent_not_found"));
	}

	@Test
	public void aboutShowsEachEntryOnceAndOpensLinks() throws Exception {
		activityrover a = ready();
		String[] urls = {"https://play.google.com/store/apps/details?id=com.example.roottester", "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_2",
				"https://dev.apps.example/apps/privacy/iracer_privacy.html", "https://instagram.com/exampledev", "mailto:support@apps.example"};
		// Opening the about page twice proves that reopening adds no entries again: each link tag
		// must appear exactly once.
		for (int open = 0; open < 2; open++) {
			menu(a, 6);
			String t = texts(top(a));
			assertTrue(t.contains(Common.Application.getLabelName() + "\n" + Common.Application.getVersionName()) && t.contains("Version 5.20M"));
			for (String u : urls)
				assertEquals(u, 1, count(root(a), u));
			back(a);
			assertNull(find(root(a), "back"));
		}
		menu(a, 6);
		tap(a, urls[3]);
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(urls[3], view.getDataString());
	}

	@Test
	public void privacyTipStoresTheAnswerOncePerProcess() throws Exception {
		activityrover a = start();
		// A touch outside the first-start tip leaves it open, since its check box can still be
		// tapped afterwards.
		tap(top(a));
		tap(a, "check");
		tap(a, "positive");
		assertEquals(true, starter._msett._get("app_policy_accepted"));
		// Clearing the stored answer and resuming does not bring the tip back within the same
		// process.
		starter._msett._put("app_policy_accepted", false);
		resume(a);
		assertNull(find(root(a), "check"));
	}

	@Test
	public void crashReportFoundOnResumeIsMailedOrDeleted() throws Exception {
		activityrover a = ready();
		File report = report();
		// Resuming with a report on disk asks about it. A positive answer mails the report with
		// the crash message attached and deletes the file.
		resume(a);
		tap(a, "positive");
		Intent s = chosen();
		assertArrayEquals(new String[] {"support@apps.example"}, s.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(new String(stream(s), "UTF-8").contains("boom"));
		assertFalse(report.exists());
		report();
		resume(a);
		// A negative answer deletes the report as well and starts nothing.
		tap(a, "negative");
		assertFalse(report.exists());
		assertNull(next());
	}

	@Test
	public void languageChangeAsksToRestartThenExits() throws Exception {
		activityrover a = ready();
		// A pending restart flag is picked up on resume, and the process is killed only after the
		// restart dialog's positive answer.
		starter._mustrestart = true;
		resume(a);
		tap(top(a));
		assertNotNull(shown(a, "app_restart_required_title"));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		tap(a, "positive");
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backClosesTheTopmostFirst() throws Exception {
		activityrover a = ready();
		tap(a.findViewById(R.id.btnsettings));
		File report = report();
		resume(a);
		// Back closes the menu first even though the crash dialog came later. The next back
		// dismisses that dialog, which also deletes the report.
		back(a);
		assertFalse(a._toolbar.getVisible());
		assertNull(find(root(a), "item0"));
		assertNotNull(shown(a, "msg_crash_report_found_title"));
		back(a);
		assertNull(shown(a, "msg_crash_report_found_title"));
		assertFalse(report.exists());
		menu(a, 6);
		report();
		resume(a);
		// With the about page open under a new crash dialog, back closes the dialog, then the
		// page. Only a further back asks to quit.
		back(a);
		assertNull(shown(a, "msg_crash_report_found_title"));
		assertNotNull(find(root(a), "back"));
		back(a);
		assertNull(find(root(a), "back"));
		assertNull(shown(a, "dialog_quit"));
		back(a);
		assertNotNull(shown(a, "dialog_quit"));
	}

	@Test
	public void stackedDialogsEachResumeTheirOwnWaitAndOutsideTouchGivesNone() throws Exception {
		activityrover a = ready();
		// The quit dialog stays open while a crash dialog stacks on top of it. Answering the crash
		// dialog leaves the quit question waiting, and negative then closes it without finishing.
		back(a);
		File report = report();
		resume(a);
		tap(a, "positive");
		assertFalse(report.exists());
		assertNotNull(chosen());
		assertFalse(a.isFinishing());
		assertNotNull(shown(a, "dialog_quit"));
		tap(a, "negative");
		assertNull(shown(a, "dialog_quit"));
		assertFalse(a.isFinishing());
		report();
		resume(a);
		// A touch outside the crash dialog closes it with no answer given, yet the report is still
		// deleted.
		tap(top(a));
		assertNull(shown(a, "msg_crash_report_found_title"));
		assertFalse(report.exists());
	}
}
