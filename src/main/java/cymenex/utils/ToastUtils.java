/*
 * Shows toasts from any thread. Every public method funnels into show, which drops empty text or a
 * missing application context. On the main thread it shows the toast at once; on any other thread
 * it posts it to a main-thread handler.
 */
package cymenex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cymenex.FrameworkController;

/**
 * 提示信息, always shown on the main thread with the application context
 */
public class ToastUtils {

	private static Handler mainHandler;

	public static void showShort(String msg) {
		show(msg, Toast.LENGTH_SHORT, -1);
	}

	public static void showShort(int resId) {
		// Resolving the string needs the context, so without one nothing is shown.
		Context context = FrameworkController.getmContext();
		if (context != null) {
			show(context.getString(resId), Toast.LENGTH_SHORT, -1);
		}
	}

	public static void showLong(String msg) {
		show(msg, Toast.LENGTH_LONG, -1);
	}

	/** short toast placed by gravity (Gravity.BOTTOM, Gravity.CENTER...) */
	public static void showShortWithPositon(String msg, int gravity) {
		show(msg, Toast.LENGTH_SHORT, gravity);
	}

	/** may be called from any thread */
	public static void showInUiThread(String msg) {
		show(msg, Toast.LENGTH_SHORT, -1);
	}

	private static void show(final String msg, final int duration, final int gravity) {
		final Context context = FrameworkController.getmContext();
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, msg, duration);
				// -1 means no gravity, which keeps the system's default position; any other value
				// is applied with zero offsets.
				if (gravity != -1) {
					toast.setGravity(gravity, 0, 0);
				}
				toast.show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			getHandler().post(r);
		}
	}

	private static synchronized Handler getHandler() {
		if (mainHandler == null) {
			FrameworkController app = FrameworkController.getIntance();
			// Reuses the application's handler if there is one, or else makes one on the main
			// looper; the first one chosen is kept for all later posts.
			mainHandler = (app != null && app.handler != null) ? app.handler : new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
