// Small working replacement of trinea's ListUtils (cn.trinea.android.common.util), which is not served; only the members this app calls.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {
	private ListUtils() {
	}

	/** Size of the list, 0 for null. */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
