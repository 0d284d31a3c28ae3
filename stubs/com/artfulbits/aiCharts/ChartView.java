// Stand-in for the aiCharts chart library: a View that keeps its series, areas and titles and draws each area's line series with its axes.
package com.artfulbits.aiCharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartAxis;
import com.artfulbits.aiCharts.Base.ChartCollection;
import com.artfulbits.aiCharts.Base.ChartLayoutElement;
import com.artfulbits.aiCharts.Base.ChartPoint;
import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.Base.ChartTitle;
import com.artfulbits.aiCharts.Types.ChartTypes;

public class ChartView extends View {
	private static final int TICKS = 4;
	private final ChartCollection<ChartSeries> series = new ChartCollection<ChartSeries>(this);
	private final ChartCollection<ChartArea> areas = new ChartCollection<ChartArea>(this);
	private final ChartCollection<ChartTitle> titles = new ChartCollection<ChartTitle>(this);
	private final Paint seriesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int panning;
	private float lastX, lastY;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		seriesPaint.setStyle(Paint.Style.STROKE);
	}

	public ChartCollection<ChartSeries> getSeries() {
		return series;
	}

	public ChartCollection<ChartArea> getAreas() {
		return areas;
	}

	public ChartCollection<ChartTitle> getTitles() {
		return titles;
	}

	/** Any value but 0 lets a drag pan the areas whose scales have a range set. */
	public void setPanning(int panning) {
		this.panning = panning;
	}

	/** Moves the set ranges of the area's axes by the values that dx and dy pixels stand for. */
	public void scroll(ChartArea area, float dx, float dy) {
		shift(area.getDefaultXAxis(), dx / getWidth());
		shift(area.getDefaultYAxis(), dy / getHeight());
	}

	private static void shift(ChartAxis axis, double part) {
		double min = axis.getScale().getMinimum(), max = axis.getScale().getMaximum();
		if (!Double.isNaN(min) && !Double.isInfinite(part) && !Double.isNaN(part)) {
			axis.getScale().setRange(min + (max - min) * part, max + (max - min) * part);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (panning == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			for (ChartArea area : areas) {
				scroll(area, lastX - event.getX(), event.getY() - lastY);
			}
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF free = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		for (ChartTitle title : titles) {
			Paint paint = new Paint(title.getTextPaint());
			paint.setTextAlign(Paint.Align.CENTER);
			float size = paint.descent() - paint.ascent();
			if (title.getDock() == ChartLayoutElement.Dock.Left) {
				// Read bottom to top along the left side.
				canvas.save();
				canvas.rotate(-90, free.left - paint.ascent(), free.centerY());
				canvas.drawText(title.getText(), free.left - paint.ascent(), free.centerY(), paint);
				canvas.restore();
				free.left += size;
			} else {
				canvas.drawText(title.getText(), free.centerX(), free.top - paint.ascent(), paint);
				free.top += size;
			}
		}
		float areaHeight = areas.isEmpty() ? 0 : free.height() / areas.size();
		for (int a = 0; a < areas.size(); a++) {
			RectF box = new RectF(free.left, free.top + a * areaHeight, free.right, free.top + (a + 1) * areaHeight);
			drawArea(canvas, areas.get(a), a == 0, box);
		}
	}

	private void drawArea(Canvas canvas, ChartArea area, boolean first, RectF box) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (ChartSeries s : series) {
			if (inArea(s, area, first)) {
				for (ChartPoint p : s.getPoints()) {
					minX = Math.min(minX, p.getX());
					maxX = Math.max(maxX, p.getX());
					minY = Math.min(minY, p.getY());
					maxY = Math.max(maxY, p.getY());
				}
			}
		}
		ChartAxis xAxis = area.getDefaultXAxis(), yAxis = area.getDefaultYAxis();
		double[] xr = xAxis.getScale().getVisibleRange(minX, maxX);
		double[] yr = yAxis.getScale().getVisibleRange(minY, maxY);

		// Outside labels get room beside the plot; inside ones are drawn over its edge.
		RectF plot = new RectF(box);
		Paint yLabels = yAxis.getLabelPaint(), xLabels = xAxis.getLabelPaint();
		if (yAxis.getLabelPosition() == ChartAxis.LabelPosition.Outside) {
			float widest = 0;
			for (int t = 0; t <= TICKS; t++) {
				widest = Math.max(widest, yLabels.measureText(yAxis.getLabel(tick(yr, t))));
			}
			plot.left += widest + 4;
		}
		if (xAxis.getLabelPosition() == ChartAxis.LabelPosition.Outside) {
			plot.bottom -= xLabels.descent() - xLabels.ascent();
		}

		for (int t = 0; t <= TICKS; t++) {
			float y = plot.bottom - plot.height() * t / TICKS;
			float x = plot.left + plot.width() * t / TICKS;
			canvas.drawLine(plot.left, y, plot.right, y, yAxis.getGridLinePaint());
			canvas.drawLine(x, plot.top, x, plot.bottom, xAxis.getGridLinePaint());
			String yText = yAxis.getLabel(tick(yr, t));
			float yTextX = yAxis.getLabelPosition() == ChartAxis.LabelPosition.Outside
					? plot.left - 4 - yLabels.measureText(yText) : plot.left + 2;
			canvas.drawText(yText, yTextX, Math.max(plot.top - yLabels.ascent(), Math.min(plot.bottom, y - yLabels.ascent() / 2)), yLabels);
			String xText = xAxis.getLabel(tick(xr, t));
			float xTextY = xAxis.getLabelPosition() == ChartAxis.LabelPosition.Outside
					? plot.bottom - xLabels.ascent() : plot.bottom - xLabels.descent();
			canvas.drawText(xText, Math.min(x, plot.right - xLabels.measureText(xText)), xTextY, xLabels);
		}
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, yAxis.getLinePaint());
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, xAxis.getLinePaint());

		canvas.save();
		canvas.clipRect(plot);
		for (ChartSeries s : series) {
			if (inArea(s, area, first) && s.getType() == ChartTypes.FastLine && !s.getPoints().isEmpty()) {
				Path path = new Path();
				boolean started = false;
				for (ChartPoint p : s.getPoints()) {
					float x = (float) (plot.left + (p.getX() - xr[0]) / (xr[1] - xr[0]) * plot.width());
					float y = (float) (plot.bottom - (p.getY() - yr[0]) / (yr[1] - yr[0]) * plot.height());
					if (started) {
						path.lineTo(x, y);
					} else {
						path.moveTo(x, y);
						started = true;
					}
				}
				seriesPaint.setColor(s.getBackColor());
				seriesPaint.setStrokeWidth(s.getLineWidth());
				canvas.drawPath(path, seriesPaint);
			}
		}
		canvas.restore();
	}

	private static double tick(double[] range, int t) {
		return range[0] + (range[1] - range[0]) * t / TICKS;
	}

	private static boolean inArea(ChartSeries s, ChartArea area, boolean first) {
		return s.getArea() == null ? first : s.getArea().equals(area.getName());
	}
}
