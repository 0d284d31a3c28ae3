// Stand-in for the aiCharts chart library: one (x, y) value of a series.
package com.artfulbits.aiCharts.Base;

public class ChartPoint {
	private final double x;
	private final double y;

	public ChartPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
