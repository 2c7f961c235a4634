// Small working replacement of LoadToast (net.steamcrafted.loadtoast), which is not served; only the members this app calls.
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A "loading" toast at the top of the activity's window: show() slides it in with its text,
 * success() and error() colour it and slide it away after a moment.
 */
public class LoadToast {
	private static final long HIDE_DELAY = 800;
	private final LoadToastView mView;
	private final int marginTop;

	public LoadToast(Context context) {
		mView = new LoadToastView(context);
		marginTop = (int) (context.getResources().getDisplayMetrics().density * 16);
		if (context instanceof Activity) {
			// Added after the content view is in place, so the toast is drawn above it.
			final ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
			decor.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup content = (ViewGroup) decor.findViewById(android.R.id.content);
					if (content != null && mView.getParent() == null) {
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
								Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						lp.topMargin = marginTop;
						content.addView(mView, lp);
					}
				}
			});
		}
	}

	public LoadToastView getmView() {
		return mView;
	}

	public LoadToast setText(String text) {
		mView.setText(text);
		return this;
	}

	public void show() {
		mView.animate().cancel();
		mView.show();
		mView.animate().alpha(1f).translationY(0).setStartDelay(0).setDuration(300).start();
	}

	public void success() {
		finish(LoadToastView.SUCCESS);
	}

	public void error() {
		finish(LoadToastView.ERROR);
	}

	private void finish(int state) {
		mView.animate().cancel();
		mView.setState(state);
		mView.animate().alpha(0f).translationY(-(mView.getHeight() + marginTop))
				.setStartDelay(HIDE_DELAY).setDuration(300).start();
	}
}
