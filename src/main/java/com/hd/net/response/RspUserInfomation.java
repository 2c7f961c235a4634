/*
 * PLAIN-type response bean for one user's profile: id, type, approval code, bean balance, fan,
 * activity and visitor counts, follow and record flags, nickname, avatar, sign-in state, and
 * strings for background, gender, phone, birthday and thisLife. All members are direct getters and
 * setters with no checks, so values pass through exactly as set.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspUserInfomation extends BaseSerializable {
	// 用户ID
	private String userId;
	// 用户类型
	private int userType = 3;
	// 认证 成功1未认证2
	private int approve;
	// 自己拥有多少桃桃豆
	private int bean;
	// 自己的粉丝数量
	private int fanCount;
	// 活跃度
	private int activeDegree;
	// 造访人数
	private int recordCount;
	// 是否关注 true 是 关注 false 是未关注
	private boolean follow;
	// 昵称
	private String nickName;
	// 头像
	private String headPortrait;
	//true 是 关注 false 是未关注
	private boolean record = false;
	//签到状态
	private int signInState;
	/**
	 * These five values are plain Strings; birthday is not parsed or validated here.
	 */
	private String centerBackground;
	private String gender;
	private String phone;
	private String birthday;
	private String thisLife;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * approve is an int code; an unset value reads 0, which is outside the two codes in its field
	 * comment.
	 */
	public int getApprove() {
		return approve;
	}

	public void setApprove(int approve) {
		this.approve = approve;
	}

	public int getBean() {
		return bean;
	}

	public void setBean(int bean) {
		this.bean = bean;
	}

	public int getFanCount() {
		return fanCount;
	}

	public void setFanCount(int fanCount) {
		this.fanCount = fanCount;
	}

	public int getActiveDegree() {
		return activeDegree;
	}

	public void setActiveDegree(int activeDegree) {
		this.activeDegree = activeDegree;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	/**
	 * follow has no explicit initializer, so it starts false like record.
	 */
	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	/**
	 * record starts false explicitly, the same as Java's default for an unset boolean.
	 */
	public boolean isRecord() {
		return record;
	}

	public void setRecord(boolean record) {
		this.record = record;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	/**
	 * signInState is an int that reads 0 when never set.
	 */
	public int getSignInState() {
		return signInState;
	}

	public void setSignInState(int signInState) {
		this.signInState = signInState;
	}

	public String getCenterBackground() {
		return centerBackground;
	}

	public void setCenterBackground(String centerBackground) {
		this.centerBackground = centerBackground;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getThisLife() {
		return thisLife;
	}

	public void setThisLife(String thisLife) {
		this.thisLife = thisLife;
	}

	/**
	 * userType starts at 3, not 0, so an instance whose type is never set reports 3.
	 */
	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
