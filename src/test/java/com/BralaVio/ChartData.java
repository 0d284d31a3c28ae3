package com.BralaVio;

import android.content.Context;

import com.Renronor.Beans.Syuncvalues;
import com.Renronor.Database.DatabaseHelper;
import com.artfulbits.aiCharts.Base.ChartPoint;
import com.artfulbits.aiCharts.ChartView;

import java.util.ArrayList;
import java.util.List;

/** Readings as the sensor listener makes them, and what the chart screens draw of them. */
final class ChartData {
	static final long T0 = 1_700_000_000_000L;

	static Syuncvalues reading(long ts, int hr, String resp, String hrv, String activity) {
		Syuncvalues v = new Syuncvalues();
		v.setUnixTS(String.valueOf(ts));
		v.setHeartR(String.valueOf(hr));
		v.setRespR(resp);
		v.setHRV(hrv);
		v.setActivi(activity);
		v.setStress("2.5");
		v.setSession_id("nill");
		return v;
	}

	/** Stores the readings as a recorded session, stopped at its last reading. */
	static void storeStoppedSession(Context ctx, List<Syuncvalues> readings) {
		String start = readings.get(0).getUnixTS();
		DatabaseHelper.insertstarttime(ctx, start);
		DatabaseHelper.updateStoptime(ctx, DatabaseHelper.getsession(ctx, start), readings.get(readings.size() - 1).getUnixTS());
		DatabaseHelper.insertat(ctx, readings);
	}

	/** The first series of the chart: y values, or x values when {@code x}. */
	static List<Double> values(ChartView chart, boolean x) {
		List<Double> out = new ArrayList<Double>();
		for (ChartPoint p : chart.getSeries().get(0).getPoints()) {
			out.add(x ? p.getX() : p.getY());
		}
		return out;
	}
}
