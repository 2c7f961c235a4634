// Small working replacement of MultiSwipeRefreshLayout (com.example.android.swiperefreshmultipleviews), which is not served; only the members this app calls.
package com.example.android.swiperefreshmultipleviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout whose pull-to-refresh looks at the given descendants (by id) instead of
 * its direct child: a pull starts a refresh only when a shown one of them is at its top.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
	private int[] swipeableIds = new int[0];

	public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeableChildren(int... ids) {
		swipeableIds = ids == null ? new int[0] : ids;
	}

	@Override
	public boolean canChildScrollUp() {
		boolean anyShown = false;
		for (int id : swipeableIds) {
			View view = findViewById(id);
			if (view != null && view.isShown()) {
				anyShown = true;
				if (!view.canScrollVertically(-1)) {
					return false;
				}
			}
		}
		return anyShown || super.canChildScrollUp();
	}
}
