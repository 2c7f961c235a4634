/*
 * Part of the backend replacement (see Backend): delivery addresses, trips per star and day, and the lucky draw. It registers its commands with the Store.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Places {

	/** The fields of a delivery address, as RspReceiveAdress names them. */
	private static final String[] ADDRESS = { "name", "phone", "postalCode", "province", "city", "area", "details" };
	/** The prizes of the lucky draw by ticket id, as LuckyActivity numbers them (2 to 9). */
	public static final Map<Integer, String> PRIZES = new LinkedHashMap<Integer, String>();
	/** Per prize: how many each user's wheel holds, its backpack ticket type (3 beans, 5 album) and beans. */
	private static final int[] POOL = { 20, 600, 300, 50, 40, 10, 7, 3 }, TYPE = { 4, 3, 3, 3, 3, 5, 6, 6 },
			BEANS = { 0, 10, 20, 50, 100, 0, 0, 0 };

	static {
		String[] names = { "打卡券", "10豆币", "20豆币", "50豆币", "100豆币", "专辑券", "零食大礼包", "追星大礼包" };
		for (int i = 0; i < names.length; i++)
			PRIZES.put(i + 2, names[i]);
	}

	private final Store store;
	/** Each user's saved address, by userId. */
	public final Map<String, JSONObject> addresses = new HashMap<String, JSONObject>();
	/** Trips by star (its groupId, the app's categoryId), then by travelDate ("yyyy-MM-dd HH:mm:ss"). */
	public final Map<String, TreeMap<String, List<JSONObject>>> trips = new HashMap<String, TreeMap<String, List<JSONObject>>>();
	/** Prizes left to draw per user: userId -> ticketId -> count. */
	public final Map<String, Map<Integer, Integer>> pools = new HashMap<String, Map<Integer, Integer>>();

	public Places(Store store) {
		this.store = store;
		store.commands.put(300007, this::address);
		store.commands.put(300008, this::saveAddress);
		store.commands.put(300013, this::trips);
		store.commands.put(300031, this::luckyCount);
		store.commands.put(300081, this::addTicket);
		LocalDate today = LocalDate.now();
		for (JSONObject star : store.stars.stars.values()) {
			String groupId = star.getString("groupId"), name = star.getString("starName");
			addTrip(groupId, today + " 19:30:00", name + "出席新片首映礼", 1);
			addTrip(groupId, today.withDayOfMonth(today.getDayOfMonth() % 28 + 1) + " 09:00:00", name + "录制综艺节目", 1);
			addTrip(groupId, today.minusMonths(1).withDayOfMonth(12) + " 14:00:00", name + "杂志拍摄", 0);
		}
	}

	/** Adds a trip of a star on the given date ("yyyy-MM-dd HH:mm:ss"); recommendation 1 lists it under the calendar. */
	public JSONObject addTrip(String groupId, String travelDate, String content, int recommendation) {
		JSONObject trip = new JSONObject(true);
		trip.put("travelDate", travelDate);
		trip.put("travelContent", content);
		trip.put("categoryId", groupId);
		trip.put("recommendation", recommendation);
		TreeMap<String, List<JSONObject>> days = trips.get(groupId);
		if (days == null)
			trips.put(groupId, days = new TreeMap<String, List<JSONObject>>());
		List<JSONObject> day = days.get(travelDate);
		if (day == null)
			days.put(travelDate, day = new ArrayList<JSONObject>());
		day.add(trip);
		return trip;
	}

	private static String userId(JSONObject o) {
		String userId = o.getString("userId");
		if (userId == null || userId.isEmpty())
			throw new Backend.Failure(1003, "用户不存在");
		return userId;
	}

	/** The saved address; a user with none gets one of empty fields, as the app checks for "". */
	private Object address(JSONObject o) {
		JSONObject saved = addresses.get(userId(o));
		JSONObject out = new JSONObject(true);
		for (String field : ADDRESS)
			out.put(field, saved == null || saved.getString(field) == null ? "" : saved.getString(field));
		return out;
	}

	private Object saveAddress(JSONObject o) {
		JSONObject saved = new JSONObject(true);
		for (String field : ADDRESS)
			saved.put(field, o.getString(field));
		addresses.put(userId(o), saved);
		return null;
	}

	/** The star's trips in the month of travelDate, latest first. */
	private Object trips(JSONObject o) {
		JSONArray out = new JSONArray();
		String date = o.getString("travelDate");
		TreeMap<String, List<JSONObject>> days = trips.get(o.getString("categoryId"));
		if (days == null || date == null || date.length() < 7)
			return out;
		String month = date.substring(0, 7);
		for (Map.Entry<String, List<JSONObject>> day : days.descendingMap().entrySet())
			if (day.getKey().startsWith(month))
				out.addAll(day.getValue());
		return out;
	}

	private Map<Integer, Integer> pool(String userId) {
		Map<Integer, Integer> pool = pools.get(userId);
		if (pool == null) {
			pools.put(userId, pool = new LinkedHashMap<Integer, Integer>());
			int i = 0;
			for (Integer ticketId : PRIZES.keySet())
				pool.put(ticketId, POOL[i++]);
		}
		return pool;
	}

	/** How many of each prize are left to draw for the user. */
	private Object luckyCount(JSONObject o) {
		JSONArray out = new JSONArray();
		for (Map.Entry<Integer, Integer> e : pool(userId(o)).entrySet()) {
			JSONObject count = new JSONObject(true);
			count.put("ticketId", e.getKey());
			count.put("ticketCount", e.getValue());
			out.add(count);
		}
		return out;
	}

	/** A draw's prize: it goes into the user's backpack (Centre), and what is left to draw of it falls. */
	private Object addTicket(JSONObject o) {
		String userId = userId(o);
		int ticketId = o.getIntValue("ticketId"), amount = o.getIntValue("ticketAmount");
		Map<Integer, Integer> pool = pool(userId);
		Integer left = pool.get(ticketId);
		if (left == null || left < amount)
			throw new Backend.Failure(4004, "请求的内容不存在");
		pool.put(ticketId, left - amount);
		int i = ticketId - 2;
		store.centre.addTicket(userId, ticketId, PRIZES.get(ticketId), TYPE[i], amount, BEANS[i], "抽奖所得");
		return null;
	}
}
