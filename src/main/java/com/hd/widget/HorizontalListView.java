package com.hd.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A row of adapter views that scrolls sideways (drag and fling). Only the items on screen exist
 * as children; views leaving the screen are handed back to the adapter as convertView. A tap on an
 * item reports it to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/** Adapter position of the first child, and its left edge (0 or negative). */
	private int firstPos = 0;
	private int firstLeft = 0;
	/** Scroll still to apply at the next layout, in px; positive moves the content left. */
	private int pendingDx = 0;
	private int lastFlingX = 0;
	private boolean dragging = false;
	private final Scroller scroller;
	private final GestureDetector gesture;
	private final LinkedList<View> recycled = new LinkedList<View>();
	/** Measured item widths by position, so scrolling does not bind items just to measure them. */
	private final SparseIntArray widths = new SparseIntArray();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			widths.clear();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			requestLayout();
		}
	};

	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!dragging && Math.abs(distanceX) < Math.abs(distanceY)) {
					return false;
				}
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				pendingDx += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastFlingX = 0;
				scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						int position = firstPos + i;
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	private void reset() {
		firstPos = 0;
		firstLeft = 0;
		pendingDx = 0;
		scroller.forceFinished(true);
		recycled.clear();
		widths.clear();
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that position is the first item shown. */
	@Override
	public void setSelection(int position) {
		reset();
		firstPos = Math.max(0, position);
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			dragging = false;
		}
		boolean handled = gesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev) || handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children keep their taps; once a sideways drag starts the row takes the gesture.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
				&& adapter.getCount() > 0) {
			// Without a fixed height the row is as high as its first item.
			View child = obtain(0);
			int h = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			recycled.add(child);
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}

	/** Gets and measures the view of a position, reusing a recycled view when there is one. */
	private View obtain(int position) {
		View child = adapter.getView(position, recycled.poll(), this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
		int hSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
				? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		if (lp.height > 0) {
			hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		}
		int wSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(wSpec, hSpec);
		return child;
	}

	private int widthOf(int position) {
		int w = widths.get(position, -1);
		if (w < 0) {
			View child = obtain(position);
			recycled.add(child);
			w = child.getMeasuredWidth();
			widths.put(position, w);
		}
		return w;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		widths.clear();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			recycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			reset();
			return;
		}
		if (scroller.computeScrollOffset()) {
			pendingDx += scroller.getCurrX() - lastFlingX;
			lastFlingX = scroller.getCurrX();
		}
		if (firstPos >= count) {
			firstPos = count - 1;
			firstLeft = 0;
		}
		firstLeft -= pendingDx;
		pendingDx = 0;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int pass = 0; pass < 2; pass++) {
			// Walk back while there is room before the first item, forward while it is off screen.
			while (firstLeft > 0 && firstPos > 0) {
				firstPos--;
				firstLeft -= widthOf(firstPos);
			}
			if (firstPos == 0 && firstLeft > 0) {
				firstLeft = 0;
				scroller.forceFinished(true);
			}
			int w;
			while (firstPos < count - 1 && firstLeft + (w = widthOf(firstPos)) <= 0) {
				firstLeft += w;
				firstPos++;
			}
			// Find where the content ends; if it ends before the right edge, shift it back.
			int x = firstLeft;
			for (int p = firstPos; p < count && x < width; p++) {
				x += widthOf(p);
			}
			if (x >= width || (firstPos == 0 && firstLeft == 0)) {
				break;
			}
			firstLeft += width - x;
			scroller.forceFinished(true);
		}
		int x = firstLeft + getPaddingLeft();
		int childTop = getPaddingTop();
		for (int p = firstPos; p < count && x < getWidth() - getPaddingRight(); p++) {
			View child = obtain(p);
			widths.put(p, child.getMeasuredWidth());
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		if (!scroller.isFinished()) {
			post(flingStep);
		}
	}
}
