/*
 * The state of the backend replacement (Backend), in memory: users, uploaded files and the command handlers that
 * read and change them. Each handler answers from this state; nothing is canned.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

	public final Map<Integer, Backend.Command> commands = new HashMap<Integer, Backend.Command>();
	/** Every request the app sent, in order. */
	public final List<JSONObject> log = new ArrayList<JSONObject>();
	/** Users by userName, each as the object that login returns. */
	public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Set<String> uploadTokens = new HashSet<String>();
	private int nextId = 1000;

	public final Accounts accounts;
	public final Centre centre;
	public final Stars stars;
	public final Channels channels;
	public final Posts posts;
	public final Organisations organisations;
	public final Messages messages;
	public final Places places;
	public final News news;

	public Store() {
		accounts = new Accounts(this);
		centre = new Centre(this);
		stars = new Stars(this);
		channels = new Channels(this);
		posts = new Posts(this);
		organisations = new Organisations(this);
		messages = new Messages(this);
		places = new Places(this);
		news = new News(this);
	}

	/** A new id, unique in this store. */
	public synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** Adds a user as registration does and returns it. */
	public JSONObject addUser(String userName, String password, int userType, String nickName) {
		JSONObject user = new JSONObject(true);
		user.put("userId", newId());
		user.put("userName", userName);
		user.put("userPassword", password);
		user.put("userType", userType);
		user.put("nickName", nickName);
		user.put("qntoken", newUploadToken());
		users.put(userName, user);
		return user;
	}

	/** The stored user with this id; an unknown user is refused. */
	public JSONObject user(String userId) {
		JSONObject user = accounts.byId(userId);
		if (user == null)
			throw new Backend.Failure(1003, "用户不存在");
		return user;
	}

	/**
	 * One page of items, in the order given: when loading more, those after lastDate (the items newest first, by their
	 * createDate); else page pageIndex (from 1) of pageSize (10 when not sent).
	 */
	public static List<JSONObject> page(List<JSONObject> items, JSONObject o) {
		int size = o.getIntValue("pageSize") > 0 ? o.getIntValue("pageSize") : 10;
		String lastDate = o.getString("lastDate");
		int from = 0;
		if ("loadmore".equals(o.getString("direction")) && lastDate != null && !lastDate.isEmpty()) {
			while (from < items.size() && items.get(from).getString("createDate") != null
					&& items.get(from).getString("createDate").compareTo(lastDate) >= 0)
				from++;
		} else if (o.getIntValue("pageIndex") > 1) {
			from = (o.getIntValue("pageIndex") - 1) * size;
		}
		return new ArrayList<JSONObject>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
	}

	/** Items kept oldest first, newest first. */
	public static List<JSONObject> newestFirst(Collection<JSONObject> oldestFirst) {
		List<JSONObject> all = new ArrayList<JSONObject>(oldestFirst);
		Collections.reverse(all);
		return all;
	}

	/** The list kept under key, made when there is none yet. */
	public static <T> List<T> listOf(Map<String, List<T>> map, String key) {
		return map.computeIfAbsent(key, k -> new ArrayList<T>());
	}

	/** The set kept under key, made when there is none yet. */
	public static <T> Set<T> setOf(Map<String, Set<T>> map, String key) {
		return map.computeIfAbsent(key, k -> new LinkedHashSet<T>());
	}

	public String newUploadToken() {
		String token = "up-" + newId() + "-" + Long.toHexString(System.nanoTime());
		uploadTokens.add(token);
		return token;
	}

	static String sha1(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(data))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
