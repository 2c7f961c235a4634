/*
 * Decides whether a request's response should be cached locally. A string resource acts as a
 * master switch, and a lazily built list of request identifiers excludes specific interfaces. For
 * the remaining requests, a paging direction parameter decides.
 */
package code.volley.lay;

import cn.raltetia.shot.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenex.FrameworkController;

/**
 * @Description 缓存组件
 *
 */
public class CacheModule {

	/**
	 *            不需要缓存的接口集合
	 */
	private static List<String> exitCacheList;

	/**
	 * 判断是否需要缓存
	 * @param indentify 接口标识
	 * @param params 参数
	 * @return 是否需要缓存当前数据
	 */
	public static boolean NeedCacheDate(int indentify, Map<String, Object> params) {
		// 获取配置文件，判断本地缓存总开关
		if (!Boolean.parseBoolean(FrameworkController.getmContext().getResources().getString(R.string.open_request_cache))) {
			// Boolean.parseBoolean is true only for the text "true" in any letter case, so any
			// other resource value turns caching off.
			return false;
		}
		
		initList();

		// 判断当前接口是否需要缓存
		if (exitCacheList.contains(indentify + "")) {
			// The identifier is compared as its decimal string: for example, 300001 becomes
			// "300001" and matches the list.
			return false;
		}
		// 判断当前参数是否需要缓存
		HashMap<String, Object> tmp = (HashMap) params.get("object");
		// Requests that carry a direction are cached only for "refresh" and not for any other
		// value; requests without a direction are cached.
		if (tmp.containsKey("direction")) {
			if (tmp.get("direction").equals("refresh")) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	// 初始化数据
	private static void initList() {
		// The list is rebuilt when null or empty, so it is filled on first use and reused
		// afterwards.
		if (null == exitCacheList || exitCacheList.size() == 0) {
			exitCacheList = new ArrayList<String>() {
				{
					add("300001");
					add("300002");
					add("300004");
					add("300005");
					add("300006");
					add("300008");
					add("300010");
					add("300012");
					add("300015");
					add("300017");
					add("300018");
					add("300021");
					add("300023");
					add("300024");
					add("300028");
					add("300029");
					add("300030");
					add("300032");
					add("300037");
					add("300038");
					add("300040");
					add("300041");
					add("300047");
					add("300048");
					add("300049");
					add("300051");
					add("300052");
					add("300054");
					add("300055");
					add("300057");
					add("300067");
					add("300069");
					add("300081");
					add("300082");
					add("300076");
					add("300078");
				}
			};
		}
	}
}
