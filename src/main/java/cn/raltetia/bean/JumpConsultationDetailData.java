/*
 * Plain holder for a news id and a consultation URL, built on BaseSerializable. Both fields stay
 * null until they are set.
 */
package cn.raltetia.bean;

import com.hd.net.response.BaseSerializable;

public class JumpConsultationDetailData extends BaseSerializable {

	private String news_id;
	private String consultationUrl;

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getConsultationUrl() {
		return consultationUrl;
	}

	public void setConsultationUrl(String consultationUrl) {
		this.consultationUrl = consultationUrl;
	}

}
