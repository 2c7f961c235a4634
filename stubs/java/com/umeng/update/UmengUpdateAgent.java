// Stand-in for Umeng's update SDK (can't be had here): the check finds no update, so no dialog is ever shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void setUpdateCheckConfig(boolean check) {
	}

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}
}
