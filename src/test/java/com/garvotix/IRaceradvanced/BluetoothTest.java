/*
 * Drives the control screen's Bluetooth path under Robolectric with a shadow adapter on which a
 * single device named "Car" is paired. The app is started through AppTest.start and steered
 * through the settings menu rows by their tags. Connections run over the shadow RFCOMM socket
 * returned by sock(); tests block, fail, feed or close it. until() pumps the main looper while the
 * app's background threads work, and sent() reads the bytes the app wrote to that socket. Before a
 * later attempt needs a new socket, tests call ShadowBluetoothDevice.reset and then take one again
 * from sock().
 */
package com.garvotix.IRaceradvanced;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Landscape 800 × 480 dp, so the control screen builds its landscape layout.
 */
@Config(qualifiers = "w800dp-h480dp-land")
public class BluetoothTest extends AppTest {
	/**
	 * MAC is the address of the only bonded device; SETTINGS is the intent action the app must
	 * fire when it sends the user to the system Bluetooth screen.
	 */
	private static final String MAC = "00:11:22:33:44:55", SETTINGS = "android.settings.BLUETOOTH_SETTINGS";
	private final BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
	private BluetoothDevice car;
	private activityrover a;

	/** Starts the app with "Car" paired and Bluetooth on or off, answering the privacy dialog. */
	private void go(boolean on) throws Exception {
		// The adapter state is set before start so that the app already sees it while starting up.
		shadowOf(ad).setEnabled(on);
		car = ad.getRemoteDevice(MAC);
		shadowOf(car).setName("Car");
		// The bonded set holds exactly this device, so the device list offers "Car" as its only
		// entry.
		shadowOf(ad).setBondedDevices(Collections.singleton(car));
		a = start();
		// find skips views that are not visible, so the privacy dialog is answered only when its
		// positive button is actually shown.
		if (find(root(), "positive") != null)
			click("positive");
	}

	private View root() {
		return a.getWindow().getDecorView();
	}

	/**
	 * find returns null when no visible view has the tag, so a missing button fails the test with
	 * a NullPointerException; the 100 ms idle lets the UI work posted by the click run.
	 */
	private void click(String tag) {
		find(root(), tag).performClick();
		idle(100);
	}

	/**
	 * Opens the settings menu, then picks its row; the menu rows are tagged item0, item1 and so
	 * on.
	 */
	private void menu(int row) {
		a.findViewById(R.id.btnsettings).performClick();
		idle(100);
		click("item" + row);
	}

	private String status() {
		return ((TextView) a.findViewById(R.id.lblstatus)).getText().toString();
	}

	/**
	 * The tests configure this socket's connect behaviour before the app connects, and afterwards
	 * read from it or feed it.
	 */
	private static BluetoothSocket sock() throws IOException {
		return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC).createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	/** Runs what the background threads posted until c holds. */
	private static void until(BooleanSupplier c) throws InterruptedException {
		// Gives up after 300 rounds of about 10 ms, roughly three seconds, and the final assert
		// then fails the test instead of letting it hang.
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(c.getAsBoolean());
	}

	/** What the app has sent so far (waiting for at least n bytes). */
	private static byte[] sent(BluetoothSocket s, int n) throws Exception {
		InputStream in = shadowOf(s).getOutputStreamSink();
		// Waits up to about two seconds for n bytes, then 20 ms more so bytes still in flight are
		// caught. Everything available is read, so the result can be longer than n. With n = 0 it
		// drains whatever is pending, which callers use to discard earlier traffic.
		for (int i = 0; i < 200 && in.available() < n; i++)
			Thread.sleep(10);
		Thread.sleep(20);
		return in.readNBytes(in.available());
	}

	/** Menu connect, a new device, the paired "Car"; returns the connected socket. */
	private BluetoothSocket connect() throws Exception {
		go(true);
		// Row 0 opens the device list; the first item0 is "Connect a new device" and the second
		// item0 is the paired "Car" in the list that follows.
		menu(0);
		click("item0");
		click("item0");
		until(() -> activityrover._connectiondone);
		return sock();
	}

	private static int attempts() {
		// Each log line under the B4A tag reading exactly "BtMan> connected: false" is counted as
		// one failed connection attempt.
		return (int) ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals("BtMan> connected: false")).count();
	}

	private boolean icon(String file) throws IOException {
		ImageView v = a.findViewById(R.id.imgbluetooth);
		// Compares pixels with a freshly decoded asset, so the check is independent of which
		// drawable object the view holds.
		return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(app.getAssets().open(file)));
	}

	@Test
	public void connectWithBluetoothOffOpensTheBluetoothSettings() throws Exception {
		go(false);
		// With the adapter off, tapping the Bluetooth icon shows a toast and opens the system
		// settings instead of connecting.
		a.findViewById(R.id.imgbluetooth).performClick();
		idle(100);
		assertEquals("Bluetooth is off. Please turn it on.", ShadowToast.getTextOfLatestToast());
		assertEquals(SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void menuOpensTheBluetoothSettings() throws Exception {
		go(true);
		menu(3);
		assertEquals(SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void connectingToAPairedDeviceStoresItAndShowsTheLink() throws Exception {
		go(true);
		BluetoothSocket s = sock();
		// The blocked connect holds the first attempt open, so the progress text "Attempt 1/5" can
		// be checked before the link completes.
		shadowOf(s).blockConnect();
		menu(0);
		// With no saved device, the list has only the "Connect a new device" row.
		assertNull(find(root(), "item1"));
		assertEquals("Connect a new device", ((TextView) find(root(), "item0")).getText().toString());
		click("item0");
		assertEquals("Car", ((TextView) find(root(), "item0")).getText().toString());
		click("item0");
		// The chosen device's name and MAC are stored under the 0_ prefixed keys before the
		// connection has finished.
		assertEquals("Car", starter._msett._get("0_bth_name"));
		assertEquals(MAC, starter._msett._get("0_bth_mac_address"));
		assertNotNull(find(root(), "Connecting to:\nCar\nAttempt 1/5"));
		shadowOf(s).unblockConnect();
		until(() -> activityrover._connectiondone);
		assertEquals("Connected to: Car", status());
		assertTrue(icon("icons/bth_connected.png"));
		assertEquals(200, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		// No visible view is tagged negative, so the progress dialog is gone once connected.
		assertNull(find(root(), "negative"));
		// the saved device is offered next time
		menu(0);
		assertEquals("I-Racer  (Car)", ((TextView) find(root(), "item1")).getText().toString());
	}

	@Test
	public void aFailedConnectionRetriesFiveTimesUnlessTheDialogIsClosed() throws Exception {
		go(true);
		BluetoothSocket s = sock();
		// Every connect on this socket throws, so each attempt fails.
		shadowOf(s).setConnectException(new IOException("no car"));
		s.close();
		menu(0);
		click("item0");
		click("item0");
		// The failure toast appears after the last attempt; the extra second lets any further
		// attempt show up, so the count below proves there are exactly five.
		until(() -> "Connection failed: Car".equals(ShadowToast.getTextOfLatestToast()));
		idle(1000);
		assertEquals(5, attempts());
		assertFalse(activityrover._connectiondone);
		assertNull(find(root(), "negative"));
		// again with the saved device, closing the progress dialog during the first attempt
		ShadowToast.reset();
		ShadowBluetoothDevice.reset();
		s = sock();
		shadowOf(s).setConnectException(new IOException("no car"));
		shadowOf(s).blockConnect();
		menu(0);
		click("item1");
		// The progress dialog's negative button is pressed while the first attempt is still
		// blocked; the total of six means only one more attempt was made after five in the earlier
		// round.
		click("negative");
		s.close();
		until(() -> "Connection failed: Car".equals(ShadowToast.getTextOfLatestToast()));
		idle(1000);
		assertEquals(6, attempts());
	}

	@Test
	public void aLostLinkReconnectsFromTheFirstAttempt() throws Exception {
		BluetoothSocket s = connect();
		ShadowBluetoothDevice.reset();
		BluetoothSocket s2 = sock();
		shadowOf(s2).blockConnect();
		// Closing the feeder ends the app's input stream, which the app treats as a lost link.
		shadowOf(s).getInputStreamFeeder().close();
		until(() -> find(root(), "Connecting to:\nCar\nAttempt 1/5") != null);
		assertEquals("Connection lost. Reconnecting...", ShadowToast.getTextOfLatestToast());
		assertFalse(activityrover._connectiondone);
		assertFalse(s.isConnected());
		assertEquals("Not connected", status());
		assertTrue(icon("icons/bth_w.png"));
		shadowOf(s2).unblockConnect();
		until(() -> activityrover._connectiondone);
	}

	@Test
	public void eachKeepAliveTickSendsTheProfilePacket() throws Exception {
		BluetoothSocket s = connect();
		activityrover._vrvalue = 0;
		// A repeat count of 5 makes the keep-alive zero show within the 500 ms window.
		activityrover._steerrepeat = 5;
		sent(s, 0);
		idle(500);
		// I-Racer full forward (31) on each of ten ticks, the keep-alive zero before every fifth
		assertArrayEquals(new byte[] {31, 31, 31, 31, 0, 31, 31, 31, 31, 31, 0, 31}, sent(s, 12));
	}

	private static byte[] packet(BluetoothSocket s, int profile, double ho, double vr, int n) throws Exception {
		activityrover._btcodetype = profile;
		activityrover._hovalue = ho;
		activityrover._vrvalue = vr;
		// Calls the tick directly instead of waiting for the timer, so exactly one packet follows
		// each call.
		activityrover._tmrkeepalive_tick();
		return sent(s, n);
	}

	@Test
	public void packetsFollowTheProfileRules() throws Exception {
		BluetoothSocket s = connect();
		sent(s, 0);
		activityrover._keepamode = false;
		activityrover._fnvalue = 7;
		activityrover._hoinverted = true;
		// I-Racer (thresholds 10): 16 x (steering + direction) + speed step; inversion ignored
		assertArrayEquals(new byte[] {31}, packet(s, 0, 100, 0, 1));
		assertArrayEquals(new byte[] {111}, packet(s, 0, 150, 0, 1));
		assertArrayEquals(new byte[] {127}, packet(s, 0, 0, 200, 1));
		assertArrayEquals(new byte[] {38}, packet(s, 0, 100, 140, 1));
		assertArrayEquals(new byte[] {0}, packet(s, 0, 105, 95, 1));
		// hexapod: function, x inverted (150 -> 50), y within the threshold, 255
		assertArrayEquals(new byte[] {7, 50, 100, -1}, packet(s, 4, 150, 105, 4));
		// servo board: strokes 300 and 50 with clamping, acceleration bytes 2.5 x 40 and 2.5 x 110 (low 8 bits)
		activityrover._hoinverted = false;
		activityrover._hostroke = 300;
		activityrover._vrstroke = 50;
		activityrover._hoservoacc = 40;
		activityrover._vrservoacc = 110;
		// 2.5 × 40 = 100, and 2.5 × 110 = 275, which leaves 275 − 256 = 19 in the low byte.
		assertArrayEquals(new byte[] {(byte) 0xC8, 0, 100, (byte) 138, 19, -1}, packet(s, 3, 20, 175, 6));
		// rover and custom: seven bytes ending in the CRC-8 of the first six
		byte[] rover = {7, (byte) 200, 100, 100, 19, -1, (byte) 176};
		assertArrayEquals(rover, packet(s, 1, 180, 100, 7));
		assertArrayEquals(rover, packet(s, 2, 180, 100, 7));
	}

	private static void feed(OutputStream o, String text) throws IOException {
		o.write(text.getBytes());
		o.flush();
	}

	@Test
	public void textFromTheCarShowsInTheStatusLabel() throws Exception {
		OutputStream carOut = shadowOf(connect()).getInputStreamFeeder();
		TextView st = a.findViewById(R.id.lblstatus);
		// "A" is completed and then replaced; "B\rC" shows as "BC", so a lone CR is dropped; "Wor"
		// waits for its CRLF.
		feed(carOut, "A\r\nB\rC\r\nWor");
		until(() -> status().equals("BC"));
		assertEquals(TextUtils.TruncateAt.MARQUEE, st.getEllipsize());
		feed(carOut, "ld\r\n");
		until(() -> status().equals("World"));
		// more than 1024 pending characters are dropped
		feed(carOut, "x".repeat(1000));
		until(() -> activityrover._combuffer.length() == 1000);
		// 1000 + 30 + 2 = 1032 pending characters exceed 1024, so the buffer is emptied and the
		// status keeps its last line.
		feed(carOut, ("y".repeat(30) + "\r\n"));
		until(() -> activityrover._combuffer.isEmpty());
		assertEquals("World", status());
		// an empty line doesn't hold up the messages after it
		feed(carOut, "\r\nNext\r\n");
		until(() -> status().equals("Next"));
	}

	@Test
	public void reconnectingOrClosingTheScreenDropsTheLink() throws Exception {
		BluetoothSocket s = connect();
		Instrumentation in = new Instrumentation();
		// A pause followed by a resume leaves the link up.
		in.callActivityOnPause(a);
		in.callActivityOnResume(a);
		idle(100);
		assertTrue(s.isConnected());
		ShadowBluetoothDevice.reset();
		menu(0);
		// Picking the saved device while connected first drops the old socket; the reconnect then
		// uses the new socket from sock().
		click("item1");
		assertEquals("Bluetooth device disconnected", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isConnected());
		assertThrows(IOException.class, () -> shadowOf(s).getInputStreamFeeder().write(1));
		until(() -> activityrover._connectiondone);
		BluetoothSocket s2 = sock();
		assertTrue(s2.isConnected());
		// A pause while the activity is finishing closes the socket and clears the manager's
		// connection state.
		a.finish();
		in.callActivityOnPause(a);
		assertFalse(s2.isConnected());
		assertFalse(starter._btman._connectionstate);
		assertThrows(IOException.class, () -> shadowOf(s2).getInputStreamFeeder().write(1));
		assertEquals("Not connected", status());
	}

	private void broadcast(Intent i) {
		app.sendBroadcast(i);
		// The 10 ms idle lets the registered receivers run before the asserts.
		idle(10);
	}

	private void state(int st) {
		broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, st));
	}

	@Test
	public void managerEnablesSearchesListensAndReportsTheState() throws Exception {
		go(false);
		bluetoothmanager bm = starter._btman;
		assertFalse(bm._isenabled());
		// Enabling the adapter alone does not set _bluetoothstate; only the STATE_ON broadcast
		// does.
		assertTrue(bm._enableadapter());
		assertTrue(bm._isenabled());
		assertFalse(bm._bluetoothstate);
		state(BluetoothAdapter.STATE_ON);
		assertTrue(bm._bluetoothstate);
		// discovery collects the found devices; the map skips nameless ones when asked
		assertTrue(bm._searchfordevices());
		broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
		// This second device has no name set, so it is dropped only when the map is asked to skip
		// nameless devices.
		broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, ad.getRemoteDevice("66:77:88:99:AA:BB")));
		assertEquals(Collections.singletonMap(MAC, "Car"), bm._mapdevices(bm._founddevices, true).getObject());
		assertEquals(2, bm._mapdevices(bm._founddevices, false).getSize());
		// listening asks for discoverability and takes one incoming connection
		bm._listenforconnections();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, i.getAction());
		assertEquals(300, i.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
		// The server socket is read by reflection from the serial object's field named server;
		// deviceConnected then acts as the car dialling in.
		BluetoothServerSocket ss = ReflectionHelpers.getField(bm._serial, "server");
		BluetoothSocket s = shadowOf(ss).deviceConnected(car);
		until(() -> activityrover._connectiondone);
		bm._sendtext("hi");
		assertEquals("hi", new String(sent(s, 2)));
		// Bluetooth turned off: the app is no longer connected and sends nothing
		state(BluetoothAdapter.STATE_OFF);
		assertFalse(activityrover._connectiondone);
		assertEquals("Not connected", status());
		idle(200);
		assertEquals(0, sent(s, 0).length);
	}
}
