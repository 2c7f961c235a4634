/*
 * Describes one channel with its creator, its heat, its last update and whether the current user
 * follows it, as plain fields with a getter and setter each. topicScope is an int whose listed
 * values run from 0 to 3. Nothing here rejects other values, and a channel with no scope set reads
 * as 0, which is text. RspAdvertisement's topic field holds one of these for channel links.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 频道. topicScope: 0 text, 1 picture, 2 voice, 3 gif.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspMyChannel extends BaseSerializable {

	// 频道id
	private String topicId;
	// 频道名称
	private String topicName;
	// 频道简介
	private String topicDesc;
	// 频道类型
	private int topicScope;
	// 创建者id
	private String userId;
	// 创建者类型
	private int userType;
	// 创建者昵称
	private String nickName;
	// 创建者头像
	private String headPortrait;
	// 热度
	private int degreeOfHeat;
	// 最后更新时间
	private String updateDate;
	// 是否关注
	private boolean follow;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public int getTopicScope() {
		return topicScope;
	}

	public void setTopicScope(int topicScope) {
		this.topicScope = topicScope;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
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

	/**
	 * Any int is stored here, negative values included, and no ordering is applied.
	 */
	public int getDegreeOfHeat() {
		return degreeOfHeat;
	}

	public void setDegreeOfHeat(int degreeOfHeat) {
		this.degreeOfHeat = degreeOfHeat;
	}

	/**
	 * Kept as the raw string rather than parsed into a date.
	 */
	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * This is false until it is set, so a channel built without this value shows as not followed.
	 */
	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

}
