// Stand-in for the DrawerLayoutEdgeToggle library: a handle image on one screen edge that opens/closes a DrawerLayout.
package com.nikola.despotoski.drawerlayoutedgetoggle;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DrawerLayoutEdgeToggle implements DrawerLayout.DrawerListener {

	private final DrawerLayout drawerLayout;
	private final ImageView handle;
	private final int openDrawable, closeDrawable, gravity;
	private View.OnClickListener handleClickListener;

	/** The boolean option is taken as callers pass it; this stand-in has no use for it. */
	public DrawerLayoutEdgeToggle(Activity activity, DrawerLayout drawerLayout, int openDrawable,
			int closeDrawable, boolean option, int gravity) {
		this.drawerLayout = drawerLayout;
		this.openDrawable = openDrawable;
		this.closeDrawable = closeDrawable;
		this.gravity = gravity;
		handle = new ImageView(activity);
		handle.setImageResource(drawerLayout.isDrawerOpen(gravity) ? closeDrawable : openDrawable);
		handle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DrawerLayoutEdgeToggle.this.drawerLayout.isDrawerOpen(DrawerLayoutEdgeToggle.this.gravity))
					DrawerLayoutEdgeToggle.this.drawerLayout.closeDrawer(DrawerLayoutEdgeToggle.this.gravity);
				else
					DrawerLayoutEdgeToggle.this.drawerLayout.openDrawer(DrawerLayoutEdgeToggle.this.gravity);
				if (handleClickListener != null)
					handleClickListener.onClick(v);
			}
		});
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(handle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.TOP));
	}

	public void setVerticalTopOffset(int offset) {
		((FrameLayout.LayoutParams) handle.getLayoutParams()).topMargin = offset;
		handle.requestLayout();
	}

	public void setOnHandleClickListener(View.OnClickListener listener) {
		handleClickListener = listener;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		handle.setImageResource(closeDrawable);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		handle.setImageResource(openDrawable);
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
