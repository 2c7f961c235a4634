/*
 * Builds and sends one JSON POST for a numbered command and reports the outcome to an
 * IResponseListener, with cached copies of earlier successful responses as a fallback. The
 * constructor runs the whole flow. It wraps the caller's "object" in an envelope of device fields,
 * derives a cache key, serves cached data and stops when offline, may post cached data from a
 * background task, and then queues the network request. A response with status true and code 0 is
 * cached raw under that key and passed to onSuccess; anything else goes to onError. The server is
 * chosen by the static DEBUG flag and by whether the command number's decimal text starts with
 * "2".
 */
package code.volley.lay;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.storm.volley.data.RequestManager;

import cymenex.FrameworkController;
import cymenex.datacache.DataCache;
import cymenex.framework.core.IResponseListener;
import cymenex.framework.core.MResponse;
import cymenex.utils.DeviceInfo;
import cymenex.utils.NetUtil;
import cymenex.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest {

	/**
	 * When false, setCacheKey ignores its key, cacheData stores nothing and getCacheData returns
	 * null. The constructor reads it during construction, so changing it later has no effect on a
	 * request already built.
	 */
	protected boolean isOpenCache = true;
	/**
	 * Command number: sent as the "command" string, and used to pick the server path and the class
	 * that responses are parsed into.
	 */
	private int indentify = 0;
	/**
	 * Code put on the MResponse handed to onError when the transport fails.
	 */
	private int errorRequest = 0;
	private String volleyErrorMsg = "网络出错了~~";
	private String netError = "网络不给力~~~";
	public static boolean DEBUG = false;
	private MResponse reponse = new MResponse();
	private IResponseListener lister;
	/**
	 * Set once a network success has been delivered, so the background cache read in the
	 * constructor does not deliver older data after it.
	 */
	private boolean hasNetResponse = false;
	/**
	 * Key built from the request envelope without timestamp or installationId, so repeats of the
	 * same request share one cache entry.
	 */
	private String cacheKey;

	private RequestAction.requestAction action;
	private String NEW_PROTOCAL_SERVER_PATH = "http://api.service.example/cms-api/api/fresh/service";
	private String SERVER_PATH = "http://nodeapi.service.example:9000/lofti/api";

	private String SERVER_PATH_DEBUG = "http://192.168.1.241:3000/lofti/api";

	private String NEW_PROTOCAL_SERVER_PATH_DEBUG = "http://192.168.1.241:8080/cms-api/api/fresh/service";

	private Response.Listener<JSONObject> volleyReponseLister;

	public VolleyRequest() {

	}

	public VolleyRequest(int _indentify, Map<String, Object> params,
			IResponseListener l) {
		this(_indentify, params, l, null);
	}

	public VolleyRequest(int _indentify, Map<String, Object> params,
			IResponseListener l, String url) {

		// 初始化
		this.lister = l;
		volleyReponseLister = responseListener();

		this.indentify = _indentify;
		// setUrl reads indentify to choose which path field to replace, so it must run after the
		// assignment above.
		if (url != null) {
			setUrl(url);
		}
		action = RequestAction.getAction(_indentify);
		reponse.action = action;
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("platformType", "android");
		p.put("deviceId", DeviceInfo.getDeviceId());
		p.put("osVersion", DeviceInfo.getSdkVersion());
		p.put("softwareVersion", DeviceInfo.getSoftVersion());
		p.put("mobileType", DeviceInfo.getMobileType());

		p.put("timestamp", System.currentTimeMillis());
		p.put("command", indentify + "");
		// Only the "object" entry of params is sent. The casts below need it to be a HashMap.
		p.put("object", params.get("object"));
		try {
			// Serialized before the removals below, so the body that is sent still carries
			// timestamp and installationId. The removal of installationId also changes the
			// caller's object map.
			String jsonString = JSON.toJSONString(p);
			// the cache key leaves out the timestamp and installationId
			p.remove("timestamp");
			if (((HashMap<String, Object>) p.get("object"))
					.get("installationId") != null) {
				((HashMap<String, Object>) p.get("object"))
						.remove("installationId");
			}
			// Example: two calls with the same command and object made a second apart differ only
			// in timestamp, so they get the same key.
			setCacheKey(JSON.toJSONString(p));
			// Offline with a listener: cached data, if any, is delivered and no request is sent.
			// If reading the cache throws, the error is logged and the network request below still
			// goes out. Without a listener the method also continues.
			if (!NetUtil.isNetworkConnected()) {
				ToastUtils.showShort(netError);
				if (lister != null) {

					try {
						MResponse data = getCacheData();
						if (data != null && data.result != null) {
							lister.onSuccess(getCacheData());
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			// For commands that CacheModule marks, cached data is read off the main thread while
			// the network request is in flight.
			if (CacheModule.NeedCacheDate(_indentify, params)) {
				if (lister != null) {
					new InvokeTask(new InvokeTask.Task() {
						@Override
						public void mainThread(Object data) {
							if (data != null && ((MResponse) data).result != null && !hasNetResponse) {
								lister.onSuccess((MResponse) data);
							}

						}

						@Override
						public Object doing() {
							MResponse data = new MResponse();
							try {
								data = getCacheData();
								if (data != null) {
									// Marks the result so listeners can tell cached data from a
									// live reply.
									data.setFromCache(true);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							return data;

						}

						@Override
						public void backThread(Object data) {

						}
					}).execute();

				}
			}
			if (isDEBUG())
				Log.e("11", jsonString);
			// The body is rebuilt from jsonString, so the timestamp removed for the cache key is
			// still sent.
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,
					getServerPath(), new JSONObject(jsonString),
					responseListener(), errorListener());
			executeRequest(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	public static boolean isDEBUG() {
		return DEBUG;
	}

	/**
	 * Example: command 2001 has text "2001", which starts with "2", so it goes to the new-protocol
	 * path. Command 1001 goes to the other path. DEBUG picks the debug variant of each.
	 */
	private String getServerPath() {
		String result = null;

		if (DEBUG) {
			result = ((indentify + "").toString().startsWith("2") ? NEW_PROTOCAL_SERVER_PATH_DEBUG
					: SERVER_PATH_DEBUG);
		} else {
			result = ((indentify + "").toString().startsWith("2") ? NEW_PROTOCAL_SERVER_PATH
					: SERVER_PATH);

		}

		return result;
	}

	public RequestAction.requestAction getAction() {
		return action;
	}

	public static void init(Context context) {
		RequestManager.init(context);
	}

	/**
	 * Replaces only the one path field that getServerPath will read for this instance's DEBUG mode
	 * and command family.
	 */
	private void setUrl(String path) {
		if (DEBUG) {
			if ((indentify + "").toString().startsWith("2")) {
				NEW_PROTOCAL_SERVER_PATH_DEBUG = path;
			} else {
				SERVER_PATH_DEBUG = path;
			}
		} else {
			if ((indentify + "").toString().startsWith("2")) {
				NEW_PROTOCAL_SERVER_PATH = path;
			} else {
				SERVER_PATH = path;
			}
		}
	}

	private void executeRequest(JsonObjectRequest request) {
		RequestManager.addRequest(request, this);
	}

	/**
	 * Discards any parsed response and reports errorRequest with the fixed network message.
	 */
	private Response.ErrorListener errorListener() {
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (lister != null) {
					reponse = new MResponse();
					reponse.indentify = indentify;
					reponse.code = errorRequest;
					reponse.errorMsg = volleyErrorMsg;
					lister.onError(reponse);
				}
			}
		};

		return errorListener;

	}

	// 设置服务器返回数据通知监听器
	private Response.Listener<JSONObject> responseListener() {
		Response.Listener<JSONObject> reponseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The parse class comes from the command number; it is null if the lookup failed.
				Class<? extends Object> cls = getClassByIndentify();
				reponse = JsonObjectToStruct
						.exchange(response, cls, indentify);
				// Only a reply with status true and code 0 is cached, so cache reads never return
				// an error reply.
				if (reponse != null && reponse.status == true
						&& reponse.code == 0) {
					cacheData(response.toString());
				}
				if (lister != null) {
					if (reponse != null && reponse.status == true
							&& reponse.code == 0) {
						hasNetResponse = true;
						lister.onSuccess(reponse);
					} else {
						lister.onError(reponse);
					}
				}

			}
		};
		return reponseListener;
	}

	/**
	 * On ClassNotFoundException or IOException this returns null, and only the first is logged.
	 */
	private Class<? extends Object> getClassByIndentify() {
		Class<? extends Object> cls = null;
		try {
			cls = FrameworkController.getClassByIndentify(indentify);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
		return cls;
	}

	public void cacheData(String data) {
		if (isOpenCache) {
			DataCache.getCacheManager().put(cacheKey, data);
		}
	}

	/**
	 * Parses the stored text exactly as a live reply is parsed. Any parse failure is thrown; both
	 * callers catch Exception.
	 */
	public MResponse getCacheData() throws Exception {
		if (!isOpenCache) {
			return null;
		}
		String cacheResponse = DataCache.getCacheManager().getAsString(cacheKey);
		MResponse response = JsonObjectToStruct.exchange(new JSONObject(cacheResponse), getClassByIndentify(), indentify);
		return response;
	}

	public void setCacheKey(String key) {
		if (isOpenCache) {
			cacheKey = key;
		}

	}

}
