/*
 * Plain holder for the parts of a shared consultation: an original picture path, a description, a
 * URL and a title. Each field has a plain getter and setter with no checks. Every field starts
 * null, so callers must set each value they later read.
 */
package cn.raltetia.bean;

public class ShareConsultationData {

	private String pictureOriginalPath;
	private String consultationDescription;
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
