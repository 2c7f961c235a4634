// Small replacement for the Qiniu client (can't be had here): the error an upload reports.
package com.qiniu.utils;

public class QiniuException extends Exception {
	private static final long serialVersionUID = 1L;

	public QiniuException(String message, Throwable cause) {
		super(message, cause);
	}
}
