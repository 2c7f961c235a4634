// Small replacement for the Qiniu client (can't be had here): uploads over plain HTTP with
// POST http://up.qiniu.com/put?key=<key>&<extra params>, header "Authorization: UpToken <token>",
// the raw bytes as body; a 200 answer is the JSON result, any other status carries {"error": "..."}.
package com.qiniu.io;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.utils.InputStreamAt;
import com.qiniu.utils.QiniuException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class IO {
	/** The server names the file by its hash. */
	public static final String UNDEFINED_KEY = null;
	private static final String UP_URL = "http://up.qiniu.com/put";

	/** Uploads on the calling thread; the callbacks run on it too. */
	public static void putFile(String token, String key, File file, PutExtra extra, JSONObjectRet ret) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
		} catch (IOException e) {
			ret.onFailure(new QiniuException("cannot read " + file + ": " + e.getMessage(), e));
			return;
		}
		upload(token, key, in, file.length(), extra, ret);
	}

	/** Uploads on a background thread; the callbacks run on the main thread. */
	public static void put(final String token, final String key, final InputStreamAt input, final PutExtra extra,
			final JSONObjectRet ret) {
		final Handler main = new Handler(Looper.getMainLooper());
		final JSONObjectRet onMain = new JSONObjectRet() {
			@Override
			public void onProcess(final long current, final long total) {
				main.post(new Runnable() {
					@Override
					public void run() {
						ret.onProcess(current, total);
					}
				});
			}

			@Override
			public void onSuccess(final JSONObject resp) {
				main.post(new Runnable() {
					@Override
					public void run() {
						ret.onSuccess(resp);
					}
				});
			}

			@Override
			public void onFailure(final QiniuException ex) {
				main.post(new Runnable() {
					@Override
					public void run() {
						ret.onFailure(ex);
					}
				});
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(token, key, input.stream(), input.length(), extra, onMain);
			}
		}, "qiniu-put").start();
	}

	private static void upload(String token, String key, InputStream in, long total, PutExtra extra,
			JSONObjectRet ret) {
		JSONObject result = null;
		QiniuException error = null;
		HttpURLConnection conn = null;
		try {
			StringBuilder url = new StringBuilder(UP_URL).append("?key=").append(enc(key == null ? "" : key));
			if (extra != null && extra.params != null)
				for (Map.Entry<String, String> e : extra.params.entrySet())
					url.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(total);
			// This stub sends the token in an Authorization header and the bytes as the raw body,
			// whereas the Qiniu SDK's form upload sends a multipart form with token, key and file
			// fields.
			conn.setRequestProperty("Authorization", "UpToken " + token);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			byte[] buf = new byte[8192];
			long written = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				written += n;
				ret.onProcess(written, total);
			}
			out.close();
			int code = conn.getResponseCode();
			String body = readAll(code == 200 ? conn.getInputStream() : conn.getErrorStream());
			if (code == 200) {
				result = new JSONObject(body);
			} else {
				String msg = "upload failed, HTTP " + code;
				try {
					msg = new JSONObject(body).optString("error", msg);
				} catch (JSONException ignored) {
				}
				error = new QiniuException(msg, null);
			}
		} catch (IOException e) {
			error = new QiniuException("upload failed: " + e.getMessage(), e);
		} catch (JSONException e) {
			error = new QiniuException("bad upload answer: " + e.getMessage(), e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
			if (conn != null)
				conn.disconnect();
		}
		if (error != null)
			ret.onFailure(error);
		else
			ret.onSuccess(result);
	}

	private static String enc(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	private static String readAll(InputStream in) throws IOException {
		if (in == null)
			return "";
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			bo.write(buf, 0, n);
		in.close();
		return bo.toString("UTF-8");
	}
}
