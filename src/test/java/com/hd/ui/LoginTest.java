/*
 * Logs in through the first-run path to the login screen. The stored user's password is kept in
 * LoginConstants.getEncryStr form, while the form is typed with the plain one. A right password
 * must land on home and fill UserInformation with the stored userId and nickname. An empty phone
 * or password must be caught on the device, while a wrong password reaches the backend once and
 * shows its error.
 */
package com.hd.ui;

import android.app.Activity;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;

import code.common.method.UserInformation;

import com.hd.utils.LoginConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.hd.ui.AccountSteps.PHONE;
import static com.hd.ui.AccountSteps.click;
import static com.hd.ui.AccountSteps.on;
import static com.hd.ui.AccountSteps.openLogin;
import static com.hd.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host();
		// The store holds the encoded password, while logIn types the plain "secret1".
		backend.store.addUser(PHONE, LoginConstants.getEncryStr("secret1"), 3, "Fan");
	}

	private Activity logIn(Activity screen, String phone, String password) {
		type(screen, R.id.user_login_name, phone);
		type(screen, R.id.user_login_password, password);
		return click(host, screen, R.id.login_button);
	}

	@Test
	public void rightPasswordSavesTheUserAndOpensHome() {
		on(HomeActivity.class, logIn(openLogin(host), PHONE, "secret1"));
		// The signed-in session must carry the stored user's id, not just any id.
		assertEquals(backend.store.users.get(PHONE).getString("userId"), UserInformation.getUserInfomation().getUserId());
		assertEquals("Fan", UserInformation.getUserInfomation().getNickName());
	}

	@Test
	public void emptyFieldsAreCaughtAndAWrongPasswordShowsTheServersError() {
		LoginActivity screen = openLogin(host);
		logIn(screen, "", "secret1");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		logIn(screen, PHONE, "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Both empty-field attempts leave the store's log empty, so neither reached the backend.
		assertEquals(0, backend.store.log.size());
		// A wrong password keeps the login screen and adds exactly one log entry.
		on(LoginActivity.class, logIn(screen, PHONE, "secret2"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.store.log.size());
	}
}
