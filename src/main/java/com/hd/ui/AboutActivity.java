/*
 * Shows the about screen. initTitle sets the title and a back button that finishes the activity,
 * initView sets the layout, and initData fills in the app name and the version read from the
 * package manager. initData looks up views in the layout that initView set, so initView must run
 * first. Global events are ignored.
 */
package com.hd.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.GlobalEventData;

/**
 * 关于：显示应用名和版本号（取自 PackageInfo）
 */
public class AboutActivity extends BaseRequestActivity {

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.user_about_mgrs_tv);
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
	}

	@Override
	public void initData() {
		TextView appName = (TextView) findViewById(R.id.version_name);
		TextView version = (TextView) findViewById(R.id.version);
		appName.setText(R.string.app_name);
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
			// Adds a V in front of the version name, so versionName 1.2 shows as V1.2.
			version.setText("V" + pinfo.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Leaves the version line blank, rather than showing the layout's text, when the
			// package lookup fails.
			version.setText("");
		}
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}
}
