/*
 * Lays out one child per adapter item in a row or column, offset by a scroll distance so the
 * selected item sits at the centre, and scrolls them by touch. A drag moves the children directly
 * through scrollToPx. On release, a Scroller stepped every 16 ms by mScrollRunner runs a fling or
 * a short scroll onto a whole item, and settle then selects the centred item. The scroller always
 * runs on its y coordinate in either orientation. mDragging and mScrolling keep layout and data
 * changes from resetting the scroll while a drag or the scroller is moving it.
 */
package com.hd.widget.city;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * A strip of equally sized items that scrolls by touch drag and fling and snaps the nearest item
 * to its centre, which becomes the selection. Horizontal unless a subclass sets mVertical.
 * Every adapter item has a child; the strip is meant for short lists such as address levels.
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {
	/**
	 * The preferred length is five items, two on each side of the centre one.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int FRAME_MS = 16;

	/** Scrolls along the y axis when true. */
	protected boolean mVertical = false;
	/** Size of one item along the scroll axis, from the largest child. */
	protected int mItemSize = 0;
	/** Distance scrolled along the axis; 0 puts item 0 in the centre. */
	private int mScroll = 0;
	private float mLastMotion;
	private boolean mDragging = false;
	private boolean mScrolling = false;
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mMinFling, mMaxFling;
	private final Runnable mScrollRunner = new Runnable() {
		@Override
		public void run() {
			// Each frame moves to the scroller's current value and reposts; once finished, the
			// strip snaps and reports the selection.
			if (mScroller.computeScrollOffset()) {
				scrollToPx(mScroller.getCurrY());
				postDelayed(this, FRAME_MS);
			} else {
				mScrolling = false;
				settle();
			}
		}
	};

	public TosGallery(Context context) {
		super(context);
		mScroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mMinFling = vc.getScaledMinimumFlingVelocity();
		mMaxFling = vc.getScaledMaximumFlingVelocity();
	}

	@Override
	public void setSelection(int position) {
		// Out-of-range positions are ignored; before the first measure mItemSize is 0, so the
		// scroll goes to 0 here and onLayout recomputes it from the selection.
		if (position < 0 || position >= getCount()) {
			return;
		}
		stopScrolling();
		mSelectedPosition = position;
		scrollToPx(position * mItemSize);
		checkSelectionChanged();
	}

	/** Binds one child per adapter item, passing the old child as the convert view. */
	@Override
	protected void onDataChanged() {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			// The child at the same index is the convert view; a different view from the adapter
			// replaces it, and children past the count are removed from the end.
			View old = i < getChildCount() ? getChildAt(i) : null;
			View v = mAdapter.getView(i, old, this);
			if (v != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(v, i);
			}
		}
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		if (!mDragging && !mScrolling) {
			// The max with 0 treats INVALID_POSITION as item 0.
			mScroll = Math.max(0, mSelectedPosition) * mItemSize;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int crossSpec = mVertical ? widthMeasureSpec : heightMeasureSpec;
		int crossPad = mVertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		int mainPad = mVertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		int main = 0, cross = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int lpMain = mVertical ? lp.height : lp.width;
			// Only a positive size is exact on the axis; MATCH_PARENT and WRAP_CONTENT both
			// measure unconstrained there.
			int mainChildSpec = lpMain > 0 ? MeasureSpec.makeMeasureSpec(lpMain, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int crossChildSpec = getChildMeasureSpec(crossSpec, crossPad, mVertical ? lp.width : lp.height);
			if (mVertical) {
				child.measure(crossChildSpec, mainChildSpec);
			} else {
				child.measure(mainChildSpec, crossChildSpec);
			}
			main = Math.max(main, mVertical ? child.getMeasuredHeight() : child.getMeasuredWidth());
			cross = Math.max(cross, mVertical ? child.getMeasuredWidth() : child.getMeasuredHeight());
		}
		mItemSize = main;
		// Example: 40 px items with 10 px padding ask for 210 px along the axis.
		int mainSize = resolveSize(main * VISIBLE_ITEMS + mainPad, mVertical ? heightMeasureSpec : widthMeasureSpec);
		int crossSize = resolveSize(cross + crossPad, crossSpec);
		setMeasuredDimension(mVertical ? crossSize : mainSize, mVertical ? mainSize : crossSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!mDragging && !mScrolling) {
			mScroll = Math.max(0, mSelectedPosition) * mItemSize;
		}
		int center = mVertical ? (getPaddingTop() + b - t - getPaddingBottom()) / 2
				: (getPaddingLeft() + r - l - getPaddingRight()) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			// Example: vertical, 250 px tall, 50 px items, item 2 selected so mScroll is 100:
			// center is 125 and child 2 starts at 100, filling 100 to 150; a 30 px child would
			// start at 110.
			int start = center - mItemSize / 2 + i * mItemSize - mScroll + (mItemSize - (mVertical ? ch : cw)) / 2;
			if (mVertical) {
				child.layout(getPaddingLeft(), start, getPaddingLeft() + cw, start + ch);
			} else {
				child.layout(start, getPaddingTop(), start + cw, getPaddingTop() + ch);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting whenever there are items routes every gesture to onTouchEvent, so children
		// never get touches.
		return getCount() > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getCount() == 0 || mItemSize == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float pos = mVertical ? ev.getY() : ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopScrolling();
			mDragging = true;
			mLastMotion = pos;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up or left lowers pos and raises the scroll; mLastMotion moves only
			// when at least a whole pixel was applied, so fractions add up across events.
			int d = (int) (mLastMotion - pos);
			if (d != 0) {
				scrollToPx(mScroll + d);
				mLastMotion = pos;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second, capped at the maximum, and negated below because
			// scroll grows against the finger; the fling end is then moved onto the nearest item.
			mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
			int v = (int) (mVertical ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity());
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			if (Math.abs(v) > mMinFling) {
				mScroller.fling(0, mScroll, 0, -v, 0, 0, 0, maxScroll());
				mScroller.setFinalY(nearest(mScroller.getFinalY()));
			} else {
				mScroller.startScroll(0, mScroll, 0, nearest(mScroll) - mScroll);
			}
			mScrolling = true;
			post(mScrollRunner);
			break;
		default:
			break;
		}
		return true;
	}

	private void stopScrolling() {
		removeCallbacks(mScrollRunner);
		// Stops where it is without settling, so a touch-down mid-fling holds the strip until
		// release.
		mScroller.forceFinished(true);
		mScrolling = false;
	}

	private int maxScroll() {
		return Math.max(0, (getCount() - 1) * mItemSize);
	}

	/** The scroll distance that centres the item nearest to s. */
	private int nearest(int s) {
		if (mItemSize == 0) {
			return 0;
		}
		// Example: 50 px items and s = 130 give 2.6, rounded to 3, so 150 when there are at least
		// 4 items.
		int p = Math.round(s / (float) mItemSize);
		return Math.max(0, Math.min(getCount() - 1, p)) * mItemSize;
	}

	/** Moves the children to the scroll distance s, kept within the items. */
	private void scrollToPx(int s) {
		// Children are offset by the change instead of laid out again, e.g. going from 100 to 130
		// shifts each child 30 px toward the start.
		s = Math.max(0, Math.min(maxScroll(), s));
		int delta = s - mScroll;
		mScroll = s;
		if (delta == 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			if (mVertical) {
				getChildAt(i).offsetTopAndBottom(-delta);
			} else {
				getChildAt(i).offsetLeftAndRight(-delta);
			}
		}
		invalidate();
	}

	/** After a drag or fling: centre the nearest item and select it. */
	private void settle() {
		if (getCount() == 0 || mItemSize == 0) {
			return;
		}
		int target = nearest(mScroll);
		scrollToPx(target);
		// target is a whole multiple of mItemSize, so this is the exact item index.
		mSelectedPosition = target / mItemSize;
		checkSelectionChanged();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return mVertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
				: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other params makes addView convert them through generateLayoutParams.
		return p instanceof LayoutParams;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	/** Called when a drag or fling has come to rest on an item. */
	public interface OnEndFlingListener {
		void onEndFling(TosGallery v);
	}
}
