/*
 * Simulates an LE heart-rate sensor with Robolectric's Bluetooth shadows and tests the advance
 * main screen against it. connectSensor resets the main screens' static flags, creates a named
 * sensor and an unrelated device, gives the sensor a GATT with the heart-rate service, queues scan
 * results for both, opens the screen and reports the connection. send then feeds raw measurement
 * bytes through the GATT callback and runs the looper. The tests check what the screen shows, what
 * the application global holds, what is written to the database, the recording session and the
 * Back dialogs.
 */
package com.BralaVio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.artfulbits.aiCharts.Base.ChartPoint;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The advance main screen with an LE heart-rate sensor "BH...", and Waveform2 charting it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityForBLETest {
	static final String MAC = "00:11:22:33:AA:BB";
	BioApplicationGlobal app;
	BluetoothDevice other;
	BluetoothGattCharacteristic measurement;
	MainActivityForBLE activity;
	BluetoothGatt gatt;

	static UUID uuid16(String s) {
		// Expands a 16-bit assigned number onto the Bluetooth base UUID. 180d, 2a37 and 2902 are
		// the standard Heart Rate service, Heart Rate Measurement characteristic and Client
		// Characteristic Configuration descriptor.
		return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb");
	}

	@Before
	public void connectSensor() {
		// These statics persist across tests, so each test starts not connected and not recording,
		// with the LE link marked broken; the first test asserts the connection clears that flag.
		MainActivity2.connected = MainActivity2.writedb = MainActivity2.recordingStartNow = false;
		MainActivityForBLE.recordingStartNowForBLe = false;
		MainActivityForBLE.connectionbrokenBle = true;
		app = (BioApplicationGlobal) RuntimeEnvironment.getApplication();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter must be enabled for the screen to scan and connect.
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice sensor = adapter.getRemoteDevice(MAC);
		shadowOf(sensor).setName("BH BHT012345");
		other = adapter.getRemoteDevice("00:11:22:33:AA:CC");
		shadowOf(other).setName("Polar H10");
		BluetoothGattService service = new BluetoothGattService(uuid16("180d"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		measurement = new BluetoothGattCharacteristic(uuid16("2a37"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		measurement.addDescriptor(new BluetoothGattDescriptor(uuid16("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(measurement);
		// The interceptor runs when the screen connects to the sensor, so service discovery finds
		// the heart-rate service and notifications on the measurement are allowed.
		shadowOf(sensor).setGattConnectionInterceptor(g -> {
			shadowOf(g).addDiscoverableService(service);
			shadowOf(g).allowCharacteristicNotification(measurement);
		});
		// The other device is queued first and with the stronger signal, so the screen must pick
		// the sensor by name; the first test asserts it never connected to the other device.
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -50, 0));
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(sensor, null, -60, 0));
		activity = Robolectric.buildActivity(MainActivityForBLE.class, new Intent(app, MainActivityForBLE.class)).setup().get();
		// Index 0 is the GATT created by the screen's connect call; exactly one connection is
		// expected.
		gatt = shadowOf(sensor).getBluetoothGatts().get(0);
		shadowOf(gatt).notifyConnection(MAC);
		// Idling runs discovery and the descriptor write that the connection report starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void send(int... bytes) {
		byte[] value = new byte[bytes.length];
		// Casting keeps the low 8 bits, so bytes from 0 to 255 can be written as plain ints.
		for (int i = 0; i < bytes.length; i++) value[i] = (byte) bytes[i];
		measurement.setValue(value);
		// Calls the screen's callback as the system does on a notification, then idles so the
		// posted UI updates have run before any assertion.
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
		shadowOf(Looper.getMainLooper()).idle();
	}

	String shownRate() {
		return ((TextView) activity.findViewById(R.id.hr_tv)).getText().toString();
	}

	@Test
	public void heartRateIsShownAndChartedInWaveform2() {
		assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
		// The last bytes written over the GATT are the enable-notification value, so the screen
		// subscribed to measurements.
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
		assertFalse(MainActivityForBLE.connectionbrokenBle);
		assertEquals("BH BHT012345", app.getPairedSensor());
		assertEquals(MAC, app.getMacAddress());
		assertEquals("ON", app.getSensorPositin());

		send(0x00, 72);                                  // 8-bit
		assertEquals("72", shownRate());
		// Flags 0x19 set bit 0 (16-bit rate), bit 3 (energy expended) and bit 4 (RR), all
		// little-endian: rate 0x04 + 0x01 × 256 = 260, energy 0x0010, RR 0x0400. The screen must
		// step over the extra fields.
		send(0x19, 0x04, 0x01, 0x10, 0x00, 0x00, 0x04);  // 16-bit (260) + energy expended + RR
		assertEquals("260", shownRate());
		// Flags 0x10 mean an 8-bit rate of 65 followed by one RR interval.
		send(0x10, 65, 0x00, 0x04);                      // 8-bit + RR
		assertEquals("65", shownRate());
		// Index 2 holds the third packet. Even though it carries an RR interval, its HRV is empty
		// and its stress 0.0, and with no recording running its session id is nill.
		Syuncvalues last = app.getMaindata_list().get(2);
		assertEquals("nill", last.getSession_id());
		assertEquals("", last.getHRV());
		assertEquals("0.0", last.getStress());

		activity.findViewById(R.id.waveform_imv).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Waveform2.class.getName(), next.getComponent().getClassName());
		Waveform2 charts = Robolectric.buildActivity(Waveform2.class, next).setup().get();
		// Two seconds of looper time let the chart's timer add points; containsAll allows extra or
		// repeated points.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		List<Double> ys = new ArrayList<>();
		for (ChartPoint p : charts.seriesHR.getPoints()) ys.add(p.getY());
		assertTrue(ys.toString(), ys.containsAll(List.of(72.0, 260.0, 65.0)));
	}

	@Test
	public void readingsAreStoredTenAtATimeUnderTheRecordingSession() {
		// After nine readings the database is still empty, and the tenth stores all ten at once,
		// so writes go in batches of ten.
		for (int i = 0; i < 9; i++) send(0x00, 60 + i);
		assertTrue(DatabaseHelper.getallList(app).isEmpty());
		send(0x00, 70);
		assertEquals(10, DatabaseHelper.getallList(app).size());

		View start = activity.findViewById(R.id.starthalf_imv);
		// Recording is started with a raw touch pair, down then up, rather than a click.
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(MainActivityForBLE.recordingStartNowForBLe);
		String session = app.getCurrentSessionID();
		// Flags 0x01 mean a 16-bit rate, with 90+i as the low byte and 0 as the high byte. These
		// ten readings fill a second batch stored under the new session id, while the first ten
		// stay nill.
		for (int i = 0; i < 10; i++) send(0x01, 90 + i, 0x00);
		int inSession = 0, nill = 0;
		for (Syuncvalues row : DatabaseHelper.getallList(app)) {
			if (row.getSession_id().equals(session)) inSession++;
			if (row.getSession_id().equals("nill")) nill++;
		}
		assertEquals(10, inSession);
		assertEquals(10, nill);

		// Back while recording asks about exiting without saving, and the negative button exits
		// and finishes the screen.
		activity.onBackPressed();
		assertEquals("Do you want to exit application without saving data?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		MainScreenJobsTest.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		// opened again with nothing recording, Back asks the plain question
		Robolectric.buildActivity(MainActivityForBLE.class, new Intent(app, MainActivityForBLE.class)).setup().get().onBackPressed();
		assertEquals("Do you want to exit application ?", MainScreenJobsTest.message());
	}

	@Test
	public void droppedLinkShowsIdleState() {
		send(0x00, 80);
		shadowOf(gatt).notifyDisconnection(MAC);
		// Idling lets the screen handle the disconnection before its state is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Both static flags change, so the LE flag and the basic screen's shared connected flag
		// both show the link as down.
		assertTrue(MainActivityForBLE.connectionbrokenBle);
		assertFalse(MainActivity2.connected);
		assertEquals("00", shownRate());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_heart).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.starthalf_imv).getVisibility());
		assertEquals("OFF", app.getSensorPositin());
	}
}
