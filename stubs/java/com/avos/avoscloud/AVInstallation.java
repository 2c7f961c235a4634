// Stand-in for the LeanCloud push SDK (can't be had here): the installation id is a random UUID made
// locally and kept in the app's SharedPreferences, so it stays the same across runs. Nothing is sent.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {
	private static final String PREFS = "avoscloud_installation";
	private static final String KEY_ID = "installationId";
	private static AVInstallation current;
	private String installationId;

	private AVInstallation() {
		SharedPreferences sp = prefs();
		installationId = sp == null ? "" : sp.getString(KEY_ID, "");
	}

	public static synchronized AVInstallation getCurrentInstallation() {
		if (current == null)
			current = new AVInstallation();
		return current;
	}

	/** "" until the installation has been saved once. */
	public synchronized String getInstallationId() {
		return installationId;
	}

	/** Makes and stores the id if there is none yet, then answers the callback on the main thread. */
	public void saveInBackground(final SaveCallback callback) {
		synchronized (this) {
			if (installationId == null || installationId.length() == 0) {
				installationId = UUID.randomUUID().toString().replace("-", "");
				SharedPreferences sp = prefs();
				if (sp != null)
					sp.edit().putString(KEY_ID, installationId).commit();
			}
		}
		if (callback != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.done(null);
				}
			});
	}

	private static SharedPreferences prefs() {
		Context c = AVOSCloud.applicationContext;
		return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
