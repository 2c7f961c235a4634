/*
 * Part of the backend replacement (see Backend): channels, who follows them and the posts in them. It registers its commands with the Store.
 * A channel is kept as RspMyChannel names its fields; follow and degreeOfHeat (followers plus posts) are worked out
 * from the follows and the posts (Posts) held here. 300034 counts the channels of each fans group (the stars, Stars).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Channels {

	private final Store store;
	/** Channels by topicId, oldest first. */
	public final Map<String, JSONObject> channels = new LinkedHashMap<String, JSONObject>();
	/** Who follows each channel, by topicId. */
	public final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();

	public Channels(Store store) {
		this.store = store;
		store.commands.put(300026, o -> list(o, c -> true));
		store.commands.put(300035, o -> list(o, c -> c.getBooleanValue("recommend")));
		store.commands.put(300025, this::mine);
		store.commands.put(300034, this::mostFollowed);
		store.commands.put(300030, this::create);
		store.commands.put(300024, this::follow);
		store.commands.put(300075, o -> store.posts.list(o, o.getString("userId"),
				p -> p.getString("parentTopicId").equals(o.getString("parentTopicId"))));
	}

	/** Adds a channel made by this user, as creating one (300030) does; recommended ones list in 300035. */
	public JSONObject add(String userId, String topicName, String topicDesc, int topicScope, String groupId,
			boolean recommend) {
		JSONObject user = store.user(userId);
		JSONObject c = new JSONObject(true);
		c.put("topicId", store.newId());
		c.put("topicName", topicName);
		c.put("topicDesc", topicDesc);
		c.put("topicScope", topicScope);
		c.put("userId", userId);
		c.put("userType", user.getIntValue("userType"));
		c.put("nickName", user.getString("nickName"));
		c.put("headPortrait", user.getString("headPortrait"));
		c.put("groupId", groupId == null ? "" : groupId);
		c.put("recommend", recommend);
		c.put("createDate", Posts.now());
		channels.put(c.getString("topicId"), c);
		return c;
	}

	/** The channel as this user sees it. */
	public JSONObject view(JSONObject c, String userId) {
		JSONObject v = (JSONObject) c.clone();
		String update = c.getString("createDate");
		int posts = 0;
		for (JSONObject p : store.posts.posts.values())
			if (p.getString("parentTopicId").equals(c.getString("topicId"))) {
				posts++;
				update = p.getString("createDate");
			}
		v.put("follow", Store.setOf(follows, c.getString("topicId")).contains(userId));
		v.put("degreeOfHeat", Store.setOf(follows, c.getString("topicId")).size() + posts);
		v.put("updateDate", update);
		return v;
	}

	private JSONArray list(JSONObject o, java.util.function.Predicate<JSONObject> filter) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : channels.values())
			if (filter.test(c))
				found.add(c);
		JSONArray out = new JSONArray();
		for (JSONObject c : Store.page(Store.newestFirst(found), o))
			out.add(view(c, o.getString("userId")));
		return out;
	}

	/** The channels a user made or follows (300025): userId is the user asked about, loginUser the one asking. */
	private Object mine(JSONObject o) {
		final String userId = o.getString("userId");
		JSONObject asking = new JSONObject(o);
		asking.put("userId", o.containsKey("loginUser") ? o.getString("loginUser") : userId);
		return list(asking, c -> c.getString("userId").equals(userId) || Store.setOf(follows, c.getString("topicId")).contains(userId));
	}

	/** The fans groups (the stars, Stars) with the most channels first (300034), each with its channel count. */
	private Object mostFollowed(JSONObject o) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : store.stars.stars.values()) {
			JSONObject v = new JSONObject(true);
			for (String k : new String[] { "groupId", "starName", "starLogo" })
				v.put(k, g.getString(k));
			v.put("topicDesc", g.getString("groupName"));
			int n = 0;
			for (JSONObject c : channels.values())
				if (g.getString("groupId").equals(c.getString("groupId")))
					n++;
			v.put("topicQuantity", n);
			out.add(v);
		}
		out.sort((a, b) -> b.getIntValue("topicQuantity") - a.getIntValue("topicQuantity"));
		return new JSONArray(new ArrayList<Object>(Store.page(out, o)));
	}

	private Object create(JSONObject o) {
		String name = o.getString("topicName"), desc = o.getString("topicDesc");
		if (name == null || name.trim().isEmpty() || desc == null || desc.trim().isEmpty())
			throw new Backend.Failure(2004, "频道标题和描述不能为空");
		int scope = o.getIntValue("topicScope");
		if (scope < 0 || scope > 3)
			throw new Backend.Failure(2005, "频道类型不对");
		for (JSONObject c : channels.values())
			if (c.getString("topicName").equals(name.trim()))
				throw new Backend.Failure(2006, "频道名称已存在");
		return view(add(o.getString("userId"), name.trim(), desc, scope, o.getString("groupId"), false), o.getString("userId"));
	}

	/** Follows a channel or stops following it (action "follow"/"unFollow"). */
	private Object follow(JSONObject o) {
		String topicId = o.getString("topicId");
		if (topicId == null || !channels.containsKey(topicId))
			throw new Backend.Failure(404, "频道不存在");
		if ("unFollow".equals(o.getString("action")))
			Store.setOf(follows, topicId).remove(o.getString("userId"));
		else
			Store.setOf(follows, topicId).add(o.getString("userId"));
		return null;
	}
}
