/*
 * Holds the data for one share, starting from a preset title, text and link. setPostId replaces
 * the title, site and click links with a share address built from the post id and the current user
 * id. getContent joins the text and the click link. getTitle and getSite fall back to the app name
 * from resources when empty, which needs the context given to the constructor.
 */
package com.code.share;

import android.content.Context;

import cn.raltetia.shot.R;

import code.volley.lay.ServerAdress;

public class ShareBean {

	private String postId;
	private Context context;
	/**
	 * These defaults stay in use until the setters replace them.
	 */
	private String title = "韩豆咖派";
	private String content = "这是一个非常非常有意思的韩粉社区，关于韩星的什么都有，赶快来下一个吧！";

	private String titleurl = "http://weibo.com/u/1000000000";
	private String netImageurl;
	private String loacalImageurl;

	private String site;
	private String siteurl = "http://weibo.com/u/1000000000";

	private String clickurl = "http://weibo.com/u/1000000000";

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
		// A null or empty post id leaves the earlier links as they were.
		if (!code.common.method.CommonMethod.StringIsNullOrEmpty(postId)) {
			// All three links get the same address, built from the post id and the current user's
			// id.
			setTitleurl(ServerAdress.getShareAdress(postId, code.common.method.UserInformation.getUserInfomation().getUserId()));
			setSiteurl(ServerAdress.getShareAdress(postId, code.common.method.UserInformation.getUserInfomation().getUserId()));
			setClickurl(ServerAdress.getShareAdress(postId, code.common.method.UserInformation.getUserInfomation().getUserId()));
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ShareBean(Context context) {
		this.context = context;
	}

	public String getTitle() {
		if (code.common.method.CommonMethod.StringIsNullOrEmpty(title)) {
			// Stores the app name so later calls return it without reading resources again.
			setTitle(context.getResources().getString(R.string.app_name));
		}
		return title;
	}

	public void setTitle(String title) {
		// The new title is stored only while content is non-empty.
		if (!code.common.method.CommonMethod.StringIsNullOrEmpty(content)) {
			this.title = title;
		}
	}

	public String getContent() {
		return new StringBuilder(String.valueOf(content)).append("->").append(clickurl).toString();
	}

	public void setContent(String content) {
		// Empty or null input is ignored, so content keeps its last non-empty value.
		if (!code.common.method.CommonMethod.StringIsNullOrEmpty(content)) {
			this.content = content;
		}
	}

	public String getTitleurl() {
		return titleurl;
	}

	public void setTitleurl(String titleurl) {
		this.titleurl = titleurl;
	}

	public String getNetImageurl() {
		return netImageurl;
	}

	public void setNetImageurl(String netImageurl) {
		this.netImageurl = netImageurl;
	}

	public String getLoacalImageurl() {
		return loacalImageurl;
	}

	public void setLoacalImageurl(String loacalImageurl) {
		this.loacalImageurl = loacalImageurl;
	}

	public String getSite() {
		if (code.common.method.CommonMethod.StringIsNullOrEmpty(site)) {
			// Fills in the app name on first read when no site was set.
			setSite(context.getResources().getString(R.string.app_name));
		}
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getSiteurl() {
		return siteurl;
	}

	public void setSiteurl(String siteurl) {
		this.siteurl = siteurl;
	}

	public String getClickurl() {
		return clickurl;
	}

	public void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}
}
