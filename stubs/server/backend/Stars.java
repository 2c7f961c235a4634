/*
 * Part of the backend replacement (see Backend): stars, fans groups, their dynamics, activities and adverts, and which stars each user follows. It registers its commands with the Store.
 * A star and its fans group share one groupId; following a star (300083/300084) and joining its fans group (300078)
 * are kept apart, as the app keeps them.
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

public class Stars {

	private final Store store;
	/** Stars by groupId, in the order they were added: {groupId, starName, starLogo, groupName}. */
	public final Map<String, JSONObject> stars = new LinkedHashMap<String, JSONObject>();
	/** The stars each user follows, by userId, in the order followed. */
	public final Map<String, List<String>> followed = new HashMap<String, List<String>>();
	/** The members of each fans group, by groupId. */
	public final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	/** Each star's dynamics (RspStartsDynamic: type travel/news/sns, postId, postDesc, createDate), oldest first. */
	public final Map<String, List<JSONObject>> dynamics = new HashMap<String, List<JSONObject>>();
	/** Each star's adverts (RspAdvertisement), in the order shown. */
	public final Map<String, List<JSONObject>> adverts = new HashMap<String, List<JSONObject>>();

	public Stars(Store store) {
		this.store = store;
		String[] names = { "林夕", "苏晴", "陈默" };
		for (String name : names) {
			String groupId = addStar(name).getString("groupId");
			addDynamic(groupId, "travel", "", name + "今晚出席新片首映礼");
			addDynamic(groupId, "sns", "", name + "更新了微博");
			addAdvert(groupId, name + "演唱会", "page", "http://www.sellevia.com/star/" + groupId);
			addAdvert(groupId, name + "新专辑", "page", "http://www.sellevia.com/album/" + groupId);
		}
		store.commands.put(300003, this::recommended);
		store.commands.put(300083, this::subscribe);
		store.commands.put(300076, this::ofUser);
		store.commands.put(300084, this::cancel);
		store.commands.put(300078, this::joinGroup);
		store.commands.put(300073, o -> groupPosts(o, false));
		store.commands.put(300079, o -> groupPosts(o, true));
		store.commands.put(300014, o -> new JSONArray(new ArrayList<Object>(
				Store.page(Store.newestFirst(Store.listOf(dynamics, o.getString("groupId"))), o))));
		store.commands.put(300016, this::mostActive);
		store.commands.put(300019, o -> new JSONArray(new ArrayList<Object>(Store.listOf(adverts, o.getString("groupId")))));
		store.commands.put(300033, this::channels);
	}

	public JSONObject addStar(String starName) {
		JSONObject s = new JSONObject(true);
		s.put("groupId", store.newId());
		s.put("starName", starName);
		s.put("starLogo", Posts.FILE_HOST + "star-" + s.getString("groupId") + ".png");
		s.put("groupName", starName + "粉丝团");
		stars.put(s.getString("groupId"), s);
		return s;
	}

	public JSONObject addDynamic(String groupId, String type, String postId, String postDesc) {
		JSONObject d = new JSONObject(true);
		d.put("type", type);
		d.put("postId", postId);
		d.put("postDesc", postDesc);
		d.put("createDate", Posts.now());
		Store.listOf(dynamics, star(groupId).getString("groupId")).add(d);
		return d;
	}

	public JSONObject addAdvert(String groupId, String adverTitle, String linkType, String linkValue) {
		JSONObject a = new JSONObject(true);
		a.put("adverPic", Posts.FILE_HOST + "advert-" + store.newId() + ".png");
		a.put("adverTitle", adverTitle);
		a.put("linkType", linkType);
		a.put("linkValue", linkValue);
		Store.listOf(adverts, star(groupId).getString("groupId")).add(a);
		return a;
	}

	/** The user follows this star from now on (as 300083 does). */
	public void follow(String userId, String groupId) {
		List<String> mine = Store.listOf(followed, userId);
		if (!mine.contains(star(groupId).getString("groupId")))
			mine.add(groupId);
	}

	public Set<String> membersOf(String groupId) {
		return Store.setOf(members, groupId);
	}

	private JSONObject star(String groupId) {
		JSONObject s = groupId == null ? null : stars.get(groupId);
		if (s == null)
			throw new Backend.Failure(4004, "请求的内容不存在");
		return s;
	}

	private String user(JSONObject o) {
		return store.user(o.getString("userId")).getString("userId");
	}

	/** The stars a user follows; an organisation always has the star of its own fans group first. */
	private List<String> followedBy(String userId) {
		List<String> out = new ArrayList<String>(Store.listOf(followed, userId));
		Organisations.Org org = store.organisations.orgs.get(userId);
		if (org != null && stars.containsKey(org.groupId) && !out.contains(org.groupId))
			out.add(0, org.groupId);
		return out;
	}

	/** 300003: every star, those the user follows selected. */
	private Object recommended(JSONObject o) {
		List<String> mine = followedBy(user(o));
		JSONArray out = new JSONArray();
		for (JSONObject s : stars.values()) {
			JSONObject r = new JSONObject(true);
			r.put("starName", s.getString("starName"));
			r.put("starLogo", s.getString("starLogo"));
			r.put("groupId", s.getString("groupId"));
			r.put("selected", mine.contains(s.getString("groupId")));
			out.add(r);
		}
		return out;
	}

	/** 300083: the user follows the stars of starList from now on. */
	private Object subscribe(JSONObject o) {
		String userId = user(o);
		List<String> list = o.getJSONArray("starList") == null ? new ArrayList<String>() : o.getJSONArray("starList").toJavaList(String.class);
		if (list.isEmpty())
			throw new Backend.Failure(4004, "请求的内容不存在");
		for (String groupId : list)
			star(groupId);
		List<String> mine = Store.listOf(followed, userId);
		mine.retainAll(list);
		for (String groupId : list)
			if (!mine.contains(groupId))
				mine.add(groupId);
		return null;
	}

	/** 300076: the stars the user follows (RspQueryAllStart). */
	private Object ofUser(JSONObject o) {
		String userId = user(o);
		JSONArray out = new JSONArray();
		for (String groupId : followedBy(userId)) {
			JSONObject r = (JSONObject) stars.get(groupId).clone();
			r.put("fansCount", membersOf(groupId).size());
			r.put("join", membersOf(groupId).contains(userId));
			out.add(r);
		}
		return out;
	}

	/** 300084: the user stops following the stars of starList. */
	private Object cancel(JSONObject o) {
		String userId = user(o);
		if (o.getJSONArray("starList") != null)
			Store.listOf(followed, userId).removeAll(o.getJSONArray("starList").toJavaList(String.class));
		return null;
	}

	/** 300078: action 1 joins the fans group (and gives its identity card), 0 leaves it. */
	private Object joinGroup(JSONObject o) {
		String userId = user(o);
		JSONObject s = star(o.getString("groupId"));
		String groupId = s.getString("groupId");
		JSONObject r = new JSONObject(true);
		r.put("groupName", s.getString("groupName"));
		if (o.getIntValue("action") == 1) {
			if (!membersOf(groupId).add(userId))
				throw new Backend.Failure(1006, "已经关注过了");
			r.put("cardNumber", store.centre.addCard(userId, groupId, s.getString("groupName"), s.getString("starName"),
					s.getString("starLogo")).getIntValue("cardNumber"));
		} else {
			membersOf(groupId).remove(userId);
			List<JSONObject> cards = store.centre.cards.get(userId);
			if (cards != null)
				cards.removeIf(c -> groupId.equals(c.getString("groupId")));
		}
		return r;
	}

	/** 300073/300079: the organisations' posts in the fans group; followedOnly keeps those of organisations the user follows. */
	private Object groupPosts(JSONObject o, boolean followedOnly) {
		final String userId = user(o);
		final String groupId = o.getString("groupId");
		return store.posts.list(o, userId, p -> {
			if (groupId == null || !groupId.equals(p.getString("groupId")))
				return false;
			Organisations.Org org = store.organisations.orgs.get(p.getString("userId"));
			return !followedOnly || org != null && org.fans.contains(userId);
		});
	}

	/** 300016: the organisation of the fans group with the highest active degree. */
	private Object mostActive(JSONObject o) {
		Organisations.Org best = null;
		for (Organisations.Org org : store.organisations.orgs.values())
			if (org.groupId != null && org.groupId.equals(o.getString("groupId"))
					&& (best == null || org.activeDegree > best.activeDegree))
				best = org;
		JSONObject r = new JSONObject(true);
		// a fans group with no organisation has none: the app takes an empty answer
		if (best == null)
			return r;
		r.put("userId", best.userId);
		r.put("nickName", store.accounts.byId(best.userId).getString("nickName"));
		return r;
	}

	/** 300033: the channels of a fans group, newest first, one page. */
	private Object channels(JSONObject o) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : store.channels.channels.values())
			if (c.getString("groupId").equals(o.getString("groupId")))
				found.add(c);
		JSONArray out = new JSONArray();
		for (JSONObject c : Store.page(Store.newestFirst(found), o))
			out.add(store.channels.view(c, o.getString("userId")));
		return out;
	}
}
