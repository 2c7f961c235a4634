/*
 * Part of the backend replacement (see Backend): organisations, their followers, punch-ins and money. It registers its commands with the Store.
 * An organisation is a user of userType 1 (Store.addUser) with the data below, kept by its userId.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Organisations {

	/** The extra data of one organisation. */
	public static class Org {
		public final String userId;
		public String groupId;
		public int approve;
		public int bean;
		public int activeDegree;
		/** userIds of the followers, in the order they followed. */
		public final Set<String> fans = new LinkedHashSet<String>();
		/** userId -> the day of that user's last punch-in. */
		public final Map<String, LocalDate> punches = new LinkedHashMap<String, LocalDate>();

		Org(String userId) {
			this.userId = userId;
		}

		public int punchesToday() {
			int n = 0;
			for (LocalDate d : punches.values())
				if (LocalDate.now().equals(d))
					n++;
			return n;
		}
	}

	private final Store store;
	/** Organisations by userId, in the order they were added. */
	public final Map<String, Org> orgs = new LinkedHashMap<String, Org>();
	/** The exchange table of 300054: beans -> money. */
	public final JSONArray exchanges = new JSONArray();

	public Organisations(Store store) {
		this.store = store;
		int[][] table = { { 100, 10 }, { 500, 50 }, { 1000, 100 }, { 5000, 500 } };
		for (int[] row : table) {
			JSONObject e = new JSONObject(true);
			e.put("moneyId", "money-" + row[0]);
			e.put("bean", row[0]);
			e.put("money", row[1]);
			exchanges.add(e);
		}
		store.commands.put(300044, this::info);
		store.commands.put(300043, this::mine);
		store.commands.put(300063, this::ofGroup);
		store.commands.put(300047, this::follow);
		store.commands.put(300048, this::punch);
		store.commands.put(300062, this::fans);
		store.commands.put(300054, o -> exchanges);
		store.commands.put(300055, this::takeMoney);
	}

	/** Adds an organisation user (userType 1) of the star group groupId and returns its user object. */
	public JSONObject add(String userName, String password, String nickName, String groupId, int approve, int bean) {
		JSONObject user = store.addUser(userName, password, 1, nickName);
		Org org = new Org(user.getString("userId"));
		org.groupId = groupId;
		org.approve = approve;
		org.bean = bean;
		orgs.put(org.userId, org);
		return user;
	}

	private Org org(String orgId) {
		Org org = orgs.get(orgId);
		JSONObject user = store.accounts.byId(orgId);
		if (org == null && user != null && user.getIntValue("userType") == 1)
			orgs.put(orgId, org = new Org(orgId));
		if (org == null)
			throw new Backend.Failure(4004, "请求的内容不存在");
		return org;
	}

	/** 300044: the organisation orgId as the user userId sees it (RspUserInfomation). */
	private Object info(JSONObject o) {
		Org org = org(o.getString("orgId"));
		JSONObject user = store.accounts.byId(org.userId);
		JSONObject r = new JSONObject(true);
		for (String k : new String[] { "userId", "nickName", "headPortrait", "centerBackground", "gender", "phone",
				"birthday", "thisLife", "signInState" })
			if (user.containsKey(k))
				r.put(k, user.get(k));
		boolean follow = org.fans.contains(o.getString("userId"));
		r.put("userType", 1);
		r.put("approve", org.approve);
		r.put("bean", org.bean);
		r.put("fanCount", org.fans.size());
		r.put("activeDegree", org.activeDegree);
		r.put("recordCount", org.punchesToday());
		r.put("follow", follow);
		r.put("record", canPunch(org, o.getString("userId")));
		return r;
	}

	/** record in the app's sense: a follower who has not punched in today may punch in. */
	private boolean canPunch(Org org, String userId) {
		return org.fans.contains(userId) && !LocalDate.now().equals(org.punches.get(userId));
	}

	private JSONObject item(Org org) {
		JSONObject user = store.accounts.byId(org.userId);
		JSONObject r = new JSONObject(true);
		r.put("userId", org.userId);
		r.put("nickName", user.getString("nickName"));
		r.put("headPortrait", user.getString("headPortrait"));
		r.put("fansCount", org.fans.size());
		int today = 0;
		for (JSONObject p : store.posts.posts.values())
			if (org.userId.equals(p.getString("userId")) && p.getString("createDate").startsWith(LocalDate.now().toString()))
				today++;
		r.put("todayPostCount", today);
		return r;
	}

	/** 300043: the organisations of the star group groupId that userId follows. */
	private Object mine(JSONObject o) {
		JSONArray list = new JSONArray();
		for (Org org : orgs.values())
			if (org.fans.contains(o.getString("userId")) && (o.getString("groupId") == null || o.getString("groupId").equals(org.groupId)))
				list.add(item(org));
		return list;
	}

	/** 300063: a page of the organisations of the star group groupId. */
	private Object ofGroup(JSONObject o) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Org org : orgs.values())
			if (String.valueOf(org.groupId).equals(o.getString("groupId")))
				all.add(item(org));
		return new JSONArray(new ArrayList<Object>(Store.page(all, o)));
	}

	/** 300047: action follow/unFollow; answers the user's punch state (record) afterwards. */
	private Object follow(JSONObject o) {
		Org org = org(o.getString("orgId"));
		String userId = store.user(o.getString("userId")).getString("userId");
		if ("follow".equals(o.getString("action"))) {
			if (!org.fans.add(userId))
				throw new Backend.Failure(1006, "已经关注过了");
		} else {
			org.fans.remove(userId);
		}
		JSONObject r = new JSONObject(true);
		r.put("userId", org.userId);
		r.put("fanCount", org.fans.size());
		r.put("follow", org.fans.contains(userId));
		r.put("record", canPunch(org, userId));
		return r;
	}

	/** 300048: a follower's punch-in, once a day. */
	private Object punch(JSONObject o) {
		Org org = org(o.getString("orgId"));
		String userId = o.getString("userId");
		if (!org.fans.contains(userId))
			throw new Backend.Failure(4004, "请先关注该组织");
		if (LocalDate.now().equals(org.punches.get(userId)))
			throw new Backend.Failure(5016, "今天已经打过卡啦");
		org.punches.put(userId, LocalDate.now());
		org.activeDegree++;
		return new JSONObject();
	}

	/** 300062: a page of the followers of the organisation userId (RspUser). */
	private Object fans(JSONObject o) {
		Org org = org(o.getString("userId"));
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (String id : org.fans) {
			JSONObject user = store.accounts.byId(id);
			JSONObject r = new JSONObject(true);
			r.put("userId", id);
			r.put("nickName", user.getString("nickName"));
			r.put("headPortrait", user.getString("headPortrait"));
			all.add(r);
		}
		return new JSONArray(new ArrayList<Object>(Store.page(all, o)));
	}

	/** 300055: the organisation userId takes money for bean of its beans. */
	private Object takeMoney(JSONObject o) {
		Org org = org(o.getString("userId"));
		int bean = o.getIntValue("bean");
		JSONObject row = null;
		for (Object e : exchanges)
			if (((JSONObject) e).getIntValue("bean") == bean && ((JSONObject) e).getIntValue("money") == o.getIntValue("money"))
				row = (JSONObject) e;
		if (row == null)
			throw new Backend.Failure(4004, "请求的内容不存在");
		if (bean > org.bean)
			throw new Backend.Failure(5000, "豆币不足");
		org.bean -= bean;
		return new JSONObject();
	}
}
