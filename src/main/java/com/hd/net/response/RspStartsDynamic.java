package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 明星今日动态 (300014). type is "travel", "news" or "sns"; postId is the news url for "news".
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspStartsDynamic extends BaseSerializable {

	// 动态类型
	private String type;
	// 动态id
	private String postId;
	// 动态描述
	private String postDesc;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getPostDesc() {
		return postDesc;
	}

	public void setPostDesc(String postDesc) {
		this.postDesc = postDesc;
	}

}
