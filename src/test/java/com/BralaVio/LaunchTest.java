/*
 * Tests the splash screen and the basic/advance chooser. launch starts the launcher activity,
 * checks that it shows the package's version name, and steps the looper past the splash delay to
 * see what the splash opens. The static Splash.first_launch_bool carries first-launch state across
 * launches within a test and is cleared after each test. The main test launches three times: the
 * tutorial first, then the main screen that matches whether Bluetooth LE is present, then the
 * other one after the feature is flipped.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.Renronor.Utilities.BioApplicationGlobal;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Splash and SuperMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	final BioApplicationGlobal app = (BioApplicationGlobal) RuntimeEnvironment.getApplication();

	@After
	public void resetStatic() {
		// The static survives between tests in the same process, so each test starts with first
		// launch unset.
		Splash.first_launch_bool = false;
	}

	/** Starts the LAUNCHER activity as Android does, lets the splash delay pass, ends it, returns what it opened. */
	private Intent launch() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, launcher).setup();
		String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertNotNull(versionName);
		assertEquals(versionName, ((TextView) splash.get().findViewById(R.id.app_version)).getText().toString());
		// The splash delay lies between 1.9 s and 2.1 s: nothing has started at 1900 ms, and 200
		// ms later the splash is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		// peek leaves the intent queued, so the get at the end still returns what the splash
		// opens.
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.get().isFinishing());
		// The splash's lifecycle is completed, so launch can be called again in the same test with
		// a fresh one.
		splash.pause().stop().destroy();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void splashOpensTutorialOnFirstLaunchThenTheMainScreenForTheHardware() throws Exception {
		Intent first = launch();
		assertEquals(FirstLaunchActivity.class.getName(), first.getComponent().getClassName());
		assertTrue(Splash.first_launch_bool);

		// The expected screen is chosen from what the platform reports, so the test holds
		// whichever way the feature starts.
		boolean le = app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		Intent second = launch();
		assertEquals((le ? MainActivityForBLE.class : MainActivity2.class).getName(), second.getComponent().getClassName());
		assertEquals(le ? "advance" : "basic", app.getFrom_basic_advance());

		// Flipping the feature makes the third launch take the other branch and record the other
		// mode.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, !le);
		Intent third = launch();
		assertEquals((le ? MainActivity2.class : MainActivityForBLE.class).getName(), third.getComponent().getClassName());
		assertEquals(le ? "basic" : "advance", app.getFrom_basic_advance());
	}

	@Test
	public void modeChooserOpensBasicOrAdvance() {
		// Each button opens its main screen and records the mode in the application global; the
		// chooser stays open, so both buttons can be pressed in turn.
		Activity chooser = Robolectric.buildActivity(SuperMainActivity.class, new Intent(app, SuperMainActivity.class)).setup().get();
		chooser.findViewById(R.id.basic).performClick();
		assertEquals(MainActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("basic", app.getFrom_basic_advance());
		chooser.findViewById(R.id.advance).performClick();
		assertEquals(MainActivityForBLE.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("advance", app.getFrom_basic_advance());
	}
}
