package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 最活跃组织 (300016): the organisation shown on the star home page.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspActivitiest extends BaseSerializable {

	// 组织的用户id
	private String userId;
	// 组织昵称
	private String nickName = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
