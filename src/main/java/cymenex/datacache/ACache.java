/*
 * Keeps string values as one file per key, named by the hex MD5 of the key, in a folder shared by
 * every caller that asks for the same path. Each put rewrites the key's file and then trims the
 * folder. Trimming deletes the least recently touched files until both the byte and file limits
 * hold. A read refreshes the file's time so it counts as recently used.
 */
package cymenex.datacache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件缓存: one file per key in a folder, the oldest files removed when the folder
 * passes maxSize bytes or maxCount files.
 */
public class ACache {

	private static final Map<String, ACache> instances = new HashMap<String, ACache>();

	private final File cacheDir;
	private final long maxSize;
	private final int maxCount;

	private ACache(File cacheDir, long maxSize, int maxCount) {
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
	}

	/**
	 * The first caller's limits win: a later call with the same absolute path gets the existing
	 * cache, and its maxSize and maxCount are ignored.
	 */
	public static synchronized ACache get(File cacheDir, long maxSize, int maxCount) {
		String key = cacheDir.getAbsolutePath();
		ACache cache = instances.get(key);
		if (cache == null) {
			cache = new ACache(cacheDir, maxSize, maxCount);
			instances.put(key, cache);
		}
		return cache;
	}

	/** stores value under key; a null key or value is ignored */
	public synchronized void put(String key, String value) {
		if (key == null || value == null) {
			return;
		}
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			return;
		}
		File file = fileOf(key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			// A partly written file is removed so that a later read returns null instead of
			// cut-off text.
			file.delete();
		} finally {
			close(out);
		}
		trim(file);
	}

	/** the stored text, or null when nothing is stored for key */
	public synchronized String getAsString(String key) {
		if (key == null) {
			return null;
		}
		File file = fileOf(key);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			// Marks the entry as used so that trim removes it later than untouched files.
			file.setLastModified(System.currentTimeMillis());
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	private File fileOf(String key) {
		return new File(cacheDir, md5(key));
	}

	// removes the least recently used files until the limits hold again, keeping the one just written
	private void trim(File keep) {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		int count = files.length;
		if (total <= maxSize && count <= maxCount) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
			}
		});
		for (File f : files) {
			if (total <= maxSize && count <= maxCount) {
				break;
			}
			// The new entry and dot-named files are never deleted, so the limits can stay exceeded
			// when only these remain.
			if (f.equals(keep) || f.getName().startsWith(".")) {
				continue;
			}
			long len = f.length();
			// Only a successful delete lowers the totals. With a limit of 100 bytes and files of
			// 60, 30 and 40 bytes, oldest first, deleting the 60-byte file leaves 70 bytes and the
			// loop stops.
			if (f.delete()) {
				total -= len;
				count--;
			}
		}
	}

	private static String md5(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Falls back to the key's hash code as the file name if MD5 or UTF-8 is unavailable.
			return String.valueOf(key.hashCode());
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
