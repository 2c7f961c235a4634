package com.sellevia.chat;

/**
 * What MessageManager.UpdateData gives back for a stored message: the notification id to use
 * and the row's unread count.
 */
public class MessageResult {

	// 通知id
	private int notifyId;
	// 未读数量
	private int count;

	public int getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
