package com.hd.widget.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens read-only databases shipped in the app's assets. On first use a database is copied from
 * the assets to the app's databases folder; opened databases are kept for later calls.
 */
public class AssetsDatabaseManager {
	private static final String TAG = "AssetsDatabase";
	private static AssetsDatabaseManager mInstance = null;
	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/** Only the first call creates the manager; later calls keep the first context. */
	public static void initManager(Context context) {
		if (mInstance == null) {
			mInstance = new AssetsDatabaseManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	/** Null until initManager has been called. */
	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/** Returns the opened database, or null when the asset can't be copied or opened. */
	public synchronized SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		if (db != null && db.isOpen()) {
			return db;
		}
		File file = context.getDatabasePath(name);
		if (!file.exists() && !copyAsset(name, file)) {
			return null;
		}
		try {
			db = SQLiteDatabase.openDatabase(file.getPath(), null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			Log.e(TAG, "open " + name + " failed", e);
			return null;
		}
		databases.put(name, db);
		return db;
	}

	/** Copies through a temporary file, so a broken copy never stays under the final name. */
	private boolean copyAsset(String name, File target) {
		File dir = target.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			return false;
		}
		File tmp = new File(target.getPath() + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(name);
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			return tmp.renameTo(target);
		} catch (Exception e) {
			Log.e(TAG, "copy " + name + " failed", e);
			tmp.delete();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception ignored) {
			}
		}
	}
}
