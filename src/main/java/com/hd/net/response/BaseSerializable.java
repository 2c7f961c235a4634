/*
 * Shared base for the response beans in this package; each subclass inherits a creation date, a
 * local fetch date and a content state, and becomes Serializable.
 */
package com.hd.net.response;

import code.common.method.CommonMethod;

import java.io.Serializable;

public class BaseSerializable implements Serializable {

	private static final long serialVersionUID = 1L;
	// 创建时间
	private String createDate;
	// 本地获取时间
	private String loacalDate ="";
	/**
	 * Defaults to SERVER until a caller sets another state.
	 */
	private CommonMethod.ContentState contentState = CommonMethod.ContentState.SERVER;

	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setLoacalDate(String loacalDate) {
		this.loacalDate = loacalDate;
	}
	public String getLoacalDate() {
		return loacalDate;
	}
	public CommonMethod.ContentState getContentState() {
		return contentState;
	}
	public void setContentState(CommonMethod.ContentState contentState) {
		this.contentState = contentState;
	}
}
