package com.hd.widget.city;

import java.util.ArrayList;
import java.util.List;

/** What a wheel holds in its tag: its rows and the position last marked as selected. */
public class WheelBin {
	private List<TextInfo> tList = new ArrayList<TextInfo>();
	private int lastPosition = 0;

	public List<TextInfo> gettList() {
		return tList;
	}

	public void settList(List<TextInfo> tList) {
		this.tList = tList;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}

	/** One row: its text and whether it is the selected one. */
	public static class TextInfo {
		private String content;
		private boolean selected;

		public TextInfo(String content, boolean selected) {
			this.content = content;
			this.selected = selected;
		}

		public String getContent() {
			return content;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
