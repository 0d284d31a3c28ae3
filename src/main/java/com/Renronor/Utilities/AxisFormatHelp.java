/*
 * One shared helper for chart axes. "0.##" prints 12.0 as "12" and 3.456 as "3.46".
 */
package com.Renronor.Utilities;

import com.artfulbits.aiCharts.Base.ChartAxis;

import java.text.DecimalFormat;

/**
 * Formatting shared by the chart screens.
 */
public class AxisFormatHelp {

	/**
	 * Makes the axis labels short: numbers without trailing zeros and with at most two decimals.
	 */
	public static void CompactAxis(ChartAxis axis) {
		axis.setFormat(new DecimalFormat("0.##"));
	}
}
