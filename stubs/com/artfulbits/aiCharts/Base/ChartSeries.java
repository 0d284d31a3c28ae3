// Stand-in for the aiCharts chart library: a named series of points drawn in one area.
package com.artfulbits.aiCharts.Base;

import android.graphics.Color;

import com.artfulbits.aiCharts.Types.ChartTypes;

public class ChartSeries {
	private final String name;
	private final ChartTypes type;
	private final ChartCollection<ChartPoint> points = new ChartCollection<ChartPoint>(null);
	private String area;
	private int lineWidth = 1;
	private int backColor = Color.BLUE;

	public ChartSeries(String name, ChartTypes type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public ChartTypes getType() {
		return type;
	}

	public ChartCollection<ChartPoint> getPoints() {
		return points;
	}

	/** Names the ChartArea the series is drawn in; null means the chart's first area. */
	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	/** The series' colour: a line series is drawn in it. */
	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

	public int getBackColor() {
		return backColor;
	}
}
