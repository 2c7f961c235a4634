/*
 * Base for the app's activities: on create it registers with AppActivityManager, records the
 * window size and sets up a double-tap detector; on resume and pause it reports page start and end
 * to MobclickAgent analytics. It owns one lazily built SpotsDialog that the show, hide and close
 * methods share. Touches feed the detector only while allowFullScreen is set, and each double tap
 * toggles full screen. The back key goes to AppActivityManager, and destroy passes the activity to
 * AppActivityManager.finishActivity.
 */
package com.hd.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.raltetia.shot.R;

import com.hd.common.AppActivityManager;
import com.hd.utils.MediaUtil;
import com.hd.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import dmax.dialog.SpotsDialog;

public class BaseActivity extends FragmentActivity {

	// 对话框
	private SpotsDialog progressDialog;

	private long mExitTime;

	private boolean allowFullScreen;

	private GestureDetector gd = null;

	private boolean isFullScreen = false;
	
	public int screenWidth;
	public int screenHeigth;

	public BaseActivity() {
		super();
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		regOnDoubleEvent();
		AppActivityManager.getAppManager().addActivity(this);
		// ScreenUtil's array is read as width at index 0 and height at index 1, once per creation.
		int[] size = ScreenUtil.getWinSize(this);
		screenWidth = size[0];
		screenHeigth = size[1];
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getLocalClassName());
	}

	public void onPause() {
		super.onPause();
		System.gc();
		MediaUtil.stopPlaying();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getLocalClassName());
	}

	protected View getTitleBarView() {
		View titleBarView = findViewById(R.id.common_title_view);
		return titleBarView;
	}
	
	public void showLoadingProgressDialog() {
		String msg = getResources().getString(R.string.loading);
		showLoadingProgressDialog(msg);

	}
	
	public void showProgressDialogCanceledOnTouchOutside(String msg, boolean flag){
		// The dialog is built once; its message comes from the first call, and later calls here
		// only change the cancel-on-touch-outside setting.
		if (progressDialog == null){
    		progressDialog = new SpotsDialog(BaseActivity.this, msg, flag);
    		progressDialog.setMessage(msg);
        }

        progressDialog.setCanceledOnTouchOutside(flag);
        progressDialog.show();
	}

	public void showLoadingProgressDialog(String msg) {
		if (progressDialog == null) {
			// Same shared dialog: a message passed after the first creation is not applied.
			progressDialog = new SpotsDialog(BaseActivity.this, msg);
			progressDialog.setMessage(msg);
		}
		progressDialog.show();
	}

	public void hideLoadingProgressDialog() {
		if (progressDialog != null)
			progressDialog.hide();
	}

	protected int getStatusBarHeight() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top edge is the height of whatever sits above the content, normally
		// the status bar.
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}

	public void closeLoadingProgressDialog() {
		if (progressDialog != null)
			progressDialog.cancel();
	}

	private void regOnDoubleEvent() {
		gd = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {

				setFullScreenOrNot();
				return true;
			}
		});
	}

	private void setFullScreenOrNot() {
		android.view.WindowManager.LayoutParams params;
		// The flag flips first, so the first double tap enters full screen and the second leaves
		// it.
		isFullScreen = !isFullScreen;
		if (!isFullScreen) {
			params = getWindow().getAttributes();
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isAllowFullScreen()) {
			// The detector only observes; the event still goes to super so normal touch handling
			// continues.
			gd.onTouchEvent(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	public boolean isAllowFullScreen() {
		return allowFullScreen;
	}
	public void setAllowFullScreen(boolean allowFullScreen) {
		this.allowFullScreen = allowFullScreen;
	}
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		AppActivityManager.getAppManager().finishActivity(this);
	}

	public void doPositiveClick() {
		
	}
	public void doNegativeClick() {
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)  
        {   
        	// Returning true consumes the back key, so the default back handling in super does not
        	// run.
        	AppActivityManager.getAppManager().finishActivity();
        	
        	return true;
        }
		return super.onKeyDown(keyCode, event);
	}

}
