/*
 * Drives the tutorial screen: swipes between its pages with synthetic touch sequences, reads which
 * drawable the current page shows, and presses Skip. Splash.first_launch_bool, a static, decides
 * whether Skip starts the main screen. The test sets it before the first opening; for a second
 * opening the test leaves the flag alone and expects Skip only to finish.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial pages swipe, and Skip leads on only on first launch. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchActivityTest {

	private static int shownPage(View flow) {
		ImageView page = (ImageView) flow.findViewById(R.id.imgView);
		// The page is identified by the resource id its drawable was created from.
		return shadowOf(page.getDrawable()).getCreatedFromResId();
	}

	private static void swipe(View flow, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// The gesture runs along the vertical middle, and the halfway move gives it a direction
		// before the up event.
		float y = flow.getHeight() / 2f;
		MotionEvent[] evs = {
				MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0),
				MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0),
				MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0) };
		for (MotionEvent e : evs)
			flow.dispatchTouchEvent(e);
	}

	@Test
	public void pagesSwipeAndSkipOpensMainScreenOnFirstLaunch() {
		Splash.first_launch_bool = true;
		FirstLaunchActivity a = Robolectric.buildActivity(FirstLaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View flow = a.findViewById(R.id.viewflow);
		assertTrue(a.findViewById(R.id.viewflowindic).isShown());
		assertEquals(R.drawable.bluetooth_request, shownPage(flow));

		float w = flow.getWidth();
		// A right-to-left swipe across 80% of the width moves forward one page, and the reverse
		// swipe returns.
		swipe(flow, w * 0.9f, w * 0.1f);
		assertEquals(R.drawable.homepage, shownPage(flow));
		swipe(flow, w * 0.1f, w * 0.9f);
		assertEquals(R.drawable.bluetooth_request, shownPage(flow));

		a.findViewById(R.id.skip_btn).performClick();
		// getNextStartedActivity consumes the intent, so the second opening starts from an empty
		// queue.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());

		// a later visit (Help in the menu) just closes
		FirstLaunchActivity again = Robolectric.buildActivity(FirstLaunchActivity.class).setup().get();
		again.findViewById(R.id.skip_btn).performClick();
		// Null means Skip started nothing this time.
		assertNull(shadowOf(again).getNextStartedActivity());
		assertTrue(again.isFinishing());
	}
}
