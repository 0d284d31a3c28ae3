// Stand-in for the aiCharts chart library: the value range an axis shows.
package com.artfulbits.aiCharts.Base;

import android.view.View;

public class ChartAxisScale {
	View chart;
	private double minimum = Double.NaN;
	private double maximum = Double.NaN;
	private double margin = 0.1;

	/** The part of the points' span left free on each side when no range is set. */
	public void setMargin(double margin) {
		this.margin = margin;
		ChartCollection.changed(chart);
	}

	public void setRange(double minimum, double maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
		ChartCollection.changed(chart);
	}

	/** The set minimum, or NaN while no range is set. */
	public double getMinimum() {
		return minimum;
	}

	/** The set maximum, or NaN while no range is set. */
	public double getMaximum() {
		return maximum;
	}

	/** The range shown: the set one, else the points' range (min, max) widened by the margin. */
	public double[] getVisibleRange(double min, double max) {
		if (!Double.isNaN(minimum)) {
			return new double[] { minimum, maximum };
		}
		if (min > max) {
			return new double[] { 0, 1 };
		}
		double pad = max > min ? (max - min) * margin : 1;
		return new double[] { min - pad, max + pad };
	}
}
