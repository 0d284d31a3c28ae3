/*
 * Tests the basic main screen against the simulated sensor link from SensorLink. setUp resets the
 * screen's shared state and creates a link for a named device, and start opens the screen. Each
 * test sends summary packets of heart rate and HRV, then waits with showsHeartRate until the rate
 * appears. tint reads the first gradient colour of the main layout's background, which the screen
 * sets from the heart-rate zone or, once CheckStress is on, from stress.
 */
package com.BralaVio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.Renronor.Utilities.BioApplicationGlobal;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The basic main screen connects the bonded "BH..." sensor, shows its heart rate and tints by zone. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2SensorTest {
	SensorLink link;
	BioApplicationGlobal app;

	@Before
	public void setUp() {
		app = SensorLink.resetMainScreen();
		link = new SensorLink("BH BHT012345", "00:07:80:12:34:56");
	}

	static MainActivity2 start() {
		return Robolectric.buildActivity(MainActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)).setup().get();
	}

	static int tint(MainActivity2 main) {
		// Only the first of the gradient's colours is compared.
		return ((GradientDrawable) main.findViewById(R.id.relativ_main).getBackground()).getColors()[0];
	}

	static void showsHeartRate(final MainActivity2 main, final String hr) throws Exception {
		// Waits until the shown rate's text equals the sent value, so assertions made after it see
		// that packet's screen update.
		SensorLink.until(() -> hr.equals(((TextView) main.findViewById(R.id.hr_tv)).getText().toString()));
	}

	@Test
	public void connectsTheBondedSensorShowsHeartRateAndTintsByZone() throws Exception {
		// a bonded device whose name is not known yet is passed over
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The set keeps insertion order, so the unnamed device comes first and the screen must
		// skip it rather than take the first bonded device.
		shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(adapter.getRemoteDevice("00:07:80:00:00:99"), link.device)));
		MainActivity2 main = start();
		assertTrue(MainActivity2.connected);
		assertEquals("BH BHT012345", app.getPairedSensor());
		link.summary(62, 30);
		showsHeartRate(main, "62");
		// default zones 40/70/85/100: 62 lies between 55 (blue) and 70 (light blue)
		assertEquals(Color.rgb(0, 89, 255), tint(main));
	}

	@Test
	public void tintFollowsCustomThresholdsThenStressOnceHrvIsValid() throws Exception {
		// With CheckCstColor on, the zone thresholds 50/60/80/120 from preferences replace the
		// defaults before the screen starts.
		app.getSharedPreferences("BioHarnessPreferences", 0).edit().putBoolean("CheckCstColor", true)
				.putInt("user_grey", 50).putInt("user_blue", 60).putInt("user_green", 80).putInt("user_yellow", 120).commit();
		MainActivity2 main = start();
		link.summary(60, 2);
		showsHeartRate(main, "60");
		assertEquals(Color.rgb(0, 190, 255), tint(main));

		// The stress switch is turned on after the screen has started, and the next packets change
		// the tint, so the preference is read while packets arrive.
		app.getSharedPreferences("BioHarnessPreferences", 0).edit().putBoolean("CheckStress", true).commit();
		// The heart rate is handed on before its packet's stress: two packets, so the tint of the
		// second one surely takes the stress of the first.
		link.summary(61, 35);
		link.summary(62, 35);
		showsHeartRate(main, "62");
		// HRV 35 gives stress 5, the fourth stress colour
		assertEquals(Color.rgb(190, 255, 0), tint(main));
		// In stress mode txt_mind is shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.txt_mind).getVisibility());
		// HRV above 65 gives stress 0, the first stress colour
		link.summary(63, 150);
		link.summary(64, 150);
		showsHeartRate(main, "64");
		assertEquals(Color.rgb(0, 0, 255), tint(main));
	}
}
