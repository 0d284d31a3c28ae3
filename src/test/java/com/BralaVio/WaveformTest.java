/*
 * Checks the basic live screen Waveform against the application's live reading list. Readings
 * present at launch are charted at once, with heart rate as given and an empty breathing value as
 * 0, and one second of looper time appends exactly the next reading, using its timestamp as X. The
 * shared pause/resume and toggle steps then run through ChartData.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Utilities.BioApplicationGlobal;
import com.artfulbits.aiCharts.ChartView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The basic live charts. */
@RunWith(RobolectricTestRunner.class)
public class WaveformTest {
	@Test
	public void liveChartsFollowTheLiveList() {
		BioApplicationGlobal app = (BioApplicationGlobal) RuntimeEnvironment.getApplication();
		List<Syuncvalues> live = app.getMaindata_list();
		for (int n = 0; n < 3; n++) {
			live.add(ChartData.reading(ChartData.T0 + n * 1000, 70 + n, "", "40", "0.25"));
		}
		ActivityController<Waveform> controller = Robolectric.buildActivity(Waveform.class, new Intent(app, Waveform.class)).setup();
		Waveform screen = controller.get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		ChartView hr = screen.findViewById(R.id.chartViewHeartRate);
		ChartView rr = screen.findViewById(R.id.chartViewBreathing);
		assertEquals(Arrays.asList(70.0, 71.0, 72.0), ChartData.values(hr, false));
		// The breathing values were stored as "", so they chart as 0.
		assertEquals(Arrays.asList(0.0, 0.0, 0.0), ChartData.values(rr, false));

		// Each second the next reading is added, once.
		live.add(ChartData.reading(ChartData.T0 + 3000, 99, "14", "40", "0.25"));
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList(70.0, 71.0, 72.0, 99.0), ChartData.values(hr, false));
		// X values are the readings' timestamps in milliseconds.
		assertEquals(ChartData.T0 + 3000, ChartData.values(hr, true).get(3), 0);
		assertEquals(14.0, ChartData.values(rr, false).get(3), 0);

		ChartData.oneTickLoopAfterPauseAndResume(controller, hr, live, looper);
		ChartData.unlocksFifteenAndTogglesActivityAndStress(screen, live, looper);
	}
}
