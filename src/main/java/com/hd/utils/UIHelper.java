package com.hd.utils;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 界面公用操作
 */
public class UIHelper {

	/** the title bar's back icon: closes the activity */
	public static OnClickListener titleBarLeftImageListener(final Activity activity) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
	}
}
