/*
 * Carries one itinerary entry as plain strings plus an int flag, with a getter and setter for each
 * and no checks on what is stored.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 明星行程: one dated itinerary entry. travelDate uses CommonMethod.getDateFormat().
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspFollowStroke extends BaseSerializable {

	// 行程日期
	private String travelDate;
	// 行程内容
	private String travelContent;
	// 分类id
	private String categoryId;
	// 是否推荐 1：推荐
	private int recommendation;

	/**
	 * Returned as the raw string; turning it into a Date is left to callers.
	 */
	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getTravelContent() {
		return travelContent;
	}

	public void setTravelContent(String travelContent) {
		this.travelContent = travelContent;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * This is 0 until it is set, and the field's comment gives a meaning only to 1.
	 */
	public int getRecommendation() {
		return recommendation;
	}

	public void setRecommendation(int recommendation) {
		this.recommendation = recommendation;
	}

}
