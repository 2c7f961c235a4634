/*
 * Exercises registration, reached from the login screen's register link, against an in-process
 * backend. A phone, its SMS code and matching passwords create the user with the password passed
 * through LoginConstants.getEncryStr. The new user is then signed in and the star-choosing screen
 * opens. Refusals are checked in a fixed order on one screen: mismatched passwords, unaccepted
 * terms, an already known phone, then a code that was never typed. Each refusal is checked by its
 * toast and by the backend's state. The last two tests compare the terms and reward-rules screens
 * with the raw text files they show.
 */
package com.hd.ui;

import android.app.Activity;
import android.widget.TextView;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.hd.ui.AccountSteps.PHONE;
import static com.hd.ui.AccountSteps.click;
import static com.hd.ui.AccountSteps.on;
import static com.hd.ui.AccountSteps.openLogin;
import static com.hd.ui.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host();
	}

	/**
	 * Each registration starts from the login screen reached by openLogin; on fails unless
	 * UserRegisterActivity is on top after the tap.
	 */
	private UserRegisterActivity openRegister() {
		return on(UserRegisterActivity.class, click(host, openLogin(host), R.id.tv_user_register));
	}

	/**
	 * Fills phone, password and repeat, taps register, and returns the activity on screen after
	 * the click settles so callers can assert where it ended.
	 */
	private Activity register(Activity screen, String phone, String password, String again) {
		type(screen, R.id.user_register_name, phone);
		type(screen, R.id.user_register_password, password);
		type(screen, R.id.user_register_password2, again);
		return click(host, screen, R.id.user_register_button);
	}

	@Test
	public void registeringStoresTheUserLogsInAndOpensTheStarRecommendations() {
		UserRegisterActivity screen = openRegister();
		type(screen, R.id.user_register_name, PHONE);
		click(host, screen, R.id.user_register_btn_verifycode);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// The backend keeps the code it generated for PHONE; it has six characters, and the test
		// types that same code back.
		assertEquals(6, backend.store.accounts.checkCodes.get(PHONE).length());
		type(screen, R.id.user_register_verifycode, backend.store.accounts.checkCodes.get(PHONE));
		on(RecommendStartActivity.class, register(screen, PHONE, "secret1", "secret1"));
		// The stored password equals getEncryStr of the typed one, so registration sends it
		// transformed rather than as typed.
		assertEquals(LoginConstants.getEncryStr("secret1"), backend.store.users.get(PHONE).getString("userPassword"));
		// Log entries 1 and 2, in that order, must be commands 300001 and 300002.
		assertEquals(300001, backend.store.log.get(1).getIntValue("command"));
		assertEquals(300002, backend.store.log.get(2).getIntValue("command"));
		// UserInformation now holds the new user, matched by the userId the backend assigned.
		assertEquals(backend.store.users.get(PHONE).getString("userId"), UserInformation.getUserInfomation().getUserId());
	}

	@Test
	public void mismatchUncheckedTermsAndAKnownPhoneAreRefused() {
		// A user with PHONE already exists, so the last attempt in this test reaches the
		// known-phone refusal.
		backend.store.addUser(PHONE, LoginConstants.getEncryStr("secret1"), 3, "Fan");
		UserRegisterActivity screen = openRegister();
		register(screen, PHONE, "secret1", "secret2");
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		// After this tap the terms are unaccepted, as the next toast shows; the second tap below
		// accepts them again.
		screen.findViewById(R.id.btn_protocol).performClick();
		register(screen, PHONE, "secret2", "secret2");
		assertEquals("请接受服务条款", ShadowToast.getTextOfLatestToast());
		// Neither refusal reached the backend: the log is still empty, so both checks happen in
		// the app.
		assertEquals(0, backend.store.log.size());
		screen.findViewById(R.id.btn_protocol).performClick();
		// The known phone is refused and the screen stays on registration; the stored password is
		// still the one for secret1.
		on(UserRegisterActivity.class, register(screen, PHONE, "secret2", "secret2"));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginConstants.getEncryStr("secret1"), backend.store.users.get(PHONE).getString("userPassword"));

		// a new phone: registering needs the code the SMS carried
		type(screen, R.id.user_register_name, "13800000009");
		// A code is requested for the new phone but never typed into the code field, so
		// registering fails with the code error and no user is stored.
		click(host, screen, R.id.user_register_btn_verifycode);
		on(UserRegisterActivity.class, register(screen, "13800000009", "secret2", "secret2"));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(backend.store.users.containsKey("13800000009"));
	}

	/**
	 * Reads the file relative to the test's working directory as UTF-8. It must not be empty, so
	 * an empty file and an empty view cannot pass together, and the content view must show exactly
	 * that text.
	 */
	private static void assertShows(Activity screen, String title, String raw) throws Exception {
		assertEquals(title, ((TextView) screen.findViewById(R.id.protocol_title)).getText().toString());
		String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw/" + raw)), StandardCharsets.UTF_8);
		assertFalse(text.isEmpty());
		assertEquals(text, ((TextView) screen.findViewById(R.id.protocol_content)).getText().toString());
	}

	@Test
	public void termsScreenShowsTheTermsText() throws Exception {
		Activity terms = on(UserRegisterProtocolActivity.class, click(host, openRegister(), R.id.check_protocol_read_text));
		assertShows(terms, "韩豆服务条款", "register_knows.txt");
	}

	@Test
	public void rewardRulesFromTheSettingsShowTheUsersText() throws Exception {
		// The password is stored already transformed and the user signed in, so launch ends on
		// home; from there: mine tab, settings button, reward rules.
		Host.signedIn(backend.store.addUser(PHONE, LoginConstants.getEncryStr("secret1"), 3, "Fan"));
		Activity mine = click(host, on(HomeActivity.class, host.launch()), R.id.re_mine);
		Activity settings = on(UserSettingActivity.class, click(host, mine, R.id.rightTitleLayout));
		Activity rules = on(UserRewordsProtocolActivity.class, click(host, settings, R.id.user_rewards_mgrs));
		assertShows(rules, "用户豆币获取方式", "user_get_score.txt");
	}
}
