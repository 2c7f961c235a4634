/*
 * LIST-type response bean for one card held in a star group, giving the star's logo and name, the
 * group's name and id, and the card number.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspIndentifyCards  extends BaseSerializable{

	private String starLogo;	
	private String starName;
	private String groupName;
	/**
	 * Held as a String here, while RspJoinFansGroup keeps its card number as an int, so the two
	 * values can't be swapped without conversion.
	 */
	private String cardNumber;
	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getStarLogo() {
		return starLogo;
	}

	public void setStarLogo(String starLogo) {
		this.starLogo = starLogo;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

}
