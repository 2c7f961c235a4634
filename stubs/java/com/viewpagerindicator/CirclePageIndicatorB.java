// Small working replacement of CirclePageIndicatorB (com.viewpagerindicator), which is not served; only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** Draws one circle per page of a ViewPager, centred in a row; the current page's circle is filled. */
public class CirclePageIndicatorB extends View {
	private static final int MAX_CIRCLES = 30;
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint page = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int current;

	public CirclePageIndicatorB(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		fill.setColor(Color.WHITE);
		page.setColor(0x88FFFFFF);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		current = pager.getCurrentItem();
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		requestLayout();
		invalidate();
	}

	private int count() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return Math.min(MAX_CIRCLES, viewPager.getAdapter().getCount());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int n = count();
		int w = (int) (getPaddingLeft() + getPaddingRight() + n * 2 * radius + Math.max(0, n - 1) * 2 * radius + 1);
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = count();
		if (n == 0) {
			return;
		}
		float gap = 4 * radius;
		float startX = (getWidth() - (n - 1) * gap) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < n; i++) {
			canvas.drawCircle(startX + i * gap, cy, radius, i == current % n ? fill : page);
		}
	}
}
