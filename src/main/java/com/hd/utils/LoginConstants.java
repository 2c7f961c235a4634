package com.hd.utils;

import java.security.MessageDigest;
import java.util.regex.Pattern;

import code.common.method.UserInformation;

/**
 * 登录相关常量与工具
 */
public class LoginConstants {

	/** cleared on logout */
	public static boolean IS_ALIVE_IN_APPLICATION = false;

	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]*$");

	/** the logged-in user's id ("" when nobody is logged in) */
	public static String getUserCustomerId() {
		String id = UserInformation.getUserInfomation().getUserId();
		return id == null ? "" : id;
	}

	/** only digits, letters and underscores (an empty text passes; length is checked by the callers) */
	public static boolean isPassword(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}

	/** the password as it is sent and saved: MD5, lower-case hex */
	public static String getEncryStr(String str) {
		if (str == null) {
			str = "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
