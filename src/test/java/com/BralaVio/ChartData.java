/*
 * Shared helpers for the chart tests. reading builds one Syuncvalues with fixed stress and session
 * fields, storeStoppedSession writes a list into the database as a finished session, and values
 * reads back the first chart series. The two scenario methods drive a live chart screen that is
 * already open, together with the reading list it polls, and advance the shadowed looper so the
 * screen's timed work runs. The caller owns both the screen and the list and must set them up
 * first.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.artfulbits.aiCharts.Base.ChartPoint;
import com.artfulbits.aiCharts.ChartView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Readings as the sensor listener makes them, and what the chart screens draw of them. */
final class ChartData {
	/**
	 * Base timestamp in milliseconds. Readings are spaced 1000 ms apart from it, so every expected
	 * x value can be computed exactly as T0 plus index times 1000.
	 */
	static final long T0 = 1_700_000_000_000L;

	static Syuncvalues reading(long ts, int hr, String resp, String hrv, String activity) {
		Syuncvalues v = new Syuncvalues();
		v.setUnixTS(String.valueOf(ts));
		v.setHeartR(String.valueOf(hr));
		v.setRespR(resp);
		v.setHRV(hrv);
		v.setActivi(activity);
		// Stress and session id are the same in every reading; "nill" is the session id that the
		// BLE test counts as outside any recording.
		v.setStress("2.5");
		v.setSession_id("nill");
		return v;
	}

	/** Stores the readings as a recorded session, stopped at its last reading. */
	static void storeStoppedSession(Context ctx, List<Syuncvalues> readings) {
		// The first reading's timestamp is the session key. getsession finds the row by that key,
		// so the stop time, taken from the last element, lands on the same session. The list must
		// therefore be non-empty, with its first and last elements being the start and the stop.
		String start = readings.get(0).getUnixTS();
		DatabaseHelper.insertstarttime(ctx, start);
		DatabaseHelper.updateStoptime(ctx, DatabaseHelper.getsession(ctx, start), readings.get(readings.size() - 1).getUnixTS());
		DatabaseHelper.insertat(ctx, readings);
	}

	/** The first series of the chart: y values, or x values when {@code x}. */
	static List<Double> values(ChartView chart, boolean x) {
		List<Double> out = new ArrayList<Double>();
		// Only series 0 is read; an empty series gives an empty list.
		for (ChartPoint p : chart.getSeries().get(0).getPoints()) {
			out.add(x ? p.getX() : p.getY());
		}
		return out;
	}

	/** Live charts: a pause and resume within a second leave one tick loop, which adds one reading a second. */
	static void oneTickLoopAfterPauseAndResume(ActivityController<?> screen, ChartView hr, List<Syuncvalues> live, ShadowLooper looper) {
		screen.pause().resume();
		// Idling runs whatever the pause and resume posted, so the count below is taken only after
		// any loop has been scheduled.
		looper.idle();
		int shown = values(hr, false).size();
		// Two readings are added but only one second passes. With a single loop just one new point
		// appears, the first of the two (98); a second loop would add two points. The timestamps
		// continue the list, one second after its last reading.
		live.add(reading(T0 + live.size() * 1000L, 98, "14", "40", "0.25"));
		live.add(reading(T0 + live.size() * 1000L, 99, "14", "40", "0.25"));
		looper.idleFor(Duration.ofSeconds(1));
		List<Double> now = values(hr, false);
		assertEquals(shown + 1, now.size());
		assertEquals(98.0, now.get(shown), 0);
	}

	/** Live charts (Waveform, Waveform2): zoom 15 unlocks past 900 readings; Activity and Stress toggle on their own. */
	static void unlocksFifteenAndTogglesActivityAndStress(Activity screen, List<Syuncvalues> live, ShadowLooper looper) {
		// 15 minutes unlock once the list holds more than 900 readings.
		View fifteen = screen.findViewById(R.id.buttonZoom15);
		assertFalse(fifteen.isClickable());
		// Loops until the list holds 901 readings; starting from an empty list that is 901
		// additions, each one second after the one before.
		while (live.size() <= 900) {
			live.add(reading(T0 + live.size() * 1000L, 80, "14", "40", "0.25"));
		}
		// One tick lets the screen see the new size before the button state is read.
		looper.idleFor(Duration.ofSeconds(1));
		assertTrue(fifteen.isClickable());
		assertFalse(screen.findViewById(R.id.buttonZoom30).isClickable());

		// Activity and Stress hide and show each with its own toggle.
		View activity = screen.findViewById(R.id.llActivity), stress = screen.findViewById(R.id.llStress);
		// Each click toggles its own panel, so after both clicks both are hidden, and a second
		// stress click brings back only stress.
		screen.findViewById(R.id.btn_ac).performClick();
		screen.findViewById(R.id.btn_stress).performClick();
		assertEquals(View.GONE, activity.getVisibility());
		assertEquals(View.GONE, stress.getVisibility());
		screen.findViewById(R.id.btn_stress).performClick();
		assertEquals(View.VISIBLE, stress.getVisibility());
		assertEquals(View.GONE, activity.getVisibility());
	}
}
