/*
 * PLAIN-type response bean wrapping a single list of RspComment objects; the list is null until
 * setCommentlist is called, and the setter keeps the caller's reference.
 */
package com.hd.net.response;

import java.util.List;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 查询评论(除内部的集合为List都在type里面写入PLAIN )
 */

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspQueryComment extends BaseSerializable {
	private List<RspComment> commentlist;

	public List<RspComment> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<RspComment> commentlist) {
		this.commentlist = commentlist;
	}
}
