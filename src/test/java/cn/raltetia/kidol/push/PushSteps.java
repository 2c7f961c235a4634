package cn.raltetia.kidol.push;

import android.content.Intent;
import android.os.Looper;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.UiSteps;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the message tests: a phone that ran the app once and then logged in, and pushes as LeanCloud delivers them. */
public class PushSteps {

	/** The action the manifest's CustomReceiver is declared for (LeanCloud's custom receiver action). */
	public static final String ACTION = "com.avos.UPDATE_STATUS";

	/** First run (guide, welcome message), then a user logged in earlier: HomeActivity on screen. */
	public static HomeActivity home(Backend backend, Host host) {
		new Host().launch();
		Host.signedIn(backend.store.addUser("13800000001", "secret1", 0, "Fan"));
		return UiSteps.home(host);
	}

	/** A push message as the server sends it, as the broadcast LeanCloud delivers. */
	public static void push(int chatType, int officalType, String nickName, String content, String postId) {
		JSONObject m = new JSONObject(true);
		m.put("userId", "admin");
		m.put("nickName", nickName);
		m.put("chatContent", content);
		m.put("chatType", chatType);
		m.put("officalType", officalType);
		m.put("postId", postId);
		m.put("createDate", "2026-12-17 10:00:00");
		Host.app().sendBroadcast(new Intent(ACTION).putExtra("com.avos.avoscloud.Data", m.toJSONString()));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
