/*
 * Opens the local chat.db file through OrmLite and creates the ChatMessage table on first open. On
 * a version change it drops and rebuilds the table, so stored messages do not survive an upgrade.
 * The DAO is made on first request and then reused.
 */
package com.sellevia.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 消息数据库: holds the ChatMessage table. Got through OpenHelperManager by MessageManager.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "chat.db";
	private static final int DATABASE_VERSION = 1;

	private Dao<ChatMessage, Integer> chatDao;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, ChatMessage.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		// Rows are not migrated: recreate drops the old table and builds the new one empty.
		recreate(connectionSource);
	}

	public Dao<ChatMessage, Integer> getChatDao() throws SQLException {
		if (chatDao == null) {
			chatDao = getDao(ChatMessage.class);
		}
		return chatDao;
	}

	/** 删除消息表: drops the table and makes it again, empty. */
	public void dropTable() {
		recreate(connectionSource);
	}

	/**
	 * Errors are only printed, so a failed drop or create leaves the table unchanged or missing,
	 * and no exception reaches the caller.
	 */
	private void recreate(ConnectionSource source) {
		try {
			TableUtils.dropTable(source, ChatMessage.class, true);
			TableUtils.createTableIfNotExists(source, ChatMessage.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
