/*
 * Part of the backend replacement (see Backend): the secretary questions and answers, and the error reports the app sends. It registers its commands with the Store.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Messages {

	private final Store store;
	/** The common questions with their answers (300056). */
	public final List<JSONObject> common = new ArrayList<JSONObject>();
	/** Each user's talk with the secretary, oldest first: {type q|a, content, headPortrait, createDate}. */
	public final Map<String, List<JSONObject>> threads = new HashMap<String, List<JSONObject>>();
	/** The error reports received (300051): {userId, log, createDate}; log is the key of the uploaded file. */
	public final List<JSONObject> reports = new ArrayList<JSONObject>();

	public Messages(Store store) {
		this.store = store;
		addCommon("怎么关注明星?", "在首页点左上角的明星头像,再点加号选择明星。");
		addCommon("积分有什么用?", "积分可以在积分商城兑换礼物。");
		addCommon("怎么修改头像?", "在我的页面点头像即可更换。");
		store.commands.put(300056, this::commonQuestions);
		store.commands.put(300057, this::ask);
		store.commands.put(300059, this::myQuestions);
		store.commands.put(300051, this::errorReport);
	}

	public void addCommon(String question, String answer) {
		JSONObject q = new JSONObject(true);
		q.put("question", question);
		q.put("answer", answer);
		common.add(q);
	}

	/** The secretary's answer to a user, as the backend's staff would write it. */
	public void answer(String userId, String content) {
		Store.listOf(threads, userId).add(entry("a", content, ""));
	}

	private Object commonQuestions(JSONObject o) {
		return new JSONArray(new ArrayList<Object>(common));
	}

	private Object ask(JSONObject o) {
		String userId = o.getString("userId");
		String content = o.getString("content");
		if (userId == null || content == null || content.trim().isEmpty())
			throw new Backend.Failure(4004, "请求的内容不存在");
		JSONObject user = store.accounts.byId(userId);
		String head = user == null || user.getString("headPortrait") == null ? "" : user.getString("headPortrait");
		Store.listOf(threads, userId).add(entry("q", content, head));
		return null;
	}

	/** Newest first, pageSize at most; "loadmore" gives those older than lastDate. */
	private Object myQuestions(JSONObject o) {
		return new JSONArray(new ArrayList<Object>(
				Store.page(Store.newestFirst(Store.listOf(threads, String.valueOf(o.getString("userId")))), o)));
	}

	private Object errorReport(JSONObject o) {
		String log = o.getString("log");
		if (log == null || !store.files.containsKey(log))
			throw new Backend.Failure(4004, "请求的内容不存在");
		JSONObject report = new JSONObject(true);
		report.put("userId", o.getString("userId"));
		report.put("log", log);
		report.put("createDate", now());
		reports.add(report);
		return null;
	}

	private static JSONObject entry(String type, String content, String head) {
		JSONObject e = new JSONObject(true);
		e.put("type", type);
		e.put("content", content);
		e.put("headPortrait", head);
		e.put("createDate", now());
		return e;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
