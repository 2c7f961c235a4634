/*
 * Holds the account data that comes back from logging in or registering, in plain fields with a
 * getter and setter each and no checks. Strings start as null, numbers at 0 and booleans at false.
 * The one exception is userType, which starts at 3, so an object built without that field still
 * reports 3. Credentials, profile text, counts and flags all sit on the same object and change
 * only through their setters.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 登录/注册的返回, also the saved current user (UserInformation). userType starts at 3 like
 * RspUserInfomation; homeSelectStart is kept in memory only.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspLogin extends BaseSerializable {

	// 用户id
	private String userId;
	// 用户名
	private String userName;
	// 密码
	private String userPassword;
	// 昵称
	private String nickName;
	// 头像
	private String headPortrait;
	// 用户类型
	private int userType = 3;
	// 七牛token
	private String qntoken;
	// 性别
	private String gender;
	// 生日
	private String birthday;
	// 电话
	private String phone;
	// 个人简介
	private String thisLife;
	// 个人中心背景
	private String centerBackground;
	// 签到状态
	private int signInState;
	// 是否首次登录
	private boolean firstSign;
	// 粉丝团id
	private String groupId;
	// 是否关注
	private boolean follow;
	// 是否打卡
	private boolean record;
	// 认证 成功1未认证2
	private int approve;
	// 桃桃豆
	private int bean;
	// 粉丝数
	private int fanCount;
	// 活跃度
	private int activeDegree;
	// 打卡人数
	private int recordCount;
	// 首页上次选择的明星 groupId
	private String homeSelectStart;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Holds whatever string was set, since nothing here hashes it. The caller decides whether this
	 * is plain text or the form that LoginConstants.getEncryStr produces.
	 */
	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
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
	 * Returns 3 unless setUserType has been called, even on a freshly built object.
	 */
	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * Kept on the user object next to the profile; RspToken carries a token on its own.
	 */
	public String getQntoken() {
		return qntoken;
	}

	public void setQntoken(String qntoken) {
		this.qntoken = qntoken;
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

	public String getCenterBackground() {
		return centerBackground;
	}

	public void setCenterBackground(String centerBackground) {
		this.centerBackground = centerBackground;
	}

	public int getSignInState() {
		return signInState;
	}

	public void setSignInState(int signInState) {
		this.signInState = signInState;
	}

	/**
	 * This is false by default, so missing data reads as not a first sign-in.
	 */
	public boolean isFirstSign() {
		return firstSign;
	}

	public void setFirstSign(boolean firstSign) {
		this.firstSign = firstSign;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	/**
	 * record is this user's own check-in flag, while recordCount is the number of people who
	 * checked in; the two are set independently.
	 */
	public boolean isRecord() {
		return record;
	}

	public void setRecord(boolean record) {
		this.record = record;
	}

	/**
	 * The field comment gives 1 as verified and 2 as not; 0, the default, is neither.
	 */
	public int getApprove() {
		return approve;
	}

	public void setApprove(int approve) {
		this.approve = approve;
	}

	/**
	 * Any int is accepted here, negative values included.
	 */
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

	public String getHomeSelectStart() {
		return homeSelectStart;
	}

	public void setHomeSelectStart(String homeSelectStart) {
		this.homeSelectStart = homeSelectStart;
	}

}
