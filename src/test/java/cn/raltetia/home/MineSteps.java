package cn.raltetia.home;

import android.app.Activity;

import backend.Host;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.UiSteps;

/** Steps shared by the user centre tests. */
public class MineSteps {

	/** From the start, signed in as the user (host made before): the home screen with its "mine" tab open. */
	public static Activity openMine(Host host, JSONObject user) {
		Host.signedIn(user);
		Activity home = UiSteps.home(host);
		home.findViewById(R.id.re_mine).performClick();
		host.settle();
		return home;
	}
}
