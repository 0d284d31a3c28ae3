/*
 * Tests the reconnect path that follows ACTION_ACL_DISCONNECTED. disconnected broadcasts that
 * action, drains the looper and returns the service the application was asked to start, or null if
 * none. The first test breaks the link with drop, gives it a fresh socket with open, then runs
 * ReconnectService on the test thread and checks that packets flow again in order. The second test
 * shows which flags must all hold for the service to start.
 */
package com.BralaVio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Utilities.BioApplicationGlobal;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zephyr.android.BioHarnessBT.BTComms;

/** A dropped sensor link in basic mode starts ReconnectService, which reconnects the saved sensor. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {
	SensorLink link;
	BioApplicationGlobal app;

	@Before
	public void setUp() {
		app = SensorLink.resetMainScreen();
		link = new SensorLink("BH BHT004242", "00:07:80:00:42:42");
	}

	Intent disconnected() {
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void droppedLinkStartsReconnectServiceWhichReconnects() throws Exception {
		MainActivity2 main = MainActivity2SensorTest.start();
		link.summary(70, 30);
		MainActivity2SensorTest.showsHeartRate(main, "70");

		link.drop();
		// The link is opened again before the broadcast, so the reconnect finds a fresh socket.
		link.open();
		Intent service = disconnected();
		assertEquals(ReconnectService.class.getName(), service.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService()); // one reconnect, so one reader on the link
		// Runs the service's work directly on the test thread.
		Robolectric.buildIntentService(ReconnectService.class, service).create().handleIntent();
		assertFalse(BTComms.connectionbroken);
		assertTrue(MainActivity2.connected);
		for (int hr = 90; hr < 100; hr++) link.summary(hr, 30);
		List<Syuncvalues> live = app.getMaindata_list();
		// Waits for the last of the ten packets; the last ten live readings must then be 90 to 99
		// in order, so none was lost or doubled.
		SensorLink.until(() -> live.get(live.size() - 1).getHeartR().equals("99"));
		for (int n = 0; n < 10; n++) {
			assertEquals(String.valueOf(90 + n), live.get(live.size() - 10 + n).getHeartR());
		}
	}

	@Test
	public void disconnectStartsNoReconnectUnlessTheLinkBrokeInBasicModeWhileRunning() {
		MainActivity2SensorTest.start();
		// Each step changes a single condition: link intact, app exiting, advanced mode. Only a
		// broken link in basic mode, while not exiting, starts the service.
		BTComms.connectionbroken = false;
		assertNull(disconnected());
		BTComms.connectionbroken = true;
		app.setExitApp(true);
		assertNull(disconnected());
		app.setExitApp(false);
		app.setFrom_basic_advance("advance");
		assertNull(disconnected());
		app.setFrom_basic_advance("basic");
		assertEquals(ReconnectService.class.getName(), disconnected().getComponent().getClassName());
	}
}
