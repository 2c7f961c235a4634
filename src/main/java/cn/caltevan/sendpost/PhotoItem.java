/*
 * Holds one picker photo: its source path, the path used for display, media id, date added, and a
 * selection flag that the grid cell changes on tap.
 */
package cn.caltevan.sendpost;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	private static final long serialVersionUID = 8682674788506891598L;
	//照片展示的路径
	private String minipath;
	//照片的路径
	private String path;
	//照片的ID
	private String photoID;
	//添加时间
	private String date;
	private boolean selectFlag = false;
	
	


	/**
	 * Arguments go id, path, display path, date; camera placeholders pass the literal "carame" as
	 * id and the camera file path for both paths.
	 */
	public PhotoItem(String id, String path, String mipath,String date) {
		this.photoID = id;
		this.path = path;
		this.minipath = mipath;
		this.date = date;
	}

	public boolean isSelectFlag() {
		return selectFlag;
	}

	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMinipath() {
		return minipath;
	}

	public void setMinipath(String minipath) {
		this.minipath = minipath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPhotoID() {
		return photoID;
	}

	public void setPhotoID(String photoID) {
		this.photoID = photoID;
	}
}
