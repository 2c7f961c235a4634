/*
 * Part of the backend replacement (see Backend): the news and shop pages that the app shows in its web views. It registers its commands with the Store.
 * The pages are plain HTML made from this state; their scripts talk to the app through its `sellevia` bridge.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class News {

	private static final String NEWS_PATH = "/lofti/api/news/";
	private static final String GIFT_PATH = "/lofti/kpshop/gift/";
	private static final String PROCESS_PATH = "/lofti/kpshop/gift/process/";

	private final Store store;
	/** News items, newest first: {newsId, title, description}. */
	public final List<JSONObject> items = new ArrayList<JSONObject>();
	/** The users who like each news item (219002). */
	public final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();

	public News(Store store) {
		this.store = store;
		addNews("新专辑今日发行", "首支主打歌的音源已经上线。");
		addNews("巡回演唱会开票", "首站门票今晚八点开售。");
		store.commands.put(219002, this::like);
	}

	public JSONObject addNews(String title, String description) {
		JSONObject n = new JSONObject(true);
		n.put("newsId", store.newId());
		n.put("title", title);
		n.put("description", description);
		items.add(0, n);
		return n;
	}

	/** isLiked 0 likes the item, -1 takes the like back; answers 1 (liked now), 2 (liked already) or 0. */
	private Object like(JSONObject o) {
		String newsId = o.getString("newsId");
		if (newsId == null || find(newsId) == null)
			throw new Backend.Failure(4004, "请求的内容不存在");
		Set<String> users = likes.get(newsId);
		if (users == null)
			likes.put(newsId, users = new HashSet<String>());
		JSONObject answer = new JSONObject(true);
		if (o.getIntValue("isLiked") == 0)
			answer.put("isLiked", users.add(o.getString("userId")) ? 1 : 2);
		else {
			users.remove(o.getString("userId"));
			answer.put("isLiked", 0);
		}
		return answer;
	}

	/** The page for a GET on one of the news hosts or an advert's address, or null when there is none. */
	public byte[] page(String host, String path) {
		String html = null;
		if (host == null)
			return null;
		else if (!host.startsWith("nodeapi."))
			html = advert("http://" + host + path);
		else if (path.equals("/lofti/api/kpnews"))
			html = newsList();
		else if (path.startsWith(NEWS_PATH) && find(path.substring(NEWS_PATH.length())) != null)
			html = newsDetail(find(path.substring(NEWS_PATH.length())));
		else if (path.startsWith(PROCESS_PATH) && path.length() > PROCESS_PATH.length())
			html = progress(path.substring(PROCESS_PATH.length()).split("/"));
		else if (path.startsWith(GIFT_PATH) && path.length() > GIFT_PATH.length())
			html = shop("积分兑换", uid(path.substring(GIFT_PATH.length())), "");
		return html == null ? null : html.getBytes(StandardCharsets.UTF_8);
	}

	/** The page that a star's advert links to. */
	private String advert(String url) {
		for (List<JSONObject> adverts : store.stars.adverts.values())
			for (JSONObject a : adverts)
				if (url.equals(a.getString("linkValue")))
					return doc(a.getString("adverTitle"), "<h1>" + html(a.getString("adverTitle")) + "</h1>");
		return null;
	}

	private JSONObject find(String newsId) {
		for (JSONObject n : items)
			if (n.getString("newsId").equals(newsId))
				return n;
		return null;
	}

	private String newsList() {
		StringBuilder b = new StringBuilder("<ul>");
		for (JSONObject n : items) {
			JSONObject data = new JSONObject(true);
			data.put("news_id", n.getString("newsId"));
			data.put("consultationUrl", "http://nodeapi.fanapp.example:9000" + NEWS_PATH + n.getString("newsId"));
			b.append("<li onclick=\"send('jumpConsultationDetail','").append(js(data.toJSONString())).append("')\">")
					.append(html(n.getString("title"))).append("</li>");
		}
		return doc("资讯", b.append("</ul>").toString()
				+ "<script>function send(a,d){sellevia.ExchangeData(JSON.stringify({action:a,data:d}));}"
				+ "window.ExchangeData=function(m){send(JSON.parse(m).action=='loadMoreData'?'loadMoreDataCompelete':'refreshCompelete');};"
				+ "</script>");
	}

	private String newsDetail(JSONObject n) {
		return doc(n.getString("title"), "<h1>" + html(n.getString("title")) + "</h1><p>" + html(n.getString("description"))
				+ "</p><script>var u=(location.search.match(/user_id=([^&]*)/)||[])[1]||'';"
				+ "var likers=" + com.alibaba.fastjson.JSON.toJSONString(likers(n)).replace("<", "\\u003c") + ";"
				+ "sellevia.ExchangeData(JSON.stringify({action:'giveNewsDetailPrams',"
				+ "data:JSON.stringify({isTranslate:2,isLiked:likers.indexOf(u)>=0?0:-1})}));</script>");
	}

	private Set<String> likers(JSONObject n) {
		Set<String> users = likes.get(n.getString("newsId"));
		return users == null ? new HashSet<String>() : users;
	}

	private static JSONObject uid(String userId) {
		JSONObject message = new JSONObject(true);
		message.put("uid", userId);
		return message;
	}

	/** The exchange progress page of a user (uid), and of one of the user's fans groups when the path names it. */
	private String progress(String[] uidAndGroup) {
		JSONObject message = uid(uidAndGroup[0]);
		JSONArray groups = new JSONArray();
		for (JSONObject star : store.stars.stars.values())
			if (store.stars.membersOf(star.getString("groupId")).contains(uidAndGroup[0])) {
				JSONObject group = new JSONObject(true);
				group.put("category_id", star.getString("groupId"));
				group.put("category_name", star.getString("groupName"));
				groups.add(group);
			}
		message.put("categoryList", groups);
		JSONObject star = uidAndGroup.length > 1 ? store.stars.stars.get(uidAndGroup[1]) : null;
		return shop("兑换进度", message, star == null ? "" : "<h1>" + html(star.getString("groupName")) + "</h1><p>粉丝团成员 "
				+ store.stars.membersOf(star.getString("groupId")).size() + " 人</p>");
	}

	/** A shop page: its button sends the message to the app. */
	private String shop(String title, JSONObject message, String body) {
		return doc(title, body + "<button onclick=\"sellevia.callJavaFunction(JSON.stringify(" + html(message.toJSONString())
				+ "))\">" + title + "</button>");
	}

	private static String doc(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>" + body
				+ "</body></html>";
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String js(String s) {
		return html(s.replace("\\", "\\\\").replace("'", "\\'"));
	}
}
