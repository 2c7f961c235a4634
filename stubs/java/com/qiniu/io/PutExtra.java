// Small replacement for the Qiniu client (can't be had here): extra "x:" parameters sent with an upload.
package com.qiniu.io;

import java.util.Map;

public class PutExtra {
	public Map<String, String> params;
}
