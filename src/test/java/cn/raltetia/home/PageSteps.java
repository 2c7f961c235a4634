package cn.raltetia.home;

import android.app.Activity;
import android.webkit.WebView;

import backend.Backend;
import backend.Host;
import cn.caltevan.pulltorefresh.CodePullToRefreshScrollView;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.UiSteps;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the web page tests: a user logged in earlier, and a page calling the app's JavaScript interface. */
public class PageSteps {

	public static final String USER = "13800000002";

	public static HomeActivity home(Backend backend, Host host) {
		Host.signedIn(backend.store.addUser(USER, "secret2", 0, "Reader"));
		return UiSteps.home(host);
	}

	/** The news tab, then the page's message for its first item: the screen that opens. */
	public static Activity openNews(Backend backend, Host host, HomeActivity home) throws Exception {
		home.findViewById(R.id.re_consulation).performClick();
		host.settle();
		String id = backend.store.news.items.get(0).getString("newsId");
		JSONObject data = new JSONObject();
		data.put("news_id", id);
		data.put("consultationUrl", "http://nodeapi.fanapp.example:9000/lofti/api/news/" + id);
		JSONObject message = new JSONObject();
		message.put("action", "jumpConsultationDetail");
		message.put("data", data.toJSONString());
		call(newsView(home), "ExchangeData", message.toJSONString());
		return host.settle();
	}

	public static WebView newsView(HomeActivity home) {
		return (WebView) ((CodePullToRefreshScrollView) home.findViewById(R.id.web_view)).getListView().getChildAt(0);
	}

	/** What the page's script does with window.sellevia.<method>(json). */
	public static void call(WebView web, String method, String json) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface("sellevia");
		Method m = bridge.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(bridge, json);
	}
}
