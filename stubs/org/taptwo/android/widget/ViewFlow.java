// Stand-in for the taptwo ViewFlow widget: shows one Adapter page at a time; a horizontal swipe moves to the next/previous page.
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

	private Adapter adapter;
	private int current;
	private CircleFlowIndicator indicator;
	private VelocityTracker velocity;
	private float downX, downY;
	private final int touchSlop, minFling;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(Adapter adapter, int position) {
		this.adapter = adapter;
		removeAllViews();
		showPage(position);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		updateIndicator();
	}

	private void showPage(int position) {
		if (adapter == null || position < 0 || position >= adapter.getCount())
			return;
		current = position;
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		View page = adapter.getView(position, old, this);
		if (page != old) {
			removeAllViews();
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		updateIndicator();
	}

	private void updateIndicator() {
		if (indicator != null && adapter != null)
			indicator.setPage(current, adapter.getCount());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocity == null)
			velocity = VelocityTracker.obtain();
		velocity.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			velocity.computeCurrentVelocity(1000);
			float dx = ev.getX() - downX;
			boolean horizontal = Math.abs(dx) > Math.abs(ev.getY() - downY);
			boolean swiped = Math.abs(dx) > getWidth() / 3
					|| (Math.abs(dx) > touchSlop && Math.abs(velocity.getXVelocity()) > minFling);
			if (horizontal && swiped)
				showPage(dx < 0 ? current + 1 : current - 1);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			velocity.recycle();
			velocity = null;
			break;
		}
		return true;
	}
}
