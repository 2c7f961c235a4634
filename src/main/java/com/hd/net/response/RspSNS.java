/*
 * Holds one social post with its author, text, picture list and its like, share and comment
 * counts. currentImageIndex is not post content but view state. A row can store here which picture
 * it shows and read it back when the same object is bound again. Every field has a plain getter
 * and setter with no checks.
 */
package com.hd.net.response;

import java.util.List;
import cymenex.beantype.ListBeanAnnotation;

/**
 * 明星SNS动态. currentImageIndex is the picture the item is showing, kept on the row data.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspSNS extends BaseSerializable {

	// 动态id
	private String topicId;
	// 发布者id
	private String userId;
	// 发布者昵称
	private String nickName;
	// 发布者头像
	private String headPortrait;
	// 内容
	private String postDescription;
	// 图片
	private List<Pictures> picturelist;
	// 点赞数
	private int likeCount;
	// 点赞关系 0：未点赞 1：已点赞
	private int likeRelation;
	// 分享数
	private int shareCount;
	// 评论数
	private int commentCount;
	// 当前显示的图片
	private int currentImageIndex;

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

	public String getPostDescription() {
		return postDescription;
	}

	public void setPostDescription(String postDescription) {
		this.postDescription = postDescription;
	}

	/**
	 * Returns the list itself rather than a copy, so changes made through it alter this post; the
	 * result is null until it is set.
	 */
	public List<Pictures> getPicturelist() {
		return picturelist;
	}

	public void setPicturelist(List<Pictures> picturelist) {
		this.picturelist = picturelist;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getLikeRelation() {
		return likeRelation;
	}

	public void setLikeRelation(int likeRelation) {
		this.likeRelation = likeRelation;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	/**
	 * This is a stored count; adding a comment does not raise it unless setCommentCount is called.
	 */
	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCurrentImageIndex() {
		return currentImageIndex;
	}

	/**
	 * Not checked against the size of the picture list; the default is 0, the first picture.
	 */
	public void setCurrentImageIndex(int currentImageIndex) {
		this.currentImageIndex = currentImageIndex;
	}

}
