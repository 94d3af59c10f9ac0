// Stand-in for the ArcMenu view library (com.capricorn.ArcMenu), which no registry serves as a jar:
// a small working view. A centre button sits at the bottom; items added with addItem fan out in an
// arc above it on doExpand, a tap on an item runs its listener, and a tap on the centre button
// closes the dialog the menu sits in.
package com.capricorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArcMenu extends FrameLayout {
	private final List<View> items = new ArrayList<View>();
	private final TextView centre;
	private Dialog dialog;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		centre = new TextView(context);
		centre.setText("X");
		centre.setTextSize(24);
		centre.setTextColor(Color.WHITE);
		centre.setGravity(Gravity.CENTER);
		centre.setBackgroundColor(Color.parseColor("#1565C0"));
		addView(centre, button(dp(56)));
		centre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	private LayoutParams button(int size) {
		LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = dp(24);
		return params;
	}

	/** Ties the menu to the dialog it sits in; the centre button closes it. */
	public void setDialog(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		dialog.setOwnerActivity(activity);
	}

	public void addItem(View item, OnClickListener listener) {
		item.setVisibility(View.GONE);
		item.setOnClickListener(listener);
		items.add(item);
		addView(item, button(dp(48)));
	}

	/** Fans the items out over a half circle above the centre button. */
	public void doExpand() {
		int radius = dp(120);
		int count = items.size();
		for (int i = 0; i < count; i++) {
			double angle = Math.PI * (count == 1 ? 0.5 : (double) i / (count - 1));
			View item = items.get(i);
			item.setTranslationX((float) (-radius * Math.cos(angle)));
			item.setTranslationY((float) (-radius * Math.sin(angle)));
			item.setVisibility(View.VISIBLE);
		}
	}
}
