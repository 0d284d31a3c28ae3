// Stand-in for the aiCharts chart library: the chart types a series can be drawn as.
package com.artfulbits.aiCharts.Types;

public enum ChartTypes {
	/** The points joined by a plain line. */
	FastLine
}
