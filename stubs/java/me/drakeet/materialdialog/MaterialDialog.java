// Small working replacement of MaterialDialog (me.drakeet.materialdialog:library:1.3.1 is served but lacks
// isShowing() that the app calls); only the members this app uses.
package me.drakeet.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Fluent holder of an AlertDialog that shows one given view. */
public class MaterialDialog {

	private final AlertDialog mDialog;

	public MaterialDialog(Context context) {
		mDialog = new AlertDialog.Builder(context).create();
	}

	public MaterialDialog setContentView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mDialog.setView(view);
		return this;
	}

	public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		mDialog.show();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
