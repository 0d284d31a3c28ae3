// Stand-in for the aiCharts chart library: an axis with its scale, label format and paints.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;

import java.text.Format;

public class ChartAxis {
	/** Where the labels go: inside the plot along the axis, or outside it in room kept for them. */
	public enum LabelPosition {
		Inside, Outside
	}

	private final ChartAxisScale scale = new ChartAxisScale();
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Paint gridLinePaint = new Paint();
	private Format format;
	private LabelPosition labelPosition = LabelPosition.Inside;

	public ChartAxis() {
		linePaint.setStyle(Paint.Style.STROKE);
		gridLinePaint.setStyle(Paint.Style.STROKE);
	}

	public ChartAxisScale getScale() {
		return scale;
	}

	/** The format of the labels; with none a label is the plain number. */
	public void setFormat(Format format) {
		this.format = format;
	}

	public Format getFormat() {
		return format;
	}

	/** The label of a value on this axis, made by the axis's format. */
	public String getLabel(double value) {
		return format == null ? String.valueOf(value) : format.format(value);
	}

	public Paint getLabelPaint() {
		return labelPaint;
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public Paint getGridLinePaint() {
		return gridLinePaint;
	}

	public void setLabelPosition(LabelPosition labelPosition) {
		this.labelPosition = labelPosition;
	}

	public LabelPosition getLabelPosition() {
		return labelPosition;
	}
}
