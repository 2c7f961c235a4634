package cn.caltevan.pullview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * VerticaGridView for use inside a list row: it measures to the height of all its rows, so it
 * never scrolls itself.
 */
public class RemeasureVerticaGridView extends VerticaGridView {

	public RemeasureVerticaGridView(Context context) {
		this(context, null);
	}

	public RemeasureVerticaGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
