/*
 * Keeps one shared MaterialDialog at a time. Each Show dismisses the current one, then builds and
 * shows a new dialog around the given view. The four-argument Show also posts a dismissal after
 * delayDismiss milliseconds.
 */
package com.code.tip.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

public class CodeTipDialog {

	/**
	 * Static, so every caller shares this one slot and a new Show replaces the dialog held here.
	 */
	private static MaterialDialog dialog = null;

	public static void Show(Context context, View view, boolean canDIsMissoutside) {
		Dismiss();
		dialog = new MaterialDialog(context).setContentView(view).setCanceledOnTouchOutside(canDIsMissoutside);
		dialog.show();

	}

	public static void Dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void Show(Context context, View view, boolean canDIsMissoutside, int delayDismiss) {

		Dismiss();
		dialog = new MaterialDialog(context).setContentView(view).setCanceledOnTouchOutside(canDIsMissoutside);
		dialog.show();

		// The runnable reads the static field when it fires, so it dismisses whichever dialog is
		// current then, not only the one opened here.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
			}
		}, delayDismiss);
	}
}
