// Stand-in for the aiCharts chart library: a list of chart parts that redraws its chart when it changes.
package com.artfulbits.aiCharts.Base;

import android.view.View;

import java.util.ArrayList;

public class ChartCollection<T> extends ArrayList<T> {
	View chart;

	public ChartCollection(View chart) {
		this.chart = chart;
	}

	@Override
	public boolean add(T item) {
		super.add(item);
		// Parts added to a chart redraw that chart when they change.
		if (item instanceof ChartSeries) {
			((ChartSeries) item).getPoints().chart = chart;
		} else if (item instanceof ChartArea) {
			((ChartArea) item).getDefaultXAxis().getScale().chart = chart;
			((ChartArea) item).getDefaultYAxis().getScale().chart = chart;
		}
		changed(chart);
		return true;
	}

	@Override
	public void clear() {
		super.clear();
		changed(chart);
	}

	static void changed(View chart) {
		if (chart != null) {
			chart.postInvalidate();
		}
	}
}
