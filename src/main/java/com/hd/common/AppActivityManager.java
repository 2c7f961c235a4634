package com.hd.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.Stack;

/**
 * 应用程序Activity管理: the stack of open activities
 */
public class AppActivityManager {

	private static Stack<Activity> activityStack;
	private static AppActivityManager instance;

	private AppActivityManager() {
	}

	public static synchronized AppActivityManager getAppManager() {
		if (instance == null) {
			instance = new AppActivityManager();
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** finishes the activity that was added last (the current one) */
	public synchronized void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/** removes the activity from the stack and finishes it (unless it is already going away) */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!isGone(activity)) {
				activity.finish();
			}
		}
	}

	// finishing, or destroyed (as in a configuration change, where onDestroy also lands here)
	private static boolean isGone(Activity activity) {
		return activity.isFinishing()
				|| (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
	}

	public synchronized void finishAllActivity() {
		Activity[] all = activityStack.toArray(new Activity[activityStack.size()]);
		activityStack.clear();
		for (Activity activity : all) {
			if (activity != null && !isGone(activity)) {
				activity.finish();
			}
		}
	}

	/** 退出应用程序 */
	public void AppExit(Context context) {
		finishAllActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
