package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 添加评论的返回: the id the server gave the new comment.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspAddComment extends BaseSerializable {

	// 评论id
	private String commentId;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

}
