package cn.raltetia.bean;

import com.hd.net.response.BaseSerializable;

/**
 * 跳转到个人主页: the user the news page asks to open.
 */
public class JumpUserCenterData extends BaseSerializable {

	// 头像
	private String userHead;
	// 昵称
	private String userName;

	public String getUserHead() {
		return userHead;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
