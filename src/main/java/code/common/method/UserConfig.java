/*
 * Wraps the app's private "config" SharedPreferences in a lazily created singleton. Every write
 * commits synchronously, and reads fall back to the given default, or to 0 for getInt.
 */
package code.common.method;

import android.content.Context;
import android.content.SharedPreferences;

public class UserConfig {

	public static final String firstLogin = "UserConfig.firstLogin";
	public static final String versionCode = "UserConfig.versionCode";

	private Context context;

	private final static String head = "UserConfig.";
	public static SharedPreferences config;
	public static UserConfig userconfig;

	public static UserConfig getinstance(Context context) {
		synchronized (UserConfig.class) {
			// Only the first call's context opens the preferences file; contexts passed on later
			// calls are ignored.
			if (userconfig == null) {
				config = context.getSharedPreferences("config",
						Context.MODE_PRIVATE);
				userconfig = new UserConfig();
			}
			return userconfig;
		}
	}

	public void putBoolean(String key, boolean value) {
		// commit blocks until the value is written; the same holds for both save overloads.
		config.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean inti) {
		return config.getBoolean(key, inti);
	}
	
	public int getInt(String key) {
		return config.getInt(key, 0);
	}

	public void save(String key, String value) {
		config.edit().putString(key, value).commit();
	}
	
	public void save(String key, int value) {
		config.edit().putInt(key, value).commit();
	}
	
}
