/*
 * LIST-type response bean for one fan-group post: its topic ids and text, like, comment and share
 * counts, author details, pictures with their sizes, audio address and length, and an embedded
 * list of RspComment objects. It also declares its own contentState field, which hides the one
 * inherited from BaseSerializable, and the overridden getter and setter work only on this class's
 * copy, so the base-class field is not reached through them. RspFansGroupDynamicSignal has the
 * same shape without userType.
 */
package com.hd.net.response;

import code.common.method.CommonMethod;

import java.util.List;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspFansGroupDynamic extends BaseSerializable {

	private String topicId;
	private String topicName;
	// 话题范围
	private int topicScope;
	/**
	 * Counts such as likeCount, commentCount and shareCount are plain ints and read 0 when never
	 * set.
	 */
	private int likeCount;
	private int topicType;
	private int isRecommend;
	// 点赞关系 int 1 ：未点赞，2 ： 已经点赞
	private int likeRelation;
	// 用户type
	private int userType;
	// 头像
	private String headPortrait;
	// 用户id
	private String userId;
	// 昵称
	private String nickName;
	// 评论数量
	private int commentCount;
	// 内容
	private String topicDesc;
	// 联网状态
	private CommonMethod.ContentState contentState = CommonMethod.ContentState.SERVER;
	// 只有多选 图片有
	private List<String> topicPics;
	// 音频地址
	private String audioAddress;
	// 音频时长
	private int audioTime;
	/**
	 * Nested comments for this post, null until set.
	 */
	private List<RspComment> commentlist;
	private int shareCount;
	// 父动态Id
	private String parentTopicId;

	/**
	 * Sizes are kept as strings in a list separate from topicPics; nothing here ties the two
	 * lists' lengths together.
	 */
	private List<String> picsSize;

	public int getUserType() {
		return userType;
	}

	/**
	 * userType has no explicit default here, so it starts at 0, unlike RspUserInfomation where it
	 * starts at 3.
	 */
	public void setUserType(int userType) {
		this.userType = userType;
	}

	public List<String> getPicsSize() {
		return picsSize;
	}

	public void setPicsSize(List<String> picsSize) {
		this.picsSize = picsSize;
	}

	public String getParentTopicId() {
		return parentTopicId;
	}

	public void setParentTopicId(String parentTopicId) {
		this.parentTopicId = parentTopicId;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public List<RspComment> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<RspComment> commentlist) {
		this.commentlist = commentlist;
	}

	public String getAudioAddress() {
		return audioAddress;
	}

	public void setAudioAddress(String audioAddress) {
		this.audioAddress = audioAddress;
	}

	public int getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}

	public List<String> getTopicPics() {
		return topicPics;
	}

	public void setTopicPics(List<String> topicPics) {
		this.topicPics = topicPics;
	}

	@Override
	public CommonMethod.ContentState getContentState() {
		return contentState;
	}

	@Override
	public void setContentState(CommonMethod.ContentState contentState) {
		this.contentState = contentState;
	}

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

	public int getTopicScope() {
		return topicScope;
	}

	public void setTopicScope(int topicScope) {
		this.topicScope = topicScope;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getTopicType() {
		return topicType;
	}

	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public int getLikeRelation() {
		return likeRelation;
	}

	public void setLikeRelation(int likeRelation) {
		this.likeRelation = likeRelation;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

}
