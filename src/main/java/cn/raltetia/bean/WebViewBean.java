package cn.raltetia.bean;

import com.hd.net.response.BaseSerializable;

/**
 * 网页: title for the title bar and the url to load, passed to the web view screens.
 */
public class WebViewBean extends BaseSerializable {

	// 标题
	private String title;
	// 网页地址
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
