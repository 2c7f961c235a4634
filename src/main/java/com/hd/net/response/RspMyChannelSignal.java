/*
 * Holds one channel as it was stored on creation, with the same field names as RspMyChannel. It
 * lacks the creator's type, nickname and portrait and the follow flag, so those four are not
 * available from this object. Each field has a plain getter and setter.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 创建频道的返回 (300030): the channel as the server stored it.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspMyChannelSignal extends BaseSerializable {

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
	// 热度
	private int degreeOfHeat;
	// 最后更新时间
	private String updateDate;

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

	/**
	 * Any int is stored as given; nothing here checks it against a range.
	 */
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

	public int getDegreeOfHeat() {
		return degreeOfHeat;
	}

	public void setDegreeOfHeat(int degreeOfHeat) {
		this.degreeOfHeat = degreeOfHeat;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
