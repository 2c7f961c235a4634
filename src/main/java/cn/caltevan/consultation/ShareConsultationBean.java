/*
 * Holds the picture path, description, URL and title of a consultation being shared. Fastjson
 * fills it from the page's shareConsultation data by matching JSON keys to these property names,
 * and the activity copies the values into a ShareBean.
 */
package cn.caltevan.consultation;

import com.hd.net.response.BaseSerializable;

public class ShareConsultationBean extends BaseSerializable {

	private String pictureOriginalPath;
	private String consultationDescription;
	/**
	 * Serves as both the title link and the click link of the share.
	 */
	private String consultationUrl;
	private String consultationTitle;
	public String getPictureOriginalPath() {
		return pictureOriginalPath;
	}
	public void setPictureOriginalPath(String pictureOriginalPath) {
		this.pictureOriginalPath = pictureOriginalPath;
	}
	public String getConsultationDescription() {
		return consultationDescription;
	}
	public void setConsultationDescription(String consultationDescription) {
		this.consultationDescription = consultationDescription;
	}
	public String getConsultationUrl() {
		return consultationUrl;
	}
	public void setConsultationUrl(String consultationUrl) {
		this.consultationUrl = consultationUrl;
	}
	public String getConsultationTitle() {
		return consultationTitle;
	}
	public void setConsultationTitle(String consultationTitle) {
		this.consultationTitle = consultationTitle;
	}

}
