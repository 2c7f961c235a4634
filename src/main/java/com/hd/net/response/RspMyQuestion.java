package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 小秘书对话: type "q" is the user's question, "a" the answer.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspMyQuestion extends BaseSerializable {

	// 内容
	private String content;
	// q：提问 a：回答
	private String type;
	// 头像
	private String headPortrait;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

}
