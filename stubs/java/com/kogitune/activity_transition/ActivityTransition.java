// Small working replacement of ActivityTransition (com.kogitune.activity_transition), which is not served; only the members this app calls.
package com.kogitune.activity_transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** In the started activity: grows the target view from the source bounds the launcher put in the intent. */
public class ActivityTransition {
	private final Intent intent;
	private View toView;

	private ActivityTransition(Intent intent) {
		this.intent = intent;
	}

	public static ActivityTransition with(Intent intent) {
		return new ActivityTransition(intent);
	}

	public ActivityTransition to(View view) {
		toView = view;
		return this;
	}

	/** Runs the enter animation unless the activity is being restored; the result plays it back on exit. */
	public ExitActivityTransition start(Bundle savedInstanceState) {
		int[] bounds = intent == null ? null : intent.getIntArrayExtra(ActivityTransitionLauncher.EXTRA_BOUNDS);
		ExitActivityTransition exit = new ExitActivityTransition(toView, bounds);
		if (savedInstanceState == null) {
			exit.enter();
		}
		return exit;
	}
}
