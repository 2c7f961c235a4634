/*
 * Keeps the current user's chat entries in an in-memory list and in an ORMLite table, one entry
 * per conversation kind. getinstance returns one shared instance holding the list, the DAO and the
 * database helper. Methods reload the list from the table, filtered to the current user, whenever
 * it is empty. UpdateData merges an incoming message into its entry and raises its unread count;
 * clearCount, clearData and QueryAllMessageCount then work on the same list.
 */
package com.sellevia.chat;

import android.content.Context;

import cn.caltevan.sendpost.QuitSort;

import code.common.method.CommonMethod;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MessageManager {

	/**
	 * An empty list counts as not loaded, so the next query reads the table again.
	 */
	private List<ChatMessage> chatDatas;

	private DatabaseHelper dataHelper = null;

	private static Context context;
	private Dao<ChatMessage, Integer> msgDao;
	private static MessageManager manager;

	public static MessageManager getinstance(Context context) {
		// Only the first call creates the instance; the context passed in later calls is ignored.
		synchronized (MessageManager.class) {
			if (manager == null) {
				manager = new MessageManager();
				manager.chatDatas = new ArrayList<ChatMessage>();
				MessageManager.context = context;
			}
			return manager;
		}
	}

	/** 删除消息表 **/
	public void dropTable() {
		if (dataHelper == null) {
			getHelper();
		}
		if (dataHelper != null) {
			dataHelper.dropTable();
		}
	}

	/** 给用户添加官方提示信息 **/
	private void addOffical() {
		// Builds the welcome entry with notify id 10000 and count 0, adds it to the list and saves
		// it.
		ChatMessage chat = new ChatMessage();
		chat.setChatContent("咖派团队欢迎您的到来,有什么不懂或不满问题可以随意在这里建议或吐槽,咖派团队会在第一时间给你回复~");
		chat.setCount(0);
		chat.setNotifyId(10000);
		chat.setUserId("admin");
		chat.setCreateDate(CommonMethod.getCurrentDateString());
		chat.setNickName("小咖");
		chat.setChatType(ChatType.USER_QUESTION);
		chat.setHeadPortrait(CommonMethod.getLogoFilePath());
		chat.setReceiveUser(code.common.method.UserInformation.getUserInfomation().getUserId());
		chatDatas.add(chat);

		try {
			msgDao.createOrUpdate(chat);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// / <summary>
	// / 查询当前用户所有聊天信息
	// / </summary>

	private List<ChatMessage> queryForAll() {

		if (dataHelper == null) {
			getHelper();
		}
		try {
			if (msgDao == null) {
				msgDao = getHelper().getChatDao();
			}
			List<ChatMessage> list = msgDao.queryForAll();
			// Walks backwards so removing by index does not skip the next element; only rows whose
			// user id matches the current user stay.
			for (int i = list.size() - 1; i >= 0; i--) {
				ChatMessage item = list.get(i);
				if (!item.getUserId().equals(code.common.method.UserInformation.getUserInfomation().getUserId())) {
					list.remove(i);
				}
			}
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Reached only after an SQLException, so callers get an empty list, never null.
		return new ArrayList<ChatMessage>();
	}

	// / <summary>
	// / 查找当前用户官方推送消息
	// / </summary>

	public List<ChatMessage> queryForAllOfficalMessage() {

		List<ChatMessage> result = new ArrayList<ChatMessage>();
		if (chatDatas == null || chatDatas.size() == 0) {
			chatDatas = queryForAll();
		}
		for (ChatMessage chat : chatDatas) {
			// Only type 1 entries are copied; the copy is passed to QuitSort.quickMessage, so the
			// cached list itself is left as it is.
			if (chat.getChatType() == 1) {
				result.add(chat);
			}
		}
		QuitSort.quickMessage(result);
		return result;
	}

	public int QueryAllMessageCount() {
		int count = 0;
		List<ChatMessage> messages = QueryAllData();
		for (ChatMessage item : messages) {
			// Sums unread counts; counts 2, 0 and 3 give 5.
			count = count + item.getCount();
		}
		return count;
	}

	public List<ChatMessage> QueryAllData() {

		if (dataHelper == null) {
			getHelper();
		}

		try {
			if (msgDao == null) {
				msgDao = getHelper().getChatDao();
			}

			// QuitSort.quickMessage runs only when the list is freshly loaded.
			if (chatDatas == null || chatDatas.size() == 0) {
				chatDatas = queryForAll();
				sortChat();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return chatDatas;
	}

	private void sortChat() {
		if (chatDatas != null && chatDatas.size() > 0) {
			QuitSort.quickMessage(chatDatas);
		}
	}

	// / <summary>
	// / 更新用户聊天信息
	// / </summary>
	// / <param name="message">消息内容对象</param>

	public MessageResult UpdateData(ChatMessage message) {

		message.setReceiveUser(code.common.method.UserInformation.getUserInfomation().getUserId());
		if (message.getChatType() == 2) {
			code.common.method.UserInformation.saveUserInfomation("Approve", 1);
		}

		MessageResult result = new MessageResult();

		try {
			if (msgDao == null) {
				msgDao = getHelper().getChatDao();
			}
			if (chatDatas == null || chatDatas.size() == 0) {
				chatDatas = queryForAll();
			}
			boolean exit = false;
			// A user question always takes notify id 10000 and replaces the head entry only when
			// that entry is also a user question, keeping its count.
			if (message.getChatType() == ChatType.USER_QUESTION) {
				message.setNotifyId(10000);
				if (chatDatas.size() > 0 && chatDatas.get(0).getChatType() == ChatType.USER_QUESTION) {
					message.setCount(chatDatas.get(0).getCount());
					chatDatas.remove(0);
				}
			} else if (message.getChatType() == 3) {
				for (ChatMessage item : chatDatas) {
					if (!CommonMethod.StringIsNullOrEmpty(message.getPostId())) {
						if (item.getChatType() == message.getChatType()) {
							if (item.getPostId().equals(message.getPostId())) {
								message.setNotifyId(item.getNotifyId());
								exit = true;
								// Breaking right after the remove keeps the for-each loop from
								// touching the changed list.
								chatDatas.remove(item);
								message.setCount(item.getCount());
								break;
							}
						}
					}
				}
				// With no match the message gets the next id above the largest in the list and
				// starts from count 0.
				if (!exit) {
					message.setNotifyId(getMaxMessageId());
					message.setCount(0);
				}
			} else {
				for (ChatMessage item : chatDatas) {
					if (item.getChatType() == message.getChatType()) {
						message.setNotifyId(item.getNotifyId());
						exit = true;
						chatDatas.remove(item);
						message.setCount(item.getCount());
						break;
					}
				}
				if (!exit) {
					message.setNotifyId(getMaxMessageId());
					message.setCount(0);
				}
			}

			// An existing count of 2 is saved as 3; a new entry is saved with 1.
			message.setCount(message.getCount() + 1);
			message.setNotifyId(message.getNotifyId() > 0 ? message.getNotifyId() : getMaxMessageId());

			result.setNotifyId(message.getNotifyId() > 0 ? message.getNotifyId() : getMaxMessageId());
			result.setCount(message.getCount());

			// User questions go to index 0; others go to index 1, just behind the head, or are
			// appended when the list is empty.
			if (message.getChatType() == ChatType.USER_QUESTION) {
				chatDatas.add(0, message);
			} else {
				if (chatDatas.size() > 0) {
					chatDatas.add(1, message);
				} else {
					chatDatas.add(message);
				}
			}
			msgDao.createOrUpdate(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Ids 10000 and 10003 give 10004; an empty list gives 10000; ids below 10000 never raise the
	 * result.
	 */
	private int getMaxMessageId() {
		int msgId = 10000;
		if (chatDatas != null && chatDatas.size() > 0) {
			int max = 10000;
			for (ChatMessage msg : chatDatas) {
				if (msg.getNotifyId() > max) {
					max = msg.getNotifyId();
				}
			}
			msgId = max + 1;
		}
		return msgId;
	}

	public void clearCount(ChatMessage message) {
		try {
			if (msgDao == null) {
				msgDao = getHelper().getChatDao();
			}
			if (chatDatas == null || chatDatas.size() == 0) {
				chatDatas = queryForAll();
			}
			for (ChatMessage item : chatDatas) {
				// The list entry and the passed message are zeroed only on a match, but the
				// message is saved either way.
				if (message.getChatType() == item.getChatType()) {
					if (message.getChatType() == 3) {
						if (item.getPostId().equals(message.getPostId())) {
							item.setCount(0);
							message.setCount(0);
							break;
						}
					} else {
						item.setCount(0);
						message.setCount(0);
						break;
					}
				}
			}
			msgDao.createOrUpdate(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clearData(ChatMessage message) {
		try {
			if (msgDao == null) {
				msgDao = getHelper().getChatDao();
			}

			if (chatDatas == null || chatDatas.size() == 0) {
				chatDatas = queryForAll();
			}
			// User-question entries are never deleted here; other types remove the first matching
			// entry from the table and the list.
			if (message.getChatType() == 3) {
				for (ChatMessage item : chatDatas) {
					if (item.getChatType() == message.getChatType()) {
						if (item.getPostId().equals(message.getPostId())) {
							msgDao.delete(item);
							chatDatas.remove(item);
							break;
						}
					}
				}
			} else if (message.getChatType() != ChatType.USER_QUESTION) {
				for (ChatMessage item : chatDatas) {
					if (item.getChatType() == message.getChatType()) {
						msgDao.delete(item);
						chatDatas.remove(item);
						break;
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private DatabaseHelper getHelper() {
		if (dataHelper == null) {
			// The helper is fetched once from OpenHelperManager and then reused.
			dataHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		}
		return dataHelper;
	}

}
