/*
 * Tests the profile editor, reached from the mine tab by tapping the nickname. startBackend gives
 * the backend user a gender, birthday and thisLife before any screen opens, so the editor shows
 * them. One test changes name, sex and birthday and saves through the title button. It then checks
 * the home nickname and the stored fields, including that the untouched thisLife survives. The
 * other test checks that a date after today is refused with a toast and leaves the shown birthday
 * unchanged.
 */
package com.hd.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.MineSteps;
import cn.raltetia.shot.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserManageTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private JSONObject user;
	private Host host;
	private Activity home;

	@Before
	public void startBackend() throws Exception {
		user = backend.store.addUser("13800000004", "secret4", 3, "Fan Four");
		user.put("gender", "男");
		user.put("birthday", "1999-09-09");
		user.put("thisLife", "Star A");
	}

	/** From the start, signed in: the "mine" tab, then a tap on the nickname. */
	private Activity openProfile() {
		// host and home are set here and read later by the tests, so openProfile must run before
		// them.
		host = new Host();
		home = MineSteps.openMine(host, user);
		home.findViewById(R.id.nickName).performClick();
		return host.settle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * month is zero-based as in DatePickerDialog.updateDate, so 2001, 1, 3 is stored as
	 * 2001-02-03. The main looper is idled so the date listener's work has run before the caller
	 * asserts.
	 */
	private static void pickDate(Activity profile, int year, int month, int day) {
		profile.findViewById(R.id.user_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anEditedProfileIsStoredAndTheNewNicknameShows() {
		Activity profile = openProfile();
		assertTrue(String.valueOf(profile), profile instanceof UserManageActivity);
		assertEquals("Fan Four", text(profile, R.id.user_name));
		assertEquals("13800000004", text(profile, R.id.user_tel));
		assertEquals("1999-09-09", text(profile, R.id.user_date));
		((EditText) profile.findViewById(R.id.user_name)).setText("New Name");
		profile.findViewById(R.id.user_sex).performClick();
		AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the sex dialog is the one that shows as 女 once confirmed.
		shadowOf(sex).clickOnItem(1);
		sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("女", text(profile, R.id.user_sex));
		pickDate(profile, 2001, 1, 3);
		profile.findViewById(R.id.rightTitleLayout).performClick();
		// Saving returns to the same home activity instance, not a new one.
		assertTrue(host.settle() == home);
		assertEquals("New Name", text(home, R.id.nickName));
		assertEquals("New Name", user.getString("nickName"));
		assertEquals("女", user.getString("gender"));
		assertEquals("2001-02-03", user.getString("birthday"));
		assertEquals("Star A", user.getString("thisLife"));
	}

	@Test
	public void aBirthdayAfterTodayIsRefused() {
		Activity profile = openProfile();
		Calendar next = Calendar.getInstance();
		// Two days ahead is after today at any time of day, and Calendar carries the month and
		// year rollover.
		next.add(Calendar.DAY_OF_MONTH, 2);
		pickDate(profile, next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
		assertEquals("生日设置不能超过当前日期", ShadowToast.getTextOfLatestToast());
		assertEquals("1999-09-09", text(profile, R.id.user_date));
	}
}
