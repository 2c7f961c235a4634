/*
 * Records uncaught exceptions as text reports on external storage, then passes each one on to the
 * handler that was the default before init. init installs the single instance. uncaughtException
 * writes the report through saveCrashInfo, which gathers the time, thread name, app version, build
 * fields and stack trace. It then delegates even when writing failed. The saved context is used
 * only to read the package version.
 */
package cymenex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 错误捕获器: writes each uncaught exception as a report file into handoukapai/crash/ on external
 * storage (SendLogService uploads and deletes those files), then hands the exception on to the
 * handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final String CRASH_DIR = "handoukapai" + File.separator + "crash";

	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Made on first use; synchronized so that threads racing on first use get the same handler.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// init twice must not make this handler its own successor
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while saving, even an Error, is logged and swallowed so the previous handler
		// still runs.
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable e) {
			Log.e(TAG, "saving the crash report failed", e);
		}
		// When there was no earlier default handler, nothing more happens after the report is
		// written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/** the report file, or null when external storage is not mounted */
	private File saveCrashInfo(Thread thread, Throwable ex) throws Exception {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		Date now = new Date();
		StringBuilder sb = new StringBuilder();
		sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)).append('\n');
		sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
		appendDeviceInfo(sb);
		StringWriter trace = new StringWriter();
		PrintWriter pw = new PrintWriter(trace);
		ex.printStackTrace(pw);
		pw.close();
		sb.append('\n').append(trace.toString());

		File dir = new File(Environment.getExternalStorageDirectory(), CRASH_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		// The name adds the epoch milliseconds, so two crashes in the same second but different
		// milliseconds get separate files.
		File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now)
				+ "-" + now.getTime() + ".log");
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(sb.toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return file;
	}

	private void appendDeviceInfo(StringBuilder sb) {
		if (mContext != null) {
			try {
				// Flags 0 asks only for basic package info; if the lookup fails, the version lines
				// are left out.
				PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
				sb.append("versionName=").append(pi.versionName).append('\n');
				sb.append("versionCode=").append(pi.versionCode).append('\n');
			} catch (Exception e) {
			}
		}
		sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
		sb.append("release=").append(Build.VERSION.RELEASE).append('\n');
		// Copies every static String field of Build by reflection; values that are not Strings and
		// fields that cannot be read are skipped.
		for (Field field : Build.class.getDeclaredFields()) {
			if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(null);
				if (value instanceof String) {
					sb.append(field.getName()).append('=').append(value).append('\n');
				}
			} catch (Exception e) {
			}
		}
	}
}
