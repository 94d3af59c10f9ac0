/*
 * A SeekBar whose three constructors all apply 5-pixel padding on every side, and whose measuring
 * keeps the size the base SeekBar computes.
 */
package com.dradeRo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RadiusCustomSeekbar extends SeekBar
{
	private int viewWidth;
	private int barHeight;

	// Constructor
	public RadiusCustomSeekbar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setViewProperties(context);
	}

	public RadiusCustomSeekbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setViewProperties(context);
	}

	public RadiusCustomSeekbar(Context context)
	{
		super(context);
		setViewProperties(context);
	}

	private void setViewProperties(Context context)
	{
		this.setPadding(5, 5, 5, 5);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The base class must measure first; the width and height it produces are stored in the
		// fields and passed back unchanged to setMeasuredDimension, so the view ends up the
		// standard SeekBar size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Get the default bar width and height
		viewWidth = this.getMeasuredWidth();
		barHeight = this.getMeasuredHeight();

		// Keep the measured size
		this.setMeasuredDimension(viewWidth, barHeight);
	}
}
