/*
 * Shared constants: two string keys and eight consecutive int notification ids from 10000 to
 * 10007, each distinct, so notifications posted under different ids stay separate.
 */
package cn.raltetia.kidol.push;

public class PushNotificationIndentify {
	public static final String INSTALLATIONID = "installationId";
	public static final String NOTIFICATION_INDENTIFY = "msg_notificationid";
	public static final int NOTIFICATIONID_COMMENT = 10000;
	public static final int NOTIFICATIONID_LOVE = 10001;
	public static final int NOTIFICATIONID_NOTICE = 10002;
	public static final int NOTIFICATIONID_ACTIVITIES = 10003;
	public static final int NOTIFICATIONID_FOLLOW = 10004;
	public static final int NOTIFICATIONID_DELFOLLOW =10005;
	public static final int NOTIFICATIONID_ANSWER=10006;
	public static final int NOTIFICATIONID_CHAT = 10007;
}
