/*
 * Describes one organisation for a list: its id, nickname and portrait, plus fan and today's post
 * counts as ints that start at 0, each with a plain getter and setter.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 组织 (300043/300063).
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspQueryMyOrganizations extends BaseSerializable {

	// 组织id
	private String userId;
	// 组织昵称
	private String nickName;
	// 组织头像
	private String headPortrait;
	// 粉丝数
	private int fansCount;
	// 今日新帖数
	private int todayPostCount;

	/**
	 * The organisation's id is stored under userId, the same name that RspActivitiest and RspUser
	 * use for their ids.
	 */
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

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getTodayPostCount() {
		return todayPostCount;
	}

	public void setTodayPostCount(int todayPostCount) {
		this.todayPostCount = todayPostCount;
	}

}
