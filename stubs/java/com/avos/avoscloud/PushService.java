// Stand-in for the LeanCloud push SDK (can't be had here): no push service runs, nothing is registered remotely.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
	}
}
