/*
 * Turns vertical drags into a pull-to-refresh gesture shown through a LoadToast that slides down
 * from above. Down hides the toast above the view, each move adds half the finger travel to
 * MoveDistance, and release either starts a refresh or slides the toast away. isRefreshing stays
 * set until success() or error(), and while set, or while canRefresh is false, touches skip the
 * drag logic.
 */
package cn.caltevan.pullview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import net.steamcrafted.loadtoast.LoadToast;
import net.steamcrafted.loadtoast.LoadToastView;

@SuppressLint("NewApi")
public class PullRefreshView extends FrameLayout {
	private float odlY = 0;
	private boolean start = false;
	private boolean doing = false;
	public boolean isRefreshing() {
		return isRefreshing;
	}

	public boolean isDoing() {
		return doing;
	}

	private boolean isRefreshing = false;
	final private float forceFeedBack = 0.5f;
	final private float ActionDistance = 80;
	private float MoveDistance = 0;
	private String refreshTips = "下拉刷新";
	LoadToast lsView;
	LoadToastView view;
	private boolean canRefresh = true;

	public boolean isCanRefresh() {
		return canRefresh;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	private CodePullRefreshActionLister lister;

	public void setLister(CodePullRefreshActionLister lister) {
		this.lister = lister;
	}

	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lsView = new LoadToast(context).setText(refreshTips);
		view = lsView.getmView();
	}

	public void success() {
		isRefreshing = false;
		lsView.success();
	}

	public void error() {
		isRefreshing = false;
		lsView.error();
	}

	/**
	 * Starts a refresh without a drag: the toast shows the refreshing tip and onRefresh fires.
	 */
	public void firstRefresh() {
		if (lsView != null) {
			ViewHelper.setAlpha(view, 0.0f);
			ViewHelper.setTranslationY(view, -view.getHeight());
			isRefreshing = true;
			refreshTips = "正在刷新";
			lsView.setText(refreshTips);
			lsView.show();
			if (lister != null) {
				lister.onRefresh();
			}
		}
	}

	private void slideUp(int delayTimes) {
		ViewPropertyAnimator.animate(view).setStartDelay(delayTimes).alpha(0)
				.translationY(-view.getHeight())
				.setInterpolator(new AccelerateInterpolator()).setDuration(300)
				.start();
	}

	public void resumeToast() {
		if (view != null) {
			ViewHelper.setAlpha(view, 0.0f);
			ViewHelper.setTranslationY(view, -view.getHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flagResult;
		if (isRefreshing || !canRefresh) {// 正在刷新
			flagResult = super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				resumeToast();
				refreshTips = "下拉刷新";
				lsView.setText(refreshTips);
				view.show();
				// The drag starts at minus the toast height, so the toast begins fully hidden.
				MoveDistance = -view.getHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				if (MoveDistance <= ActionDistance) {
					// The first move only records the finger position, so travel from the down
					// point is not counted.
					if (!start) {
						odlY = event.getY();
						start = true;
					} else {
						// Example: with a 60 px toast, MoveDistance starts at -60; 160 px of
						// finger travel adds 80, giving 20, and the alpha is then (20 + 30) / 80 =
						// 0.625.
						MoveDistance += forceFeedBack
								* (event.getY() - odlY);
						odlY = event.getY();
						ViewHelper.setTranslationY(view, MoveDistance);
						view.setAlpha((MoveDistance + view.getHeight() / 2)
								/ ActionDistance);
						doing = true;
					}
				} else {
					// Past the threshold the toast stops following the finger and only the tip
					// text changes.
					refreshTips = "松开刷新";
					lsView.setText(refreshTips);
				}

				break;
			case MotionEvent.ACTION_UP:
				doing = false;
				// Reaching the threshold starts a refresh that lasts until success() or error();
				// otherwise the toast slides away. Both paths reset the drag state for the next
				// gesture.
				if (MoveDistance >= ActionDistance) {
					isRefreshing = true;
					refreshTips = "正在刷新";
					lsView.setText(refreshTips);
					if (lister != null) {
						lister.onRefresh();
					}
				} else {
					refreshTips = "取消刷新";
					lsView.setText(refreshTips);
					slideUp(0);
				}
				start = false;
				MoveDistance = 0;
				break;
			}
			flagResult=super.onTouchEvent(event);
		}
		return flagResult;
	}

	public interface CodePullRefreshActionLister {
		public void onRefresh();

		public void onLoadMore();
	}
}
