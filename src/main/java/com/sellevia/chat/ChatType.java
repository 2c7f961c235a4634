/*
 * Chat content type codes; only user question, 0, is named.
 */
package com.sellevia.chat;

/**
 * 
 * 聊天内容类型
 * */
public class ChatType {

	public final static int USER_QUESTION = 0;

}
