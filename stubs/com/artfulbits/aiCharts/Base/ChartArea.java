// Stand-in for the aiCharts chart library: a named plot region with an X and a Y axis.
package com.artfulbits.aiCharts.Base;

public class ChartArea {
	private final String name;
	private final ChartAxis xAxis = new ChartAxis();
	private final ChartAxis yAxis = new ChartAxis();

	public ChartArea(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ChartAxis getDefaultXAxis() {
		return xAxis;
	}

	public ChartAxis getDefaultYAxis() {
		return yAxis;
	}
}
