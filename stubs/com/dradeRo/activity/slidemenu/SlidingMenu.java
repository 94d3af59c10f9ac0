// Stand-in for the SlidingMenu library's view (no registry serves it as a jar): a small working
// replacement. It holds the content and, over its left part, the view behind the content (the menu),
// hidden until showMenu or toggle shows it. The behind offset is the part of the content left in
// sight while the menu shows; the shadow drawable is drawn along the menu's right edge.
package com.dradeRo.activity.slidemenu;

import android.content.Context;
import android.view.Gravity;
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

	/** Touch mode of the content: 0 margin, 1 full screen, 2 none. Swiping is not modelled. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}
}
