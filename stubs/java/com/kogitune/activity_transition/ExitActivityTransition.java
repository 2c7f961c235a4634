// Small working replacement of ExitActivityTransition (com.kogitune.activity_transition), which is not served; only the members this app calls.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/** Scales and moves the target view between the source bounds and its own place; exit() shrinks it back and finishes. */
public class ExitActivityTransition {
	private static final long DURATION = 300;
	private final View view;
	private final int[] bounds;
	private boolean exiting;

	ExitActivityTransition(View view, int[] bounds) {
		this.view = view;
		this.bounds = bounds != null && bounds.length == 4 && bounds[2] > 0 && bounds[3] > 0 ? bounds : null;
	}

	void enter() {
		if (view == null || bounds == null) {
			return;
		}
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				if (placeAtSource()) {
					view.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0)
							.setDuration(DURATION).start();
				}
				return true;
			}
		});
	}

	/** Sets the transform that makes the view cover the source bounds; false if it has no size yet. */
	private boolean placeAtSource() {
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		view.setPivotX(0);
		view.setPivotY(0);
		view.setScaleX(bounds[2] / (float) view.getWidth());
		view.setScaleY(bounds[3] / (float) view.getHeight());
		view.setTranslationX(bounds[0] - (location[0] - view.getTranslationX()));
		view.setTranslationY(bounds[1] - (location[1] - view.getTranslationY()));
		return true;
	}

	public void exit(final Activity activity) {
		if (exiting) {
			return;
		}
		exiting = true;
		if (view == null || bounds == null || view.getWidth() == 0 || view.getHeight() == 0) {
			close(activity);
			return;
		}
		view.animate().cancel();
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setTranslationX(0);
		view.setTranslationY(0);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		view.setPivotX(0);
		view.setPivotY(0);
		view.animate().scaleX(bounds[2] / (float) view.getWidth()).scaleY(bounds[3] / (float) view.getHeight())
				.translationX(bounds[0] - location[0]).translationY(bounds[1] - location[1])
				.setDuration(DURATION).withEndAction(new Runnable() {
					@Override
					public void run() {
						close(activity);
					}
				}).start();
	}

	private static void close(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
