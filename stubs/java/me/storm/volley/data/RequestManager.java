// Small working replacement of me.storm.volley.data.RequestManager, which is not served; only the members this app calls.
package me.storm.volley.data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Holds the app's one Volley RequestQueue. */
public class RequestManager {
	private static RequestQueue requestQueue;
	private static Context owner;

	private RequestManager() {
	}

	/** One queue for each application: a new application (a new process) gets a new queue. */
	public static synchronized void init(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (requestQueue == null || owner != app) {
			if (requestQueue != null)
				requestQueue.stop();
			requestQueue = Volley.newRequestQueue(app);
			owner = app;
		}
	}

	private static RequestQueue queue() {
		if (requestQueue == null) {
			throw new IllegalStateException("RequestManager.init(context) was not called");
		}
		return requestQueue;
	}

	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		queue().add(request);
	}

	/** Nothing is queued before init, so there is nothing to cancel then. */
	public static void cancelAll(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
