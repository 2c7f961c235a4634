package cymenex.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null or "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null, "" or only whitespace */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
