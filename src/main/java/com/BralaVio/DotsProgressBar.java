/*
 * Draws five dots spread evenly across the view, the current one white and the rest grey, and
 * moves the white dot one place every 300 ms. A Runnable that posts itself again drives the
 * movement. A visibility change restarts it and detaching cancels it, so at most one step is ever
 * pending.
 */
package com.BralaVio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one of them highlighted and advancing while the view is visible.
 */
public class DotsProgressBar extends View {

	private static final int DOTS = 5;
	private static final long STEP = 300;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int current = 0;

	private final Runnable advance = new Runnable() {
		@Override
		public void run() {
			// Wraps after the last dot, so 4 goes back to 0.
			current = (current + 1) % DOTS;
			invalidate();
			if (isShown()) {
				postDelayed(this, STEP);
			}
		}
	};

	public DotsProgressBar(Context context) {
		super(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is capped by both the half height and a third of each slot. For example,
		// width 300 and height 40 give min(20, 300/15 = 20) = 20, and slots 60 wide centred at 30,
		// 90 … 270.
		float radius = Math.min(getHeight() / 2f, getWidth() / (DOTS * 3f));
		float gap = getWidth() / (float) DOTS;
		for (int i = 0; i < DOTS; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(gap * i + gap / 2f, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		removeCallbacks(advance);
		if (isShown()) {
			postDelayed(advance, STEP);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(advance);
		super.onDetachedFromWindow();
	}
}
