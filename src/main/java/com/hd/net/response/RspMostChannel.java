/*
 * LIST-type response bean for one recommended channel entry: a star's name, logo and group id, a
 * count of new topics, and a description text.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 推荐频道
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspMostChannel extends BaseSerializable {
	// 明星的名字
	private String starName;
	// 明星的缩略图
	private String starLogo;
	// 明星
	private String groupId;
	// 该明星下新增多少动态
	private int topicQuantity;
	// 明星的简介
	private String topicDesc;

	public String getTopicDesc() {
		return topicDesc;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * topicQuantity is a plain int and reads 0 when never set.
	 */
	public int getTopicQuantity() {
		return topicQuantity;
	}

	public void setTopicQuantity(int topicQuantity) {
		this.topicQuantity = topicQuantity;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}

	public String getStarLogo() {
		return starLogo;
	}

	public void setStarLogo(String starLogo) {
		this.starLogo = starLogo;
	}

}
