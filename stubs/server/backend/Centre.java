/*
 * Part of the backend replacement (see Backend): the user centre's daily sign-ins, backpack tickets and identity
 * cards. It registers its commands with the Store.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Centre {

	/** Beans that a day's sign-in gives. */
	public static final int SIGN_IN_BEANS = 5;

	private final Store store;
	/** "userId day" of every sign-in. */
	public final Set<String> signIns = new HashSet<String>();
	/** Backpack entries by userId, each as 300029 lists it (plus "beanValue" for money tickets). */
	public final Map<String, List<JSONObject>> backpacks = new HashMap<String, List<JSONObject>>();
	/** Identity cards by userId, each as 300022 lists it. */
	public final Map<String, List<JSONObject>> cards = new HashMap<String, List<JSONObject>>();
	/** Albums asked for with album tickets: {userId, ticketId, starName, albumName}. */
	public final List<JSONObject> albumOrders = new ArrayList<JSONObject>();

	public Centre(Store store) {
		this.store = store;
		store.commands.put(300021, this::signIn);
		store.commands.put(300022, this::identityCards);
		store.commands.put(300029, this::backpack);
		store.commands.put(300067, this::useMoneyTicket);
		store.commands.put(300069, this::useAlbumTicket);
	}

	/** Puts a ticket in a user's backpack; type 3 is a money ticket worth beanValue beans, 5 an album ticket. */
	public JSONObject addTicket(String userId, int ticketId, String name, int type, int amount, int beanValue,
			String usage) {
		JSONObject t = new JSONObject(true);
		t.put("bagId", store.newId());
		t.put("ticketId", ticketId);
		t.put("tickName", name);
		t.put("ticketType", type);
		t.put("ticketAmount", amount);
		t.put("usage", usage);
		t.put("produceDate", time(0));
		t.put("expireDate", time(90L * 24 * 3600 * 1000));
		t.put("beanValue", beanValue);
		Store.listOf(backpacks, userId).add(t);
		return t;
	}

	/** Gives a user the identity card of a fans group. */
	public JSONObject addCard(String userId, String groupId, String groupName, String starName, String starLogo) {
		JSONObject c = new JSONObject(true);
		c.put("groupId", groupId);
		c.put("groupName", groupName);
		c.put("starName", starName);
		c.put("starLogo", starLogo);
		c.put("cardNumber", store.newId());
		Store.listOf(cards, userId).add(c);
		return c;
	}

	/** Whether the user signed in today. */
	public boolean signedToday(String userId) {
		return signIns.contains(userId + " " + today());
	}

	private Object signIn(JSONObject o) {
		JSONObject user = store.user(o.getString("userId"));
		if (!signIns.add(user.getString("userId") + " " + today()))
			throw new Backend.Failure(5016, "今天已经打过卡啦");
		user.put("signInState", 1);
		user.put("bean", user.getIntValue("bean") + SIGN_IN_BEANS);
		JSONObject answer = new JSONObject(true);
		answer.put("bean", user.getIntValue("bean"));
		answer.put("userIntegral", user.getIntValue("userIntegral"));
		return answer;
	}

	private Object identityCards(JSONObject o) {
		List<JSONObject> all = Store.listOf(cards, store.user(o.getString("userId")).getString("userId"));
		return new JSONArray(new ArrayList<Object>(Store.page(all, o)));
	}

	private Object backpack(JSONObject o) {
		return new JSONArray(new ArrayList<Object>(Store.listOf(backpacks, store.user(o.getString("userId")).getString("userId"))));
	}

	/** A money ticket: the amount sent is used up and its beans go to the user. */
	private Object useMoneyTicket(JSONObject o) {
		JSONObject user = store.user(o.getString("userId"));
		JSONObject t = ticket(user, o.getIntValue("ticketId"), 3);
		int amount = o.getIntValue("ticketAmount");
		if (amount < 1 || amount > t.getIntValue("ticketAmount"))
			throw new Backend.Failure(4004, "请求的内容不存在");
		take(user, t, amount);
		user.put("bean", user.getIntValue("bean") + amount * t.getIntValue("beanValue"));
		return null;
	}

	/** An album ticket: one is used up and the album asked for is recorded. */
	private Object useAlbumTicket(JSONObject o) {
		JSONObject user = store.user(o.getString("userId"));
		JSONObject t = ticket(user, o.getIntValue("ticketId"), 5);
		take(user, t, 1);
		JSONObject order = new JSONObject(true);
		order.put("userId", user.getString("userId"));
		order.put("ticketId", t.getIntValue("ticketId"));
		order.put("starName", o.getString("starName"));
		order.put("albumName", o.getString("albumName"));
		albumOrders.add(order);
		return null;
	}

	private JSONObject ticket(JSONObject user, int ticketId, int type) {
		for (JSONObject t : Store.listOf(backpacks, user.getString("userId")))
			if (t.getIntValue("ticketId") == ticketId && t.getIntValue("ticketType") == type)
				return t;
		throw new Backend.Failure(4004, "请求的内容不存在");
	}

	private void take(JSONObject user, JSONObject t, int amount) {
		t.put("ticketAmount", t.getIntValue("ticketAmount") - amount);
		if (t.getIntValue("ticketAmount") <= 0)
			Store.listOf(backpacks, user.getString("userId")).remove(t);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String time(long fromNow) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
	}
}
