/*
 * Serializable bean describing one picture: an id, an original path, a screenshot path and an
 * integer state, plus the dates and content state inherited from BaseSerializable. Unlike most
 * beans here it carries no ListBeanAnnotation.
 */
package com.hd.net.response;

public class Pictures extends BaseSerializable{

	private String pictureId;
	private String pictureOriginalPath;
	private String pictureScreenshotPath;
	/**
	 * Left at 0 when never set.
	 */
	private int pictureState;

	public String getPictureId() {
		return pictureId;
	}
	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}
	public int getPictureState() {
		return pictureState;
	}
	public void setPictureState(int pictureState) {
		this.pictureState = pictureState;
	}
	public String getPictureOriginalPath() {
		return pictureOriginalPath;
	}
	public void setPictureOriginalPath(String pictureOriginalPath) {
		this.pictureOriginalPath = pictureOriginalPath;
	}
	public String getPictureScreenshotPath() {
		return pictureScreenshotPath;
	}
	public void setPictureScreenshotPath(String pictureScreenshotPath) {
		this.pictureScreenshotPath = pictureScreenshotPath;
	}
}
