package cn.caltevan.pullview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports onLoadMore once each time its content is scrolled to the bottom.
 * onFinish re-arms it.
 */
public class VerticaScrollView extends ScrollView {
	/** How close to the end, in px, counts as the bottom. */
	private static final int BOTTOM_SLOP = 10;
	private PullRefreshView.CodePullRefreshActionLister lister;
	private boolean atBottom = false;

	public VerticaScrollView(Context context) {
		this(context, null);
	}

	public VerticaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}

	public void setLister(PullRefreshView.CodePullRefreshActionLister lister) {
		this.lister = lister;
	}

	/**
	 * Called when a load has ended, so reaching the bottom again loads the next page.
	 */
	public void onFinish() {
		atBottom = false;
	}

	/**
	 * Public wrapper for the protected computeVerticalScrollOffset. It is 0 at the top.
	 */
	public int verticalScrollOffset() {
		return computeVerticalScrollOffset();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getChildCount() == 0) {
			return;
		}
		View child = getChildAt(0);
		boolean bottom = t > 0 && t + getHeight() >= child.getMeasuredHeight() - BOTTOM_SLOP;
		if (bottom && !atBottom && lister != null) {
			atBottom = true;
			lister.onLoadMore();
		} else if (!bottom) {
			atBottom = false;
		}
	}
}
