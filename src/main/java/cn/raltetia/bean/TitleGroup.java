package cn.raltetia.bean;

/**
 * Header of one group in the home lists.
 */
public class TitleGroup {

	// 分组标题
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
