// Stand-in for the SlidingMenu library's view (no registry serves it as a jar): a small working
// replacement. It holds the content and, over its left part, the view behind the content (the menu),
// hidden until showMenu, toggle or a swipe to the right shows it; a swipe to the left hides it. The behind offset is the part of the content left in
// sight while the menu shows; the shadow drawable is drawn along the menu's right edge.
package com.dradeRo.activity.slidemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {
	private final FrameLayout content;
	private final LinearLayout menu;
	private final FrameLayout behind;
	private final View shadow;
	private int behindOffset;
	private float fadeDegree;
	private int touchModeAbove;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menu = new LinearLayout(context);
		behind = new FrameLayout(context);
		behind.setBackgroundColor(0xFFF5F5F5);
		menu.addView(behind, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		shadow = new View(context);
		menu.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		menu.setVisibility(View.GONE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	void setContent(View view) {
		content.removeAllViews();
		content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void setMenu(View view, ViewGroup.LayoutParams params) {
		behind.removeAllViews();
		behind.addView(view, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		menu.getLayoutParams().width = Math.max(0, width - behindOffset);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** A horizontal swipe of 48dp opens or closes the menu; touch mode 0 opens it only from the left edge. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev);
	}

	/** Touches that no view of the content takes come here; the swipe is followed all the same. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		swipe(ev);
		return true;
	}

	private boolean swipe(MotionEvent ev) {
		float distance = 48 * getResources().getDisplayMetrics().density;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchModeAbove != 2) {
			float dx = ev.getX() - downX;
			if (dx > distance && !isMenuShowing() && (touchModeAbove == 1 || downX < distance)) {
				showMenu();
				return true;
			}
			if (dx < -distance && isMenuShowing()) {
				showContent();
				return true;
			}
		}
		return false;
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		menu.setVisibility(View.VISIBLE);
		content.setAlpha(1 - fadeDegree);
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
		content.setAlpha(1);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		shadow.requestLayout();
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How far the content fades while the menu shows (0 to 1). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Where a swipe opens the menu: 0 the left edge, 1 the whole screen, 2 nowhere. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}
}
