// Stand-in for the aiCharts chart library: a part of a chart placed at one of its sides.
package com.artfulbits.aiCharts.Base;

public abstract class ChartLayoutElement {
	/** The side of the chart the element sits at. */
	public enum Dock {
		Top, Left
	}

	private Dock dock = Dock.Top;

	public void setDock(Dock dock) {
		this.dock = dock;
	}

	public Dock getDock() {
		return dock;
	}
}
