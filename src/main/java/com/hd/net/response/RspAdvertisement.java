package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 广告 (300019). linkType is "post", "news", "topic" or "page"; linkValue is the post id
 * or url, and topic holds the channel for "topic".
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspAdvertisement extends BaseSerializable {

	// 广告图片地址
	private String adverPic;
	// 广告标题
	private String adverTitle;
	// 链接类型
	private String linkType;
	// 链接值
	private String linkValue;
	// 链接的频道
	private RspMyChannel topic;

	public String getAdverPic() {
		return adverPic;
	}

	public void setAdverPic(String adverPic) {
		this.adverPic = adverPic;
	}

	public String getAdverTitle() {
		return adverTitle;
	}

	public void setAdverTitle(String adverTitle) {
		this.adverTitle = adverTitle;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getLinkValue() {
		return linkValue;
	}

	public void setLinkValue(String linkValue) {
		this.linkValue = linkValue;
	}

	public RspMyChannel getTopic() {
		return topic;
	}

	public void setTopic(RspMyChannel topic) {
		this.topic = topic;
	}

}
