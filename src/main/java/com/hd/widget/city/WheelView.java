/*
 * Turns the base gallery vertical and, after its children are drawn, frames the centre row with
 * two light grey lines.
 */
package com.hd.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Vertical wheel picker: a TosGallery on the y axis with lines around the centred item. */
public class WheelView extends TosGallery {
	private final Paint mLinePaint = new Paint();

	public WheelView(Context context) {
		super(context);
		mVertical = true;
		mLinePaint.setColor(Color.LTGRAY);
		// The line is at least one pixel wide, or one density unit wide on denser screens.
		mLinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mItemSize > 0) {
			// Centre of the padded area; with no padding, height 300 and mItemSize 60 the lines
			// fall at 120 and 180.
			float center = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
			float top = center - mItemSize / 2f, bottom = center + mItemSize / 2f;
			canvas.drawLine(0, top, getWidth(), top, mLinePaint);
			canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
		}
	}
}
