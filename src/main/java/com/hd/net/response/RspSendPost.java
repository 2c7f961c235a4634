package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 发帖的返回 (300049): the id of the stored post.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspSendPost extends BaseSerializable {

	// 动态id
	private String topicId;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

}
