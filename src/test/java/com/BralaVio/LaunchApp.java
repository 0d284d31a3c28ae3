/*
 * Starts the activity the manifest marks as launcher, with the intent Android's launcher would
 * use. It then follows at most one activity that it starts after three seconds of main-looper
 * time, printing each one's name and the application class. Nothing is asserted; the test fails
 * only if an activity can't be built.
 */
package com.BralaVio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part only: starts the manifest's LAUNCHER activity as Android would and prints the screens shown. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The bound of 2 caps the run at the launcher plus one follow-up; the loop also ends when
		// nothing was started.
		for (int screen = 0; screen < 2 && intent != null; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("Showing: " + activity.getLocalClassName() + " (application " + app.getClass().getName() + ")");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			// getNextStartedActivity removes the intent it returns, so each pass sees only
			// activities started since the previous one.
			intent = shadowOf(app).getNextStartedActivity();
		}
	}
}
