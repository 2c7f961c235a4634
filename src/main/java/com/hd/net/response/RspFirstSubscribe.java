/*
 * LIST-type response bean for one star group offered for subscription. It carries the star's name,
 * logo and group id together with two flags, selected and disAbleCancel, which both start false.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspFirstSubscribe extends BaseSerializable {

	private String starName;
	private String starLogo;
	private String groupId;
	/**
	 * Starts false and changes only through setSelected.
	 */
	private boolean selected = false;
	/**
	 * Likewise starts false and changes only through setDisAbleCancel.
	 */
	private boolean disAbleCancel = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isDisAbleCancel() {
		return disAbleCancel;
	}

	public void setDisAbleCancel(boolean disAbleCancel) {
		this.disAbleCancel = disAbleCancel;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getStarLogo() {
		return starLogo;
	}

	public void setStarLogo(String starLogo) {
		this.starLogo = starLogo;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}
}
