// Small working replacement of ActivityTransitionLauncher (com.kogitune.activity_transition), which is not served; only the members this app calls.
package com.kogitune.activity_transition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Starts an activity with the screen bounds of a source view in the intent, for ActivityTransition to grow from. */
public class ActivityTransitionLauncher {
	static final String EXTRA_BOUNDS = "com.kogitune.activity_transition.bounds";
	private final Activity activity;
	private View fromView;

	private ActivityTransitionLauncher(Activity activity) {
		this.activity = activity;
	}

	public static ActivityTransitionLauncher with(Activity activity) {
		return new ActivityTransitionLauncher(activity);
	}

	public ActivityTransitionLauncher from(View view) {
		fromView = view;
		return this;
	}

	public void launch(Intent intent) {
		if (fromView != null) {
			int[] location = new int[2];
			fromView.getLocationOnScreen(location);
			intent.putExtra(EXTRA_BOUNDS, new int[] { location[0], location[1], fromView.getWidth(),
					fromView.getHeight() });
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
