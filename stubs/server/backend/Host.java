/*
 * The host's part of running the app under Robolectric, as Android does it: the manifest's launcher activity is
 * started, every activity the app starts is created and resumed in turn, finished ones are destroyed, and the main
 * looper is idled (its clock moving, so animations and delayed posts run) until the app settles. Used by the start
 * and by the tests.
 */
package backend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.alibaba.fastjson.JSONObject;
import com.hd.net.response.RspLogin;

import code.common.method.UserConfig;
import code.common.method.UserInformation;
import cymenex.FrameworkController;
import cymenex.datacache.DataCache;

import me.storm.volley.data.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Host {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/** A new run of the app: the app's own saved-config singleton is let go, as a new process would. */
	public Host() {
		forgetProcess();
	}

	private static void forgetProcess() {
		UserConfig.userconfig = null;
		FrameworkController.setUserInfo(null);
		try {
			// the response cache's folder, kept in a private static field: an earlier run's answers would show
			Field cachePath = DataCache.class.getDeclaredField("cachePath");
			cachePath.setAccessible(true);
			cachePath.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** As after an earlier log in on this phone: the user saved as the app saves it, the guide already seen. */
	public static void signedIn(JSONObject user) {
		forgetProcess();
		UserInformation.saveUserInfomation(JSON.parseObject(user.toJSONString(), RspLogin.class));
		try {
			int version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
			UserConfig.getinstance(app()).save(UserConfig.versionCode, version);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity that the manifest names and lets the app settle. */
	public Activity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		start(intent);
		return settle();
	}

	/** Starts an activity as the system would for the given intent. */
	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// a singleTask activity already running is brought back: those above it finish, it gets the new intent
			if (app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)
				for (int i = stack.size() - 1; i >= 0; i--)
					if (stack.get(i).get().getClass() == cls) {
						for (int j = stack.size() - 1; j > i; j--)
							stack.get(j).get().finish();
						return stack.get(i).newIntent(intent).get();
					}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			stack.add(controller);
			controller.setup();
			return controller.get();
		} catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Idles the main looper in steps of 100 ms of its clock, giving background work (the network) real time too, and
	 * follows the activities the app starts and finishes, until nothing has changed for a while and no request of the
	 * app is on its way (at most 30 s).
	 */
	public Activity settle() {
		long deadline = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 15 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean changed = follow();
			if (changed || !shadowOf(Looper.getMainLooper()).isIdle() || requestsInFlight() > 0)
				quiet = 0;
			else
				quiet++;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return current();
	}

	/** The app's Volley requests that are sent and not yet answered and delivered. */
	private static int requestsInFlight() {
		try {
			Field field = RequestManager.class.getDeclaredField("requestQueue");
			field.setAccessible(true);
			RequestQueue queue = (RequestQueue) field.get(null);
			final int[] count = { 0 };
			if (queue != null)
				queue.cancelAll(new RequestQueue.RequestFilter() {
					@Override
					public boolean apply(Request<?> request) {
						count[0]++;
						return false;
					}
				});
			return count[0];
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean follow() {
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			// an intent with no component (a camera, a gallery) is for other apps, which are not here
			if (next.getComponent() != null)
				start(next);
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				c.pause().stop().destroy();
				stack.remove(i);
				changed = true;
			}
		}
		return changed;
	}

	/** The activity on top, the one on screen. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Presses back on the activity on screen and lets the app settle. */
	public Activity back() {
		current().onBackPressed();
		return settle();
	}

	/** The texts of the visible text views of the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the visible text views in a view and its children, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Draws the screen into a PNG file (needs Robolectric's native graphics). */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
