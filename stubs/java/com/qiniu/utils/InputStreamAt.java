// Small replacement for the Qiniu client (can't be had here): bytes to upload with com.qiniu.io.IO.put.
package com.qiniu.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class InputStreamAt {
	private final byte[] data;

	public InputStreamAt(byte[] data) {
		this.data = data;
	}

	public long length() {
		return data.length;
	}

	public InputStream stream() {
		return new ByteArrayInputStream(data);
	}
}
