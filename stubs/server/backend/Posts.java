/*
 * Part of the backend replacement (see Backend): posts, comments, likes and shares, and the upload tokens for pictures. It registers its commands with the Store.
 * A post is kept as RspFansGroupDynamic names its fields; likeCount, likeRelation and commentCount are worked out
 * for the asking user from the likes and comments held here. The SNS screens (300011...) read the same posts.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Posts {

	/** Where the Qiniu replacement's uploads are served: a picture sent as a bare key is stored as this URL. */
	public static final String FILE_HOST = "http://sellevia.qiniudn.com/";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static LocalDateTime last = LocalDateTime.MIN;

	private final Store store;
	/** Posts by topicId, oldest first. */
	public final Map<String, JSONObject> posts = new LinkedHashMap<String, JSONObject>();
	/** Comments by commentId, oldest first (each carries its topicId). */
	public final Map<String, JSONObject> comments = new LinkedHashMap<String, JSONObject>();
	/** Who likes each post (by topicId) and each comment (by commentId). */
	public final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	/** Pushes that organisations sent about their posts (300082). */
	public final List<JSONObject> pushes = new ArrayList<JSONObject>();

	public Posts(Store store) {
		this.store = store;
		store.commands.put(300049, this::send);
		store.commands.put(300050, this::detail);
		store.commands.put(300058, o -> commentsOf(o));
		store.commands.put(300038, this::comment);
		store.commands.put(300040, this::deleteComment);
		store.commands.put(300037, o -> like(o.getString("topicId") != null ? o.getString("topicId") : o.getString("postId"), o));
		store.commands.put(300041, o -> like(o.getString("commentId"), o));
		store.commands.put(300039, this::share);
		store.commands.put(300032, this::delete);
		store.commands.put(800050, this::delete);
		store.commands.put(300052, this::setTop);
		store.commands.put(300082, this::push);
		store.commands.put(300036, this::ofUser);
		store.commands.put(300011, this::sns);
		store.commands.put(300071, o -> {
			JSONObject r = new JSONObject();
			r.put("commentlist", commentsOf(o));
			return r;
		});
		store.commands.put(300015, o -> like(o.getString("topicId"), o));
		store.commands.put(300017, this::comment);
		store.commands.put(300018, this::deleteComment);
		store.commands.put(300023, o -> like(o.getString("commentId"), o));
		store.commands.put(300028, this::share);
	}

	/** A date as the app writes them, later than every one given before (so lists keep a strict order). */
	static synchronized String now() {
		LocalDateTime t = LocalDateTime.now().withNano(0);
		last = t.isAfter(last) ? t : last.plusSeconds(1);
		return last.format(DATE);
	}

	/** Adds a post by this user, as sending one (300049) does; pics are the pictures' URLs. */
	public JSONObject add(String userId, String parentTopicId, int topicScope, String topicName, String topicDesc,
			String... pics) {
		JSONObject p = new JSONObject(true);
		p.put("topicId", store.newId());
		p.put("topicName", topicName);
		p.put("topicScope", topicScope);
		p.put("topicDesc", topicDesc);
		p.put("topicPics", new JSONArray(new ArrayList<Object>(Arrays.asList(pics))));
		p.put("picsSize", new JSONArray());
		p.put("parentTopicId", parentTopicId == null ? "" : parentTopicId);
		p.put("topicType", 2);
		p.put("isRecommend", 0);
		p.put("shareCount", 0);
		p.put("audioAddress", "");
		p.put("audioTime", 0);
		author(p, userId);
		p.put("createDate", now());
		posts.put(p.getString("topicId"), p);
		return p;
	}

	private void author(JSONObject item, String userId) {
		JSONObject user = store.user(userId);
		item.put("userId", userId);
		item.put("userType", user.getIntValue("userType"));
		item.put("nickName", user.getString("nickName"));
		item.put("headPortrait", user.getString("headPortrait"));
	}

	private JSONObject post(String topicId) {
		JSONObject p = topicId == null ? null : posts.get(topicId);
		if (p == null)
			throw new Backend.Failure(404, "帖子不存在");
		return p;
	}

	/** The post as the given user sees it. */
	public JSONObject view(JSONObject p, String userId) {
		JSONObject v = (JSONObject) p.clone();
		v.put("likeCount", Store.setOf(likes, p.getString("topicId")).size());
		v.put("likeRelation", Store.setOf(likes, p.getString("topicId")).contains(userId) ? 1 : 0);
		int count = 0;
		for (JSONObject c : comments.values())
			if (c.getString("topicId").equals(p.getString("topicId")))
				count++;
		v.put("commentCount", count);
		return v;
	}

	/** One page of the posts that pass the filter, as the asking user sees them. */
	public JSONArray list(JSONObject o, String userId, java.util.function.Predicate<JSONObject> filter) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject p : posts.values())
			if (filter.test(p))
				found.add(p);
		JSONArray out = new JSONArray();
		for (JSONObject p : Store.page(Store.newestFirst(found), o))
			out.add(view(p, userId));
		return out;
	}

	private Object send(JSONObject o) {
		String desc = o.containsKey("topicDesc") ? o.getString("topicDesc") : o.getString("topicDescr");
		List<String> pics = new ArrayList<String>();
		for (String key : String.valueOf(o.getString("topicPics")).split(","))
			if (!key.isEmpty() && !"null".equals(key))
				pics.add(key.startsWith("http") ? key : FILE_HOST + key);
		String audio = o.getString("audioAddress");
		if (isEmpty(desc) && pics.isEmpty() && isEmpty(audio))
			throw new Backend.Failure(2001, "帖子内容不能为空");
		JSONObject p = add(o.getString("userId"), o.getString("parentTopicId"), o.getIntValue("topicScope"),
				o.getString("topicName"), desc, pics.toArray(new String[0]));
		if (!isEmpty(audio))
			p.put("audioAddress", audio.startsWith("http") || audio.startsWith("/") ? audio : FILE_HOST + audio);
		p.put("audioTime", o.getIntValue("audioTime"));
		p.put("topicType", o.getIntValue("topicType"));
		p.put("groupId", o.containsKey("groupId") ? o.getString("groupId") : o.getString("group_id"));
		if (!isEmpty(o.getString("picsSize")))
			p.put("picsSize", new JSONArray(new ArrayList<Object>(Arrays.asList(o.getString("picsSize").split(",")))));
		JSONObject r = new JSONObject();
		r.put("topicId", p.getString("topicId"));
		return r;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private Object detail(JSONObject o) {
		JSONObject p = post(o.getString("topicId"));
		return view(p, o.getString("userId"));
	}

	private JSONArray commentsOf(JSONObject o) {
		String topicId = post(o.getString("topicId")).getString("topicId");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : comments.values())
			if (c.getString("topicId").equals(topicId))
				found.add(c);
		JSONArray out = new JSONArray();
		for (JSONObject c : Store.page(Store.newestFirst(found), o)) {
			JSONObject v = (JSONObject) c.clone();
			v.put("likeCount", Store.setOf(likes, c.getString("commentId")).size());
			v.put("likeRelation", Store.setOf(likes, c.getString("commentId")).contains(o.getString("userId")) ? 1 : 0);
			out.add(v);
		}
		return out;
	}

	/** Adds a comment by this user to a post, as 300038 does. */
	public JSONObject addComment(String userId, String topicId, String content) {
		JSONObject c = new JSONObject(true);
		c.put("commentId", store.newId());
		c.put("topicId", post(topicId).getString("topicId"));
		author(c, userId);
		c.put("commentContent", content);
		c.put("isReply", 0);
		c.put("audioAddress", "");
		c.put("audioTime", 0);
		c.put("createDate", now());
		comments.put(c.getString("commentId"), c);
		return c;
	}

	private Object comment(JSONObject o) {
		String voice = o.getString("commentVoice");
		if (isEmpty(o.getString("commentContent")) && isEmpty(voice))
			throw new Backend.Failure(2002, "评论内容不能为空");
		JSONObject c = addComment(o.getString("userId"), o.getString("topicId"), o.getString("commentContent"));
		c.put("isReply", o.getIntValue("isReply"));
		for (String k : new String[] { "replyUserId", "replyCommentId", "replyNickName" })
			c.put(k, o.getString(k));
		if (!isEmpty(voice)) {
			c.put("audioAddress", voice.startsWith("http") ? voice : FILE_HOST + voice);
			c.put("audioTime", o.getIntValue("voiceTime"));
			c.put("voice", true);
		}
		JSONObject r = new JSONObject();
		r.put("commentId", c.getString("commentId"));
		return r;
	}

	private Object deleteComment(JSONObject o) {
		JSONObject c = comments.get(o.getString("commentId"));
		if (c == null)
			throw new Backend.Failure(404, "评论不存在");
		String owner = posts.containsKey(c.getString("topicId")) ? posts.get(c.getString("topicId")).getString("userId") : "";
		if (!c.getString("userId").equals(o.getString("userId")) && !owner.equals(o.getString("userId")))
			throw new Backend.Failure(403, "不能删除别人的评论");
		comments.remove(c.getString("commentId"));
		return null;
	}

	/** Likes or, when already liked, unlikes a post or a comment. */
	private Object like(String id, JSONObject o) {
		if (id == null || !posts.containsKey(id) && !comments.containsKey(id))
			throw new Backend.Failure(404, "内容不存在");
		Set<String> s = Store.setOf(likes, id);
		if (!s.remove(o.getString("userId")))
			s.add(o.getString("userId"));
		return null;
	}

	private Object share(JSONObject o) {
		JSONObject p = post(o.getString("topicId"));
		p.put("shareCount", p.getIntValue("shareCount") + 1);
		return null;
	}

	private Object delete(JSONObject o) {
		JSONObject p = post(o.getString("topicId"));
		if (!p.getString("userId").equals(o.getString("userId")))
			throw new Backend.Failure(403, "不能删除别人的帖子");
		posts.remove(p.getString("topicId"));
		comments.values().removeIf(c -> c.getString("topicId").equals(p.getString("topicId")));
		return null;
	}

	/** Sets a post on top or takes it off: the request carries the value it had. */
	private Object setTop(JSONObject o) {
		JSONObject p = post(o.getString("topicId"));
		p.put("isRecommend", o.getIntValue("isRecommend") == 0 ? 1 : 0);
		return null;
	}

	private Object push(JSONObject o) {
		post(o.getString("topicId"));
		if (isEmpty(o.getString("messageText")))
			throw new Backend.Failure(2003, "推送内容不能为空");
		pushes.add(o);
		return null;
	}

	/** A user's own posts (300036): the user asked about, seen by loginUser. */
	private Object ofUser(JSONObject o) {
		final String userId = o.getString("userId");
		String viewer = o.containsKey("loginUser") ? o.getString("loginUser") : userId;
		return list(o, viewer, p -> p.getString("userId").equals(userId));
	}

	/** The posts of a fans group (300011, categoryId is the group), as RspSNS names their fields. */
	private Object sns(JSONObject o) {
		final String group = String.valueOf(o.getString("categoryId"));
		JSONArray out = new JSONArray();
		for (Object x : list(o, o.getString("userId"), p -> group.equals(p.getString("groupId")))) {
			JSONObject p = (JSONObject) x;
			p.put("postDescription", p.getString("topicDesc"));
			JSONArray pictures = new JSONArray();
			for (Object url : p.getJSONArray("topicPics")) {
				JSONObject pic = new JSONObject();
				pic.put("pictureId", store.newId());
				pic.put("pictureOriginalPath", url);
				pic.put("pictureScreenshotPath", url);
				pictures.add(pic);
			}
			p.put("picturelist", pictures);
			out.add(p);
		}
		return out;
	}
}
