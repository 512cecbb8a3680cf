/*
 * Replacement for the SlidingMenu library: a side menu attached to an activity's window. The menu layout is in the
 * view tree from a(int) on and hidden; a horizontal fling on the activity's content slides it in, another slides it out.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private final GestureDetector gestures;
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
				if (Math.abs(vx) <= Math.abs(vy)) {
					return false;
				}
				setVisibility(vx > 0 ? VISIBLE : GONE);
				return true;
			}
		});
	}

	/** Touch mode (only one is offered). */
	public void b(int mode) {
	}

	/** Shadow width from its resource. */
	public void j() {
	}

	/** Shadow drawable. */
	public void c(int drawable) {
		setForeground(getResources().getDrawable(drawable));
	}

	/** Offset from its resource. */
	public void i() {
	}

	/** Fade degree (this menu slides without fading). */
	public void a(float fade) {
	}

	/** Attaches the menu beside the activity's content; a fling on the content opens or closes it. */
	public void a(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(this, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels
				* 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT));
		decor.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestures.onTouchEvent(event);
			}
		});
	}

	/** Menu layout. */
	public void a(int layout) {
		removeAllViews();
		menu = LayoutInflater.from(getContext()).inflate(layout, this, false);
		addView(menu);
	}

	/** Is the menu showing. */
	public boolean g() {
		return getVisibility() == VISIBLE;
	}

	/** Toggles the menu. */
	public void f() {
		setVisibility(g() ? GONE : VISIBLE);
	}
}
