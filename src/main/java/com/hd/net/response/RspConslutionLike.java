/*
 * PLAIN-type response bean holding a single like flag as an int; an unset value reads 0, which is
 * neither of the two codes in its field comment.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspConslutionLike extends BaseSerializable{
	// 1 点赞   2 已赞
	private int isLiked;

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}
}
