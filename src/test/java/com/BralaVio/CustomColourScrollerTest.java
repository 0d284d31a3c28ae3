/*
 * Opens the colour zone screen with four stored thresholds, drags one thumb of its range bar with
 * synthetic touch events and presses Set. It then checks that only the dragged zone changed, that
 * the custom-colour flag is on and that the screen closes. Thumb positions are computed from the
 * bar's width, so the touch points depend on the 40..252 range and 40-pixel thumbs named in the
 * comment.
 */
package com.BralaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.Renronor.Adapter.CustomColourScroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four colour zones. */
@RunWith(RobolectricTestRunner.class)
public class CustomColourScrollerTest {
	@Test
	public void setSavesTheFourZonesAndTurnsCustomColoursOn() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("BioHarnessPreferences", Context.MODE_PRIVATE);
		// These stored values are the thumb positions the screen starts from.
		prefs.edit().putInt("user_grey", 50).putInt("user_blue", 64).putInt("user_green", 180).putInt("user_yellow", 226).commit();
		CustomColourScroller screen = Robolectric.buildActivity(CustomColourScroller.class,
				new Intent(app, CustomColourScroller.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The range bar is the first child of rl; ll holds one view per zone, four in all.
		RangeSeekBar<?> bar = (RangeSeekBar<?>) ((ViewGroup) screen.findViewById(R.id.rl)).getChildAt(0);
		assertEquals(4, ((ViewGroup) screen.findViewById(R.id.ll)).getChildCount());

		// Drag the green thumb from 180 to 200 on the 40..252 bar (the thumbs are 40 px wide).
		float span = bar.getWidth() - 40, y = bar.getHeight() - 1;
		long t = SystemClock.uptimeMillis();
		// Value 180 sits (180 - 40) / 212 = 140/212 of the way along the span, and 200 sits at
		// 160/212. Pressing down exactly on 180 makes the green thumb, not a neighbour, the one
		// that moves.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, span * 140 / 212, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, span * 160 / 212, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, span * 160 / 212, y, 0));
		// Set saves all four values and finishes the screen.
		screen.findViewById(R.id.tv_set).performClick();

		// The untouched zones come back as they were.
		assertTrue(prefs.getBoolean("CheckCstColor", false));
		assertEquals(50, prefs.getInt("user_grey", 0));
		assertEquals(64, prefs.getInt("user_blue", 0));
		assertEquals(200, prefs.getInt("user_green", 0));
		assertEquals(226, prefs.getInt("user_yellow", 0));
		assertTrue(screen.isFinishing());
	}
}
