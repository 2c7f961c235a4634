/*
 * Part of the backend replacement (see Backend): users and their accounts: register, log in, check codes, passwords,
 * profiles and upload tokens. The users themselves are Store.users (Store.addUser). It registers its commands with
 * the Store.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Accounts {

	/** The profile fields of a user, as RspUserInfomation names them. */
	private static final String[] INFO = { "userId", "userType", "approve", "bean", "fanCount", "activeDegree",
			"recordCount", "follow", "record", "nickName", "headPortrait", "signInState", "centerBackground", "gender",
			"phone", "birthday", "thisLife" };
	/** The fields that editing the profile (300012) may change. */
	private static final String[] EDITABLE = { "nickName", "headPortrait", "centerBackground", "gender", "birthday",
			"thisLife" };

	private final Store store;
	/** The last check code sent (800076, 300005) to each phone, as the SMS would carry it. */
	public final Map<String, String> checkCodes = new HashMap<String, String>();
	private final Random random = new Random();

	public Accounts(Store store) {
		this.store = store;
		store.commands.put(800076, this::sendRegisterCode);
		store.commands.put(300001, this::register);
		store.commands.put(300002, this::login);
		store.commands.put(300005, this::sendCheckCode);
		store.commands.put(300006, this::resetPassword);
		store.commands.put(300009, this::userInfo);
		store.commands.put(300010, this::changePassword);
		store.commands.put(300012, this::editProfile);
		store.commands.put(3001000, this::uploadToken);
	}

	/** The stored user with this id, or null. */
	public JSONObject byId(String userId) {
		for (JSONObject user : store.users.values())
			if (user.getString("userId").equals(userId))
				return user;
		return null;
	}

	private JSONObject existing(String userName) {
		JSONObject user = userName == null ? null : store.users.get(userName);
		if (user == null)
			throw new Backend.Failure(1003, "用户不存在");
		return user;
	}

	private Object register(JSONObject o) {
		String phone = o.getString("userName");
		if (store.users.containsKey(phone))
			throw new Backend.Failure(1001, "该手机号已注册");
		checkCode(phone, o);
		// registering sends no nickname: the phone number stands for it until the user changes it (300012)
		store.addUser(phone, o.getString("userPassword"), o.getIntValue("userType"), phone);
		return null;
	}

	private Object login(JSONObject o) {
		JSONObject user = store.users.get(o.getString("userName"));
		if (user == null || !user.getString("userPassword").equals(o.getString("userPassword")))
			throw new Backend.Failure(1002, "用户名或密码错误");
		// an organisation logs in with its fans group and whether it is approved (RspLogin)
		Organisations.Org org = store.organisations.orgs.get(user.getString("userId"));
		if (org == null)
			return user;
		JSONObject answer = (JSONObject) user.clone();
		answer.put("groupId", org.groupId);
		answer.put("approve", org.approve);
		return answer;
	}

	/** Registering: a check code for a phone not registered yet. */
	private Object sendRegisterCode(JSONObject o) {
		if (store.users.containsKey(o.getString("phone")))
			throw new Backend.Failure(1001, "该手机号已注册");
		return newCheckCode(o.getString("phone"));
	}

	/** Finding the password: a check code for a registered phone. */
	private Object sendCheckCode(JSONObject o) {
		existing(o.getString("userName"));
		return newCheckCode(o.getString("userName"));
	}

	private Object newCheckCode(String phone) {
		checkCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return null;
	}

	private Object resetPassword(JSONObject o) {
		String phone = o.getString("userName");
		JSONObject user = existing(phone);
		checkCode(phone, o);
		user.put("userPassword", o.getString("userPassword"));
		return null;
	}

	/** The request's validateCode must be the last code sent to this phone; it is used up. */
	private void checkCode(String phone, JSONObject o) {
		String code = checkCodes.get(phone);
		if (code == null || !code.equals(o.getString("validateCode")))
			throw new Backend.Failure(1004, "验证码错误");
		checkCodes.remove(phone);
	}

	private Object changePassword(JSONObject o) {
		JSONObject user = store.user(o.getString("userId"));
		if (!user.getString("userPassword").equals(o.getString("userOldPassword")))
			throw new Backend.Failure(1005, "原密码错误");
		user.put("userPassword", o.getString("userPassword"));
		return null;
	}

	private Object userInfo(JSONObject o) {
		JSONObject user = store.user(o.getString("userId"));
		JSONObject info = new JSONObject(true);
		for (String field : INFO)
			if (user.containsKey(field))
				info.put(field, user.get(field));
		if (!info.containsKey("phone"))
			info.put("phone", user.getString("userName"));
		return info;
	}

	private Object editProfile(JSONObject o) {
		JSONObject user = store.user(o.getString("userId"));
		for (String field : EDITABLE)
			if (o.containsKey(field)) {
				String v = o.getString(field);
				// a picture sent as the bare key of an upload is stored as the URL it is served at
				boolean picture = field.equals("headPortrait") || field.equals("centerBackground");
				user.put(field, picture && v != null && !v.startsWith("http") ? Posts.FILE_HOST + v : v);
			}
		return userInfo(o);
	}

	private Object uploadToken(JSONObject o) {
		JSONObject token = new JSONObject(true);
		token.put("token", store.newUploadToken());
		return token;
	}
}
