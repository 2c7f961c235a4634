/*
 * Hands out a cache manager rooted in a data directory under the DCIM path, built once on first
 * use, and passes ACache a fixed size limit and the largest int as its entry count on every call.
 */
package cymenex.datacache;

import android.content.Context;

import com.hd.utils.StorageUtils;

import java.io.File;

/**
 * 管理本地储存的数据
 * 
 */
public class DataCache {

	private static File cachePath;
	private static ACache cache;
	private Context mContext;
	private final static int MAX_COUNT = Integer.MAX_VALUE;
	private final static int MAX_SIZE = 50000000;

	public static ACache getCacheManager() {
		return ACache.get(getDataCachePath(), MAX_SIZE, MAX_COUNT);
	}

	private static File getDataCachePath() {
		if (cachePath == null)
			cachePath = new File(
					StorageUtils.getDCIMPATH() + "handoukapai"
							+ File.separator + "data");
		return cachePath;
	}

}
