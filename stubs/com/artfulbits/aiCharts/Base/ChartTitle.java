// Stand-in for the aiCharts chart library: a text title docked at a side of the chart.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;

public class ChartTitle extends ChartLayoutElement {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	public Paint getTextPaint() {
		return textPaint;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
