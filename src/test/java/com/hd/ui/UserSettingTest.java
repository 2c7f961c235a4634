/*
 * Checks the settings screen opened by the title button of the mine tab: its links to account
 * management and About, and logging out. After logout the login screen is on top, home and
 * settings are finishing, and the saved password is empty. A type 3 user keeps the phone as the
 * saved user name. A type 1 user, whose settings show the organisation wording, loses it.
 */
package com.hd.ui;

import android.app.Activity;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.MineSteps;
import cn.raltetia.shot.R;

import code.common.method.UserInformation;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;
	private Activity home;

	/** From the start, signed in: the "mine" tab, then the settings button of its title bar. */
	private Activity openSettings(int userType) {
		// Each test adds the same phone with the given userType; these tests use 3 for a fan and 1
		// for an organisation.
		JSONObject user = backend.store.addUser("13800000005", "secret5", userType, "Fan Five");
		host = new Host();
		home = MineSteps.openMine(host, user);
		home.findViewById(R.id.rightTitleLayout).performClick();
		Activity settings = host.settle();
		assertTrue(String.valueOf(settings), settings instanceof UserSettingActivity);
		return settings;
	}

	@Test
	public void theAccountAndAboutOpenFromTheSettings() {
		Activity settings = openSettings(3);
		assertTrue(Host.texts(settings).contains("豆币获取方式"));
		settings.findViewById(R.id.user_acc_mgrs).performClick();
		Activity account = host.settle();
		assertTrue(String.valueOf(account), account instanceof UserManageActivity);
		// Back returns to settings, whose reference is reused for the next click.
		host.back();
		settings.findViewById(R.id.user_about_mgrs).performClick();
		Activity about = host.settle();
		assertTrue(String.valueOf(about), about instanceof AboutActivity);
		assertTrue(Host.texts(about).toString(), Host.texts(about).containsAll(Arrays.asList("关于我们", "韩豆咖派", "V1.0")));
	}

	@Test
	public void loggingOutReturnsToTheLogInWithTheSavedPasswordCleared() {
		Activity settings = openSettings(3);
		settings.findViewById(R.id.user_logout_button).performClick();
		Activity screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
		assertTrue(home.isFinishing() && settings.isFinishing());
		// For this user only the password is emptied; the phone stays as the saved name.
		assertEquals("", UserInformation.getUserInfomation().getUserPassword());
		assertEquals("13800000005", UserInformation.getUserInfomation().getUserName());
	}

	@Test
	public void anOrganisationLoggingOutAlsoLosesItsSavedName() {
		Activity settings = openSettings(1);
		assertTrue(Host.texts(settings).contains("组织豆币获取方式"));
		settings.findViewById(R.id.user_logout_button).performClick();
		assertTrue(host.settle() instanceof LoginActivity);
		assertEquals("", UserInformation.getUserInfomation().getUserName());
	}
}
