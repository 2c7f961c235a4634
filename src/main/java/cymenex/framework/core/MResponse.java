package cymenex.framework.core;

import code.volley.lay.RequestAction;

/**
 * 服务器返回数据: {command, status, code, errorMsg, object}
 */
public class MResponse {

	/** 接口标识 (command) */
	public int indentify;

	public boolean status;

	/** 0 means success */
	public int code;

	public String errorMsg;

	/** object parsed into the class named for the command, or a List of them */
	public Object result;

	public RequestAction.requestAction action;

	/** true when the data was read from the local cache, not the network */
	public boolean fromCache = false;

	public int getIndentify() {
		return indentify;
	}

	public void setIndentify(int indentify) {
		this.indentify = indentify;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}
}
