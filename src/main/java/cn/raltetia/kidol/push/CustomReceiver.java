/*
 * Turns pushed chat messages into status-bar notifications and in-app broadcasts. onReceive takes
 * the JSON in the push extra and parses it into a ChatMessage. It records the message through
 * MessageManager to get an unread count and a notification id, then posts a notification that
 * opens HomeActivity and announces the message through sendBroadCast. The sendBroadCast overloads
 * all wrap their payload in a GlobalEventData under one shared action and rely on the context
 * field set by onReceive.
 */
package cn.raltetia.kidol.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.LogUtil;
import com.sellevia.chat.ChatMessage;
import com.sellevia.chat.MessageManager;
import com.sellevia.chat.MessageResult;

import cymenex.SelleViaBroadCast;

public class CustomReceiver extends BroadcastReceiver {
	private String content = "";
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent || null == intent.getExtras())
			return;
		this.context = context;
		// Messages with no payload, or with empty chat content after parsing, produce neither a
		// notification nor a broadcast.
		if (null != intent && null != intent.getExtras()
				&& !CommonMethod.StringIsNullOrEmpty(intent.getExtras().getString("com.avos.avoscloud.Data"))) {
			content = intent.getExtras().getString("com.avos.avoscloud.Data");
			LogUtil.log.e("33", content);
			if (CommonMethod.StringIsNullOrEmpty(content.toString())) {
				return;
			}
			try {
				if (!CommonMethod.StringIsNullOrEmpty(content)) {
					ChatMessage msg = JSON.parseObject(content,
							ChatMessage.class);
					if (CommonMethod.StringIsNullOrEmpty(msg.getChatContent()))
						return;
					// Type 4 messages are dropped entirely unless the current user's type is 1;
					// for those users a user-info refresh is broadcast first, then the normal
					// notification follows.
					if (msg.getChatType() == 4) {
						if (UserInformation.getUserInfomation().getUserType() != 1)
							return;
						sendBroadCast(
								SelleViaBroadCast.ActionUpdateUserInfomation, 0);
					}
					// The returned count feeds the notification's badge number, and its notify id
					// decides which notification is replaced: a repeated id overwrites the earlier
					// one.
					MessageResult msgCount = MessageManager.getinstance(context)
							.UpdateData(msg);
					Intent resultIntent = new Intent(
							AVOSCloud.applicationContext, HomeActivity.class);
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
					// message and refreshes its extras, so tapping any of these notifications
					// opens HomeActivity with view data 3.
					resultIntent.putExtra(CommonIndentify.ViewDataIndentify, 3);
					PendingIntent pendingIntent = PendingIntent
							.getActivity(AVOSCloud.applicationContext, 0,
									resultIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
							AVOSCloud.applicationContext)
							.setSmallIcon(R.drawable.ic_launcher)
							.setContentTitle(msg.getNickName())
							.setContentText(msg.getChatContent())
							.setTicker(
									msg.getNickName() + ":"
											+ msg.getChatContent())
							.setNumber(msgCount.getCount())
							.setDefaults(Notification.DEFAULT_SOUND);
					mBuilder.setContentIntent(pendingIntent);
					mBuilder.setAutoCancel(true);
					NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// 也可以根据通知的消息设置不同Id
					mNotifyMgr.notify(msgCount.getNotifyId(), mBuilder.build());
					// 发送成功消息，更新至ui
					sendBroadCast(SelleViaBroadCast.ActionGetPushMessage, msg);
				}
			} catch (Exception error) {
				// Parsing or notification failures are only logged, and the broadcast to the UI is
				// then skipped.
				LogUtil.log.e("33", error.getMessage());
			}
		}
	}

	public void sendBroadCast(String indentify, ChatMessage data) {
		Intent intent = new Intent();
		intent.setAction(SelleViaBroadCast.Action);
		intent.putExtra(SelleViaBroadCast.Data, new GlobalEventData(indentify,
				data));
		context.sendBroadcast(intent);
	}

	public void sendBroadCast(String indentify, int data) {
		Intent intent = new Intent();
		intent.setAction(SelleViaBroadCast.Action);
		intent.putExtra(SelleViaBroadCast.Data, new GlobalEventData(indentify,
				Integer.valueOf(data)));
		context.sendBroadcast(intent);
	}

	public void sendBroadCast(String indentify, String data) {
		Intent intent = new Intent();
		intent.setAction(SelleViaBroadCast.Action);
		intent.putExtra(SelleViaBroadCast.Data, new GlobalEventData(indentify,
				data));
		context.sendBroadcast(intent);
	}
}
