/*
 * Holds one fan as id, nickname and portrait strings, each with a plain getter and setter and null
 * until set; RspComment and RspLogin use the same three field names.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 组织的粉丝 (300062).
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspUser extends BaseSerializable {

	// 用户id
	private String userId;
	// 昵称
	private String nickName;
	// 头像
	private String headPortrait;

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

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

}
