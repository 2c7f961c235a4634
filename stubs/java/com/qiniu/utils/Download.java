// Small replacement for the Qiniu client (can't be had here): downloads a URL over plain HTTP into a file
// under external storage, on the calling thread, and reports to a Downhandler.
package com.qiniu.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download {
	private final String url;

	public Download(String url) {
		this.url = url;
	}

	public abstract static class Downhandler {
		public abstract void setSize(int size);

		public abstract void onSuccess(File f, String url);

		public abstract void onFail(String e);
	}

	/** Saves to <external storage>/dirPath/filename. */
	public void down2sd(String dirPath, String filename, Downhandler handler) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
		File file = new File(dir, filename);
		File part = new File(dir, filename + ".part");
		HttpURLConnection conn = null;
		try {
			if (!dir.isDirectory() && !dir.mkdirs())
				throw new IOException("cannot create " + dir);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			int code = conn.getResponseCode();
			if (code != 200)
				throw new IOException("HTTP " + code + " for " + url);
			handler.setSize(conn.getContentLength());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
			} finally {
				out.close();
				in.close();
			}
			if (file.exists())
				file.delete();
			if (!part.renameTo(file))
				throw new IOException("cannot write " + file);
		} catch (IOException e) {
			part.delete();
			handler.onFail(e.toString());
			return;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		handler.onSuccess(file, url);
	}
}
