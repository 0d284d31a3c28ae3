/*
 * Checks waveform_history, which charts the last stopped session stored through
 * ChartData.storeStoppedSession. Each of the four charts holds the session's readings padded with
 * zeros to 54 points, and the X values keep their 1000 ms spacing into the padding. A second test
 * covers the panel toggle, the 5-minute zoom that sets each chart's X range and locks the
 * 15-minute button, and the back button.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.Renronor.Beans.Syuncvalues;
import com.artfulbits.aiCharts.Base.ChartAxisScale;
import com.artfulbits.aiCharts.ChartView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The last stopped session in four charts. */
@RunWith(RobolectricTestRunner.class)
public class WaveformHistoryTest {
	@Test
	public void showsTheLastStoppedSessionInFourCharts() {
		// Absent respiration, activity and HRV are stored as "".
		List<Syuncvalues> session = new ArrayList<Syuncvalues>();
		session.add(ChartData.reading(ChartData.T0, 70, "", "", ""));
		session.add(ChartData.reading(ChartData.T0 + 1000, 72, "15", "45", "0.5"));
		ChartData.storeStoppedSession(RuntimeEnvironment.getApplication(), session);
		waveform_history screen = Robolectric.buildActivity(waveform_history.class,
				new Intent(RuntimeEnvironment.getApplication(), waveform_history.class)).setup().get();

		int[] charts = { R.id.chartViewHeartRate, R.id.chartViewBreathing, R.id.chartViewHRVariability, R.id.chartViewActivity };
		// Empty values chart as 0, and the third point is already padding, so every row ends in 0.
		double[][] firstValues = { { 70, 72, 0 }, { 0, 15, 0 }, { 0, 45, 0 }, { 0, 0.5, 0 } };
		for (int c = 0; c < charts.length; c++) {
			List<Double> ys = ChartData.values((ChartView) screen.findViewById(charts[c]), false);
			// The session's readings, then zeros to fill 54 points.
			assertEquals(54, ys.size());
			for (int n = 0; n < 3; n++) {
				assertEquals(firstValues[c][n], ys.get(n), 1e-6);
			}
		}
		ChartView hr = screen.findViewById(R.id.chartViewHeartRate);
		// The padding keeps the one-second spacing: the third point sits at T0 + 2000, one step
		// after the last reading at T0 + 1000.
		assertEquals(ChartData.T0 + 2000, ChartData.values(hr, true).get(2), 0);
	}

	@Test
	public void chartButtonsHideAndShowZoomSetsTheRangeAndBackCloses() {
		List<Syuncvalues> session = new ArrayList<Syuncvalues>();
		// Forty readings, 40 seconds of data, much shorter than the five-minute zoom window.
		for (int n = 0; n < 40; n++) {
			session.add(ChartData.reading(ChartData.T0 + n * 1000L, 70, "15", "45", "0.5"));
		}
		ChartData.storeStoppedSession(RuntimeEnvironment.getApplication(), session);
		waveform_history screen = Robolectric.buildActivity(waveform_history.class,
				new Intent(RuntimeEnvironment.getApplication(), waveform_history.class)).setup().get();

		screen.findViewById(R.id.btn_hr).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.llHeartRate).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llBreathing).getVisibility());
		screen.findViewById(R.id.btn_hr).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llHeartRate).getVisibility());

		screen.findViewById(R.id.buttonZoom5).performClick();
		for (int chart : new int[] { R.id.chartViewHeartRate, R.id.chartViewActivity }) {
			ChartAxisScale x = ((ChartView) screen.findViewById(chart)).getAreas().get(0).getDefaultXAxis().getScale();
			assertEquals(ChartData.T0, x.getMinimum(), 0);
			// Zoom 5 sets the range from T0 to T0 + 300000 ms, five minutes counted from the first
			// reading rather than from the last.
			assertEquals(ChartData.T0 + 300000, x.getMaximum(), 0);
		}
		// The chosen zoom button turns red, and the 15-minute button no longer takes clicks.
		assertEquals(Color.rgb(255, 0, 0), ((Button) screen.findViewById(R.id.buttonZoom5)).getCurrentTextColor());
		assertFalse(screen.findViewById(R.id.buttonZoom15).isClickable());

		screen.findViewById(R.id.buttonBack).performClick();
		assertTrue(screen.isFinishing());
	}
}
