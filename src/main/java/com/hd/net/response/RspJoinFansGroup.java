/*
 * PLAIN-type response bean holding a group name and an int card number that reads 0 if never set;
 * RspIndentifyCards stores the same kind of number as a String.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspJoinFansGroup  extends BaseSerializable{
	private String groupName;
	private int cardNumber;

	public int getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(int cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
