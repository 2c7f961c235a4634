/*
 * Sets up the AVOSCloud push client and keeps the device's installation id. init_LeanCloud stores
 * the context in a static field, initializes the SDK and reads the id. When the id is empty, it
 * saves the installation in the background and fills the id in from the callback, so
 * getPush_installationId can return an empty string until then. It then registers HomeActivity as
 * the default push target. Callers reach the single instance through getIntanse.
 */
package cn.raltetia.kidol.push;

import android.content.Context;

import cn.raltetia.home.HomeActivity;

import code.common.method.CommonMethod;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;

public class ClientPush {
	private final String APP_ID = "YOUR_APP_ID";
	private final String APP_KEY = "YOUR_APP_KEY";
	private String installationId = "";
	private static Context mContext;
	private static ClientPush _clientPush;

	// 保存成功后会返回一个 Id，用于区分多台设备
	public void init_LeanCloud(Context applicationContext) {
		mContext = applicationContext;
		AVOSCloud
				.initialize(mContext, APP_ID, APP_KEY);
		installationId = AVInstallation.getCurrentInstallation()
				.getInstallationId();
		if (CommonMethod.StringIsNullOrEmpty(installationId))
			AVInstallation.getCurrentInstallation().saveInBackground(
					new SaveCallback() {
						@Override
						public void done(AVException e) {
							if (null == e)
								installationId = AVInstallation
										.getCurrentInstallation()
										.getInstallationId();
						}
					});
		// init reads the static mContext, so it must run after the assignment above.
		init();
	}

	public String getPush_installationId() {
		return installationId;
	}

	public static ClientPush getIntanse() {
		if (_clientPush == null)
			synchronized (ClientPush.class) {
				if (_clientPush == null)
					_clientPush = new ClientPush();
			}
		return _clientPush;
	}

	private static void init() {
		// 设置默认打开的 Activity
		PushService.setDefaultPushCallback(mContext, HomeActivity.class);
	}

}
