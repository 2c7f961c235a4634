/*
 * LIST-type response bean for one star group in a full listing. It combines the star's name and
 * logo, the group id and name, the fan count and a joined flag with an int local image resource
 * and a boolean cancel-icon flag that starts false.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspQueryAllStart extends BaseSerializable {
	// 明星的名字
	private String starName;
	// 明星的缩略图
	private String starLogo;
	// 明星
	private String groupId;
	// 明星组组名
	private String groupName;
	// 粉丝数量
	private int fansCount;
	// 是否已加入
	private boolean join;
	// 本地资源读取图片
	private int localResource;
	// 需不需要被配
	private boolean needCancelIcon = false;

	/**
	 * needCancelIcon changes only through its setter and otherwise stays false.
	 */
	public boolean isNeedCancelIcon() {
		return needCancelIcon;
	}

	public void setNeedCancelIcon(boolean needCancelIcon) {
		this.needCancelIcon = needCancelIcon;
	}

	/**
	 * localResource is an int that reads 0 when never set, so 0 is what a caller sees before
	 * assignment.
	 */
	public int getLocalResource() {
		return localResource;
	}

	public void setLocalResource(int localResource) {
		this.localResource = localResource;
	}

	public boolean isJoin() {
		return join;
	}

	public void setJoin(boolean join) {
		this.join = join;
	}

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

	public String getStarLogo() {
		return starLogo;
	}

	public void setStarLogo(String starLogo) {
		this.starLogo = starLogo;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
}
