// Small replacement for the Qiniu client (can't be had here): the result callback of an upload.
package com.qiniu.auth;

import com.qiniu.utils.QiniuException;

import org.json.JSONObject;

public abstract class JSONObjectRet {
	public void onProcess(long current, long total) {
	}

	public abstract void onSuccess(JSONObject resp);

	public abstract void onFailure(QiniuException ex);
}
