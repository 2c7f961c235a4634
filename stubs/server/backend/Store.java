/*
 * The state of the backend replacement (Backend), in memory: users, uploaded files and the command handlers that
 * read and change them. Each handler answers from this state; nothing is canned.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
