package com.sellevia.chat;

import com.hd.net.response.BaseSerializable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 消息: one row of the message list, kept in the local table and also parsed from push
 * payloads. notifyId is the row id and the notification id; chatType 0 is the user question
 * thread, 1 official messages, 2 approval, 3 post replies, 4 organisation notices.
 */
@DatabaseTable(tableName = "chat_message")
public class ChatMessage extends BaseSerializable {

	// 通知id,也是表的主键
	@DatabaseField(id = true)
	private int notifyId;
	// 发送者id
	@DatabaseField
	private String userId;
	// 接收者id(当前用户)
	@DatabaseField
	private String receiveUser;
	// 发送者昵称
	@DatabaseField
	private String nickName;
	// 发送者头像
	@DatabaseField
	private String headPortrait;
	// 消息内容
	@DatabaseField
	private String chatContent;
	// 消息类型,见 ChatType
	@DatabaseField
	private int chatType;
	// 官方消息类型 0：动态 1：网页 2：资讯
	@DatabaseField
	private int officalType;
	// 动态id或网页地址
	@DatabaseField
	private String postId;
	// 未读数量
	@DatabaseField
	private int count;
	// 创建时间,存在表里用于排序
	@DatabaseField
	private String createDate;

	public int getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReceiveUser() {
		return receiveUser;
	}

	public void setReceiveUser(String receiveUser) {
		this.receiveUser = receiveUser;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getChatContent() {
		return chatContent;
	}

	public void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public int getOfficalType() {
		return officalType;
	}

	public void setOfficalType(int officalType) {
		this.officalType = officalType;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String getCreateDate() {
		return createDate;
	}

	@Override
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
