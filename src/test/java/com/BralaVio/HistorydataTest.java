/*
 * Stores a 30-minute session of one reading a second and opens the history screen. It then checks
 * the chart's x window, which readings are loaded, which zoom buttons unlock, and how a drag and a
 * zoom move the window. Heart rate cycles through 60..109, so a point's y tells its index. Times
 * are T0 plus index seconds, so every expected x is index times 1000 added to T0.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

/** The last stopped session's charts, zoomed and panned. */
@RunWith(RobolectricTestRunner.class)
public class HistorydataTest {
	@Test
	public void showsTheLastStoppedSessionWithZoomAndPan() {
		// A 30-minute session: exactly 1800 readings, one a second.
		List<Syuncvalues> session = new ArrayList<Syuncvalues>();
		for (int n = 0; n < 1800; n++) {
			// n % 50 makes the rate repeat every 50 readings; reading 1799, for example, has 60 +
			// 49 = 109. Respiration is left empty.
			session.add(ChartData.reading(ChartData.T0 + n * 1000L, 60 + n % 50, "", "40", "0.25"));
		}
		ChartData.storeStoppedSession(RuntimeEnvironment.getApplication(), session);
		historydata screen = Robolectric.buildActivity(historydata.class,
				new Intent(RuntimeEnvironment.getApplication(), historydata.class)).setup().get();
		ChartView hr = screen.findViewById(R.id.chartViewHeartRate);
		ChartAxisScale x = hr.getAreas().get(0).getDefaultXAxis().getScale();

		// The window shows the last 5 minutes; the 5 minutes before it are loaded too.
		long last = ChartData.T0 + 1799000;
		assertEquals(last - 300000, x.getMinimum(), 0);
		assertEquals(last, x.getMaximum(), 0);
		List<Double> xs = ChartData.values(hr, true);
		// 600 points are the 300 s window plus the 300 s before it, one a second: indices
		// 1200..1799.
		assertEquals(600, xs.size());
		assertEquals(last, xs.get(599), 0);
		assertEquals(60 + 1799 % 50, ChartData.values(hr, false).get(599), 0);

		// 1800 readings fill 15 minutes; 30 needs more than 1800.
		assertTrue(screen.findViewById(R.id.buttonZoom15).isClickable());
		assertEquals(false, screen.findViewById(R.id.buttonZoom30).isClickable());

		// Dragging right by four 550-pixel widths goes back 20 minutes, to the session's start.
		long t = SystemClock.uptimeMillis();
		hr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 50, 0));
		// A move of 2200 px is 4 × 550 px, and each width is one 5-minute window, so the view goes
		// 20 minutes back. The minimum moves from T0 + 1499000 to T0 + 1499000 - 1200000 = T0 +
		// 299000.
		hr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 2200, 50, 0));
		long start = ChartData.T0 + 299000;
		assertEquals(start, x.getMinimum(), 0);
		// The loaded range again reaches 5 minutes before the window's minimum, 299 s back, so it
		// starts at the session's first reading.
		assertEquals(ChartData.T0, ChartData.values(hr, true).get(0), 0);

		// Zooming out to 15 minutes shows the whole window's readings.
		screen.findViewById(R.id.buttonZoom15).performClick();
		// Zooming keeps the minimum and widens the window to 900000 ms, so the maximum becomes T0
		// + 1199000.
		assertEquals(start + 900000, x.getMaximum(), 0);
		xs = ChartData.values(hr, true);
		// The last loaded point is still the session's last reading.
		assertEquals(last, xs.get(xs.size() - 1), 0);
	}
}
