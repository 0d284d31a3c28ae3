/*
 * Checks the sensor-pairing screen against Robolectric's shadow Bluetooth adapter. Opening the
 * screen with Bluetooth on starts discovery; found() sends one ACTION_FOUND broadcast per device,
 * and only the "BH" sensor enters the list, once per address. Tapping a row stops discovery and
 * bonds the sensor, or closes the screen at once if it is already bonded; either way the app's
 * back-to-smart flag is set. A discovery that ends without a sensor shows a message and leaves the
 * list empty.
 */
package com.Renronor.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.BralaVio.R;
import com.Renronor.Utilities.BioApplicationGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Discovery lists "BH" sensors, a tap bonds, the bonded broadcast closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogBluetooth2Test {
	final Application app = RuntimeEnvironment.getApplication();
	BluetoothAdapter adapter;
	ActivityController<DialogBluetooth2> screen;

	@Before
	public void open() {
		adapter = BluetoothAdapter.getDefaultAdapter();
		// Set before setup() so the screen finds Bluetooth on when it starts.
		shadowOf(adapter).setEnabled(true);
		screen = Robolectric.buildActivity(DialogBluetooth2.class, new Intent(app, DialogBluetooth2.class)).setup();
	}

	private BluetoothDevice found(String address, String name) {
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// Idling lets the screen's receiver handle the broadcast before the test reads the list.
		shadowOf(Looper.getMainLooper()).idle();
		return device;
	}

	@Test
	public void discoveryListsSensorsAndATapBonds() {
		assertTrue(adapter.isDiscovering());
		found("00:11:22:33:44:66", "Phone");
		BluetoothDevice sensor = found("00:11:22:33:44:55", "BH BHT001234");
		// Reporting the same sensor twice still leaves one row, as the count of 1 shows.
		found("00:11:22:33:44:55", "BH BHT001234");
		ListView list = screen.get().findViewById(R.id.listViewDetected);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// A row shows the name, a newline, then the address.
		assertEquals("BH BHT001234\n00:11:22:33:44:55", ((TextView) row.findViewById(R.id.device_name)).getText().toString());

		shadowOf(sensor).setCreatedBond(true); // the sensor accepts pairing
		list.performItemClick(row, 0, 0);
		assertFalse(adapter.isDiscovering());
		assertEquals(BluetoothDevice.BOND_BONDED, sensor.getBondState());
		// The bonded state change is broadcast by hand, as the system would do after pairing, and
		// handling it closes the screen.
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, sensor)
				.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.get().isFinishing());
		assertTrue(((BioApplicationGlobal) app).isBackToSmart());
	}

	@Test
	public void tappingASensorThatIsPairedAlreadyClosesTheScreen() {
		BluetoothDevice sensor = found("00:11:22:33:44:55", "BH BHT001234");
		shadowOf(sensor).setBondState(BluetoothDevice.BOND_BONDED);
		ListView list = screen.get().findViewById(R.id.listViewDetected);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// no bond broadcast follows for a sensor paired before
		assertTrue(screen.get().isFinishing());
		assertTrue(((BioApplicationGlobal) app).isBackToSmart());
	}

	@Test
	public void discoveryWithoutSensorSaysSo() {
		found("00:11:22:33:44:66", "Phone");
		// Ending discovery with only the phone found brings up the "No Sensor Found." dialog.
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No Sensor Found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, ((ListView) screen.get().findViewById(R.id.listViewDetected)).getCount());
	}
}
