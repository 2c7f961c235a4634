/*
 * Holds one picked picture: a thumbnail path, a full path and a size text. The activities fill
 * both paths with the same camera file and the size with width*height.
 */
package cn.caltevan.sendpost;

import com.hd.net.response.BaseSerializable;

public class SelectData extends BaseSerializable{

	/** small **/
	private String minipath;
	/** big **/
	private String path;
	//图片大小
	private String picsSize;
	
 
	public String getPicsSize() {
		return picsSize;
	}

	public void setPicsSize(String picsSize) {
		this.picsSize = picsSize;
	}

	public SelectData(String mipath,String path,String picsSize)
	{
		this.minipath=mipath;
		this.path=path;
		this.picsSize=picsSize;
	}
	
	public String getMiniPath() {
		return minipath;
	}

	public void setMiniPath(String mipath) {
		this.minipath = mipath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
}
