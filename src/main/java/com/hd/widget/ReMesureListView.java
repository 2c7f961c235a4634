package com.hd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that measures to the height of all its rows, for use inside a scrolling parent.
 */
public class ReMesureListView extends ListView {

	public ReMesureListView(Context context) {
		super(context);
	}

	public ReMesureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReMesureListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
