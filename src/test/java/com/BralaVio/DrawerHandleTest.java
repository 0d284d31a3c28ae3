/*
 * Checks that clicking the handle view, the last child added to the activity's content frame,
 * opens the drawer at the end edge. The drawer animates, so the loop advances the looper in 20 ms
 * steps and draws the decor view each step. It stops once the drawer is open or after 60 steps,
 * 1.2 s of looper time.
 */
package com.BralaVio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The edge handle on the basic main screen opens the menu drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerHandleTest {

	@Test
	public void handleOpensDrawer() {
		MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// Whatever is added to content last is taken as the handle, so this lookup depends on the
		// handle being added after everything else.
		View handle = content.getChildAt(content.getChildCount() - 1);
		assertFalse(drawer.isDrawerOpen(Gravity.END));

		handle.performClick();
		View decor = a.getWindow().getDecorView();
		// Drawing into a bitmap the size of the window lets each draw pass run the drawer's scroll
		// updates between looper steps.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60 && !drawer.isDrawerOpen(Gravity.END); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			decor.draw(canvas);
		}
		assertTrue(drawer.isDrawerOpen(Gravity.END));
	}
}
