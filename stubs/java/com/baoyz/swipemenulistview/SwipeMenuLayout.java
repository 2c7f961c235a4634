// Small working replacement of SwipeMenuListView's SwipeMenuLayout (com.baoyz.swipemenulistview), which is not served; only the members this app calls.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a SwipeMenuListView: the adapter's view, with the menu items laid out to its
 * right. Swiping scrolls the row left to show the menu.
 */
public class SwipeMenuLayout extends ViewGroup {
	private View contentView;
	private final LinearLayout menuView;
	private int menuWidth;
	private int position;
	private ValueAnimator animator;

	SwipeMenuLayout(View content, final SwipeMenu menu, final SwipeMenuListView list) {
		super(content.getContext());
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		Context context = getContext();
		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.items().size(); i++) {
			SwipeMenuItem item = menu.items().get(i);
			LinearLayout itemView = new LinearLayout(context);
			itemView.setOrientation(LinearLayout.VERTICAL);
			itemView.setGravity(Gravity.CENTER);
			itemView.setBackgroundDrawable(item.background);
			if (item.iconRes != 0) {
				ImageView icon = new ImageView(context);
				icon.setImageResource(item.iconRes);
				itemView.addView(icon);
			}
			if (item.title != null) {
				TextView title = new TextView(context);
				title.setText(item.title);
				title.setTextSize(item.titleSize);
				title.setTextColor(item.titleColor);
				title.setGravity(Gravity.CENTER);
				itemView.addView(title);
			}
			final int index = i;
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					list.menuItemClicked(SwipeMenuLayout.this, menu, index);
				}
			});
			menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
			menuWidth += item.width;
		}
		contentView = content;
		addView(content);
		addView(menuView);
	}

	View getContentView() {
		return contentView;
	}

	void setContentView(View content) {
		if (content != contentView) {
			removeView(contentView);
			contentView = content;
			addView(content, 0);
		}
	}

	/** Makes the row ready for another position: closed, menu shown. */
	void bind(int position) {
		this.position = position;
		if (animator != null) {
			animator.cancel();
		}
		scrollTo(0, 0);
		menuView.setVisibility(VISIBLE);
	}

	int getPosition() {
		return position;
	}

	public View getMenuView() {
		return menuView;
	}

	int getMenuWidth() {
		return menuWidth;
	}

	void swipeTo(int x) {
		if (animator != null) {
			animator.cancel();
		}
		scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
	}

	boolean isOpen() {
		return getScrollX() > 0;
	}

	public void smoothCloseMenu() {
		animateTo(0);
	}

	void smoothOpenMenu() {
		animateTo(menuWidth);
	}

	private void animateTo(int x) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(getScrollX(), x);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		int childHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
		contentView.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, childHeight));
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? contentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth(), height = getMeasuredHeight();
		contentView.layout(0, 0, width, height);
		menuView.layout(width, 0, width + menuWidth, height);
	}
}
