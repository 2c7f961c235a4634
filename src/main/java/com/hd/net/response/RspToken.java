/*
 * Wraps the single token string returned for uploads, with a getter and setter; it is null until
 * set.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 七牛上传token (3001000).
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspToken extends BaseSerializable {

	// 上传token
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
