/*
 * Converts between Date and yyyy-MM-dd text. A new SimpleDateFormat is made on each call, so no
 * formatter is shared between threads.
 */
package com.hd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串转换 (yyyy-MM-dd)
 */
public class ConvertDate {

	private static final String PATTERN = "yyyy-MM-dd";

	/** null when str is empty or not a date */
	public static Date strToDate(String str) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public static String dateToStr(Date date) {
		if (date == null) {
			// A null date gives an empty string, matching how strToDate returns null for empty
			// text.
			return "";
		}
		return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
	}
}
