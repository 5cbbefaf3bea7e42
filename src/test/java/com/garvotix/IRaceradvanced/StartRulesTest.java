/*
 * Checks the start-up rules without any screen: the per-profile defaults, the typed settings
 * store, the localizer's fallbacks and the CRC-8 helper. setUp resets the process globals, then
 * initializes the settings store and the localizer against the application context. tearDown
 * closes both database handles, so the next test initializes them again.
 */
package com.garvotix.IRaceradvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
	private BA ba;

	@Before
	public void setUp() throws Exception {
		starter._process_globals();
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.garvotix.IRaceradvanced", "x");
		starter._msett._initialize(ba, Common.File.getDirInternal(), "iracer");
		starter._mloc._initialize(ba, Common.File.getDirAssets(), "local.db", "en");
	}

	@After
	public void tearDown() {
		starter._msett._sql.close();
		starter._mloc._sql.close();
	}

	@Test
	public void preferencesWriteEachProfileOnce() throws Exception {
		starter._createpreferences();
		// key=values of profiles 0 (I-Racer), 1 (rover), 2 (custom), 3 (servo), 4 (hexapod)
		String[] defaults = {"device=iracer|arduino|custom|bt_servocontrol|hexapod", "friendly_name=I-Racer|Arduino Rover|Arduino Custom|Cyclone|Hexapod",
				"bth_name=||||", "bth_mac_address=||||", "slider_ho_inverted=false|false|false|false|false", "slider_vr_inverted=false|false|false|false|false",
				"slider_ho_acceleration=100|100|100|10|100", "slider_vr_acceleration=100|100|100|10|100", "slider_ho_threshold=10|10|10|10|15",
				"slider_vr_threshold=10|10|10|10|15", "slider_ho_stroke=100|100|100|40|100", "slider_vr_stroke=100|100|100|40|100",
				"accelerometer_gain=2|2|2|2|2", "landscape_theme=0|4|0|1|0", "keepalive_timer=true|false|false|false|false"};
		for (String d : defaults) {
			// The -1 limit keeps empty fields. For bth_name=|||| it yields five empty strings,
			// where a plain split would drop them all and v[p] would fail.
			String[] v = d.split("=", -1)[1].split("\\|", -1);
			// Stored values are compared as text, so numbers, booleans and names are checked
			// alike.
			for (int p = 0; p < 5; p++)
				assertEquals(p + "_" + d, v[p], String.valueOf(starter._msett._get(p + "_" + d.split("=")[0])));
		}
		starter._msett._put("3_slider_ho_stroke", 77);
		// A second run keeps the changed 77, so existing keys are not overwritten.
		starter._createpreferences();
		assertEquals(Integer.valueOf(77), starter._msett._get("3_slider_ho_stroke"));
		assertEquals(Boolean.FALSE, starter._msett._get("app_policy_accepted"));
	}

	@Test
	public void storeKeepsTypes() throws Exception {
		// One value of each type is stored, including a Long above the int range. Keys such as k7
		// and ktrue come from each value's text.
		Object[] values = {Integer.valueOf(7), Boolean.TRUE, Long.valueOf(1L << 40), "text", Float.valueOf(2.5f)};
		for (Object v : values)
			starter._msett._put("k" + v, v);
		for (Object v : values)
			assertEquals(v, starter._msett._get("k" + v));
		assertNull(starter._msett._get("missing"));
		starter._msett._deleteall();
		assertFalse(starter._msett._containskey("k7"));
	}

	@Test
	public void localizerFallsBack() throws Exception {
		starter._mloc._forcelocale("it", "en");
		assertEquals("Condividi la bandiera", starter._mloc._localize("mnu_flag"));
		// An unknown locale falls back to en, and an unknown key comes back unchanged.
		starter._mloc._forcelocale("xx", "en");
		assertEquals("Share the flag", starter._mloc._localize("mnu_flag"));
		assertEquals("no_such_key", starter._mloc._localize("no_such_key"));
		// The parameter is placed into the localized message, and the first 31 characters are
		// checked.
		String msg = starter._mloc._localizeparams("dev_show_supportpage_open_msg", Common.ArrayToList(new Object[] {"App V.1\n"}));
		assertEquals("Thank you for using App V.1\nThe", msg.substring(0, 31));
	}

	@Test
	public void crc8OfOneWireVector() throws Exception {
		byte[] rom = {0x02, 0x1C, (byte) 0xB8, 0x01, 0x00, 0x00, 0x00, (byte) 0xA2};
		// The eighth byte equals the CRC-8 of the first seven, so running the CRC over all eight
		// gives 0.
		assertEquals(0xA2, general._crc8(ba, rom, 7));
		assertEquals(0, general._crc8(ba, rom, 8));
	}
}
