/*
 * Drives the delivery address screen of a signed-in user under Robolectric, against the Backend
 * rule whose store the tests seed before acting and read afterwards. Before each test, start adds
 * a user, marks them signed in and launches the app. openAddress walks from the mine tab to the
 * address screen. rows and pick read and tap the list of whichever province, city or area picker
 * is current. Tests fill the fields, step through the three picker levels, save through the title
 * bar's right button, and then check both the store and the reopened screen.
 */
package com.hd.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;
import com.hd.adress.AreaActivity;
import com.hd.adress.CityActivity;
import com.hd.adress.ProvinceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressInfoTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private JSONObject user;
	private Host host;

	@Before
	public void start() throws Exception {
		// The userId of this user later keys the saved address in store.places.addresses.
		user = backend.store.addUser("13800000001", "secret1", 3, "fan");
		host = new Host();
		Host.signedIn(user);
		host.launch();
	}

	/** The user centre (mine tab), the name that opens the profile, its delivery address row. */
	private Activity openAddress() {
		host.current().findViewById(R.id.re_mine).performClick();
		host.settle().findViewById(R.id.nickName).performClick();
		host.settle().findViewById(R.id.shouwhuo_dizhi_layout).performClick();
		Activity screen = host.settle();
		// The class name is the failure message, so a failing run shows which screen was reached
		// instead.
		assertTrue(screen.getClass().getName(), screen instanceof AddressInfoActivity);
		return screen;
	}

	/** Rows of the picker on screen, after checking it is the expected one. */
	private List<String> rows(Class<?> picker) {
		Activity screen = host.current();
		// This is an exact class match rather than instanceof, so a subclass of the expected
		// picker would fail.
		assertEquals(picker, screen.getClass());
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.list)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(String.valueOf(adapter.getItem(i)));
		return rows;
	}

	private void pick(String row) {
		ListView list = (ListView) host.current().findViewById(R.id.list);
		// The position comes from the same text list that rows builds, so the row text given must
		// be present in that list.
		int i = rows(host.current().getClass()).indexOf(row);
		// The row view is built from the adapter rather than taken from the list's children, so
		// the tap does not depend on which rows have been laid out.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		host.settle();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * The right-hand title bar layout acts as the save button.
	 */
	private void save(Activity screen) {
		screen.findViewById(R.id.rightTitleLayout).performClick();
		host.settle();
	}

	@Test
	public void pickedAndSavedAddressIsShownOnReopening() {
		Activity screen = openAddress();
		type(screen, R.id.user_name, "李四");
		type(screen, R.id.user_tel, "13912345678");
		type(screen, R.id.user_youbian, "518000");
		type(screen, R.id.user_address2, "科技园一路8号");
		screen.findViewById(R.id.user_address1).performClick();
		host.settle();
		// The top level has seven entries, and two of them have no city level.
		assertEquals(Arrays.asList("北京市", "上海市", "广东省", "浙江省", "四川省", "马来西亚", "新加坡"), rows(ProvinceActivity.class));
		pick("广东省");
		assertEquals(Arrays.asList("广州市", "深圳市", "珠海市"), rows(CityActivity.class));
		pick("深圳市");
		assertEquals(Arrays.asList("福田区", "南山区", "罗湖区"), rows(AreaActivity.class));
		pick("南山区");
		// Picking the area closes all three pickers, and the very same address screen instance is
		// current again.
		assertTrue(host.current() == screen);
		// The field joins the three picked levels with no separator.
		assertEquals("广东省深圳市南山区", text(screen, R.id.user_address1));

		save(screen);
		// A valid save finishes the address screen.
		assertTrue(screen.isFinishing());
		// Only the last picker level is stored in "area", so "南山区" appears here rather than the
		// joined text.
		JSONObject saved = backend.store.places.addresses.get(user.getString("userId"));
		assertEquals("南山区", saved.getString("area"));
		assertEquals("李四", saved.getString("name"));

		// After the finish, settling lands on the previous screen, which holds the address row
		// that reopens the form.
		Activity again = host.settle();
		assertFalse(again instanceof AddressInfoActivity);
		again.findViewById(R.id.shouwhuo_dizhi_layout).performClick();
		again = host.settle();
		assertEquals("李四", text(again, R.id.user_name));
		assertEquals("13912345678", text(again, R.id.user_tel));
		assertEquals("518000", text(again, R.id.user_youbian));
		assertEquals("广东省深圳市南山区", text(again, R.id.user_address1));
		assertEquals("科技园一路8号", text(again, R.id.user_address2));
	}

	@Test
	public void aPlaceWithoutCitiesIsPickedWhole() {
		Activity screen = openAddress();
		screen.findViewById(R.id.user_address1).performClick();
		host.settle();
		pick("新加坡");
		assertTrue(host.current() == screen);
		assertEquals("新加坡", text(screen, R.id.user_address1));
	}

	@Test
	public void savingChecksNamePhoneAndDetailsFirst() {
		Activity screen = openAddress();
		// Each row holds a name, phone, details and the expected toast. Each row fills one more
		// field than the one before, so the next check is reached: empty name, empty phone, a
		// phone that is too short ("12345"), then empty details.
		String[][] steps = { { "", "", "", "收货人姓名不能为空" }, { "李四", "", "", "手机号码不能为空" },
				{ "李四", "12345", "", "请填入有效手机号码" }, { "李四", "13912345678", "", "详细地址不能为空" } };
		for (String[] step : steps) {
			type(screen, R.id.user_name, step[0]);
			type(screen, R.id.user_tel, step[1]);
			type(screen, R.id.user_address2, step[2]);
			save(screen);
			assertEquals(step[3], ShadowToast.getTextOfLatestToast());
			assertTrue(host.current() == screen);
		}
		// None of the four refused saves reached the store.
		assertTrue(backend.store.places.addresses.isEmpty());
	}
}
