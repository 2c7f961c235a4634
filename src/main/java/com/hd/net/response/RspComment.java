/*
 * Holds one comment or reply in plain fields, each with a getter and setter and no checks, and is
 * marked as a LIST bean type through ListBeanAnnotation. Besides what a posted comment carries,
 * voice, playMode and voiceState describe a spoken comment and how it plays. voiceState starts as
 * CommonMethod.VoiceState.SERVER, so a comment counts as coming from the server until
 * setVoiceState changes it.
 */
package com.hd.net.response;

import code.common.method.CommonMethod;
import cymenex.beantype.ListBeanAnnotation;

/**
 * 一条评论. Comments built locally before upload also carry the voice flags and play state.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspComment extends BaseSerializable {

	// 评论id
	private String commentId;
	// 所属动态id
	private String topicId;
	// 评论人id
	private String userId;
	// 评论人类型
	private int userType;
	// 评论人昵称
	private String nickName;
	// 评论人头像
	private String headPortrait;
	// 评论内容
	private String commentContent;
	// 是否回复 1：回复 0：评论
	private int isReply;
	// 被回复的评论id
	private String replyCommentId;
	// 被回复的用户id
	private String replyUserId;
	// 被回复的昵称
	private String replyNickName;
	// 点赞数
	private int likeCount;
	// 点赞关系 0：未点赞 1：已点赞
	private int likeRelation;
	// 语音地址
	private String audioAddress;
	// 语音时长
	private int audioTime;
	// 是否语音评论
	private boolean voice;
	// 播放模式
	private int playMode;
	// 语音来源
	private CommonMethod.VoiceState voiceState = CommonMethod.VoiceState.SERVER;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * This is the id of the post the comment belongs to, not of the comment itself, which is
	 * commentId.
	 */
	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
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

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	/**
	 * A value of 1 marks a reply, whose target is named by replyCommentId, replyUserId and
	 * replyNickName.
	 */
	public int getIsReply() {
		return isReply;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	public String getReplyCommentId() {
		return replyCommentId;
	}

	public void setReplyCommentId(String replyCommentId) {
		this.replyCommentId = replyCommentId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public int getLikeCount() {
		return likeCount;
	}

	/**
	 * The count is stored as given, with no bounds check, so a caller that toggles a like must
	 * keep likeCount and likeRelation in step itself.
	 */
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getLikeRelation() {
		return likeRelation;
	}

	public void setLikeRelation(int likeRelation) {
		this.likeRelation = likeRelation;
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

	/**
	 * A primitive boolean, so it reads false unless setVoice(true) is called; when it is true,
	 * audioAddress and audioTime describe the recording.
	 */
	public boolean isVoice() {
		return voice;
	}

	public void setVoice(boolean voice) {
		this.voice = voice;
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public CommonMethod.VoiceState getVoiceState() {
		return voiceState;
	}

	/**
	 * Overwrites the SERVER default; nothing here puts that default back later.
	 */
	public void setVoiceState(CommonMethod.VoiceState voiceState) {
		this.voiceState = voiceState;
	}

}
