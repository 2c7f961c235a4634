// Small working replacement of StickyLayout (com.ryg.expandable.ui), which is not served; only the members this app calls.
package com.ryg.expandable.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.raltetia.shot.R;

/**
 * A LinearLayout holding a header (R.id.sticky_header) above a content (R.id.sticky_content).
 * Dragging up shrinks the header away before the content scrolls; dragging down grows it back
 * when the listener gives up the touch (its content is at the top). On release it snaps open or
 * shut.
 */
public class StickyLayout extends LinearLayout {

	public interface OnGiveUpTouchEventListener {
		boolean giveUpTouchEvent(MotionEvent event);
	}

	private OnGiveUpTouchEventListener giveUpListener;
	private View header;
	private int headerHeight = -1;
	private float downX, downY, lastY;
	private final int touchSlop;
	private ValueAnimator snap;

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
		giveUpListener = listener;
	}

	private boolean ready() {
		if (header == null) {
			header = findViewById(R.id.sticky_header);
		}
		if (header != null && headerHeight <= 0) {
			headerHeight = header.getHeight();
		}
		return header != null && headerHeight > 0;
	}

	private int currentHeight() {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : header.getHeight();
	}

	private void setHeaderHeight(int height) {
		height = Math.max(0, Math.min(headerHeight, height));
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		if (lp != null && lp.height != height) {
			lp.height = height;
			header.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = y - downY;
			if (!ready() || Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(x - downX)) {
				break;
			}
			int current = currentHeight();
			if ((dy < 0 && current > 0) || (dy > 0 && current < headerHeight
					&& giveUpListener != null && giveUpListener.giveUpTouchEvent(ev))) {
				if (snap != null) {
					snap.cancel();
				}
				lastY = y;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!ready()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(currentHeight() + (int) (ev.getY() - lastY));
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int from = currentHeight();
			int to = from < headerHeight / 2 ? 0 : headerHeight;
			if (from != to) {
				snap = ValueAnimator.ofInt(from, to);
				snap.setDuration(200);
				snap.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setHeaderHeight((Integer) animation.getAnimatedValue());
					}
				});
				snap.start();
			}
			return true;
		}
		return true;
	}
}
