/*
 * Holds one album's name, photo count as text, cover path and its list of PhotoItem. changeOrder
 * hands that list to QuitSort.quickPhotos for sorting.
 */
package cn.caltevan.sendpost;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册（设备上的一个图片文件夹）：名字、张数、封面和其中的图片
 */
public class Album {
	// 相册名字
	private String name;
	// 图片张数，以字符串保存
	private String count;
	// 封面图片的路径
	private String firstBitmap;
	/**
	 * Starts as an empty ArrayList, so callers can add to getBitList() at once. setBitList stores
	 * the caller's list as given.
	 */
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	public Album() {
	}

	/**
	 * Leaves bitList as the empty list from its initializer.
	 */
	public Album(String name, String count, String firstBitmap) {
		this.name = name;
		this.count = count;
		this.firstBitmap = firstBitmap;
	}

	/**
	 * 按添加时间排序，最新的在前；时间不是数字时保持原顺序
	 */
	public void changeOrder() {
		try {
			// A NumberFormatException from the sort is dropped, so a bad time value does not reach
			// the caller.
			QuitSort.quickPhotos(bitList);
		} catch (NumberFormatException e) {
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getFirstBitmap() {
		return firstBitmap;
	}

	public void setFirstBitmap(String firstBitmap) {
		this.firstBitmap = firstBitmap;
	}

	public List<PhotoItem> getBitList() {
		return bitList;
	}

	public void setBitList(List<PhotoItem> bitList) {
		this.bitList = bitList;
	}
}
