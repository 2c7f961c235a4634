/*
 * Covers both password paths: resetting a forgotten password with a check code the store records
 * for the phone, and changing the password from the profile by giving the old one. The store keeps
 * passwords in LoginConstants.getEncryStr form, so password() is compared with that encoding of
 * the expected plain text. reset fills the code and the new password twice, then submits. change
 * fills the old password and two new ones, then presses the title bar's right button.
 */
package com.hd.ui;

import android.app.Activity;
import android.widget.EditText;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;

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
public class PasswordTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host();
		backend.store.addUser(PHONE, LoginConstants.getEncryStr("secret1"), 3, "Fan");
	}

	private String password() {
		// Returns the stored, encoded password of the test user.
		return backend.store.users.get(PHONE).getString("userPassword");
	}

	private Activity reset(Activity screen, String code, String password) {
		type(screen, R.id.find_pass_verifycode, code);
		type(screen, R.id.edittext_password_reset, password);
		type(screen, R.id.edittext_password_reset_confirm, password);
		return click(host, screen, R.id.find_password_submit_button);
	}

	@Test
	public void checkCodeSentToThePhoneResetsThePasswordOnlyWhenItMatches() {
		Activity screen = on(UserFindPassActivity.class, click(host, openLogin(host), R.id.tv_find_password));
		type(screen, R.id.phone_to_find_edit, PHONE);
		click(host, screen, R.id.find_pass_verifycode_button);
		assertEquals("验证码已经发送，请查收您的手机！", ShadowToast.getTextOfLatestToast());
		// The store records the code sent for the phone, so the test can type the real one.
		String code = backend.store.accounts.checkCodes.get(PHONE);
		// Builds a different six-digit code: add one, wrap at a million, zero-pad. For example,
		// 123456 gives 123457 and 999999 gives 000000.
		String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
		on(UserFindPassActivity.class, reset(screen, wrong, "secret2"));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong code leaves the stored password untouched.
		assertEquals(LoginConstants.getEncryStr("secret1"), password());
		// The right code resets the password and returns to the login screen.
		Activity login = on(LoginActivity.class, reset(screen, code, "secret2"));
		assertEquals("密码修改成功，请牢记！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.user_login_name, PHONE);
		type(login, R.id.user_login_password, "secret2");
		// The new password now logs in.
		on(HomeActivity.class, click(host, login, R.id.login_button));
	}

	/** Signed in: Home, the user centre tab, the nickname (profile), its change password row. */
	private Activity openChangePassword() {
		Host.signedIn(backend.store.users.get(PHONE));
		Activity home = on(HomeActivity.class, host.launch());
		// Taps the mine tab on home, then the nickname on the screen that follows.
		Activity profile = on(UserManageActivity.class, click(host, click(host, home, R.id.re_mine), R.id.nickName));
		return on(ChangePassWordActivity.class, click(host, profile, R.id.change_password));
	}

	private Activity change(Activity screen, String old, String first, String second) {
		type(screen, R.id.old_password, old);
		type(screen, R.id.new_password_first, first);
		type(screen, R.id.new_password_second, second);
		return click(host, screen, R.id.rightTitleLayout);
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() {
		Activity screen = openChangePassword();
		// A wrong old password keeps the screen open and clears the old-password field.
		on(ChangePassWordActivity.class, change(screen, "secret9", "secret2", "secret2"));
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) screen.findViewById(R.id.old_password)).getText().toString());
		// A correct change returns to the profile and stores the new encoded password.
		on(UserManageActivity.class, change(screen, "secret1", "secret2", "secret2"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginConstants.getEncryStr("secret2"), password());
	}

	@Test
	public void changePasswordChecksTheFieldsFirst() {
		Activity screen = openChangePassword();
		// Each of these three calls breaks one rule and is refused with its own toast.
		change(screen, "secret1", "secret2", "secret3");
		assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
		change(screen, "", "secret2", "secret2");
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		change(screen, "secret1", "secret1", "secret1");
		assertEquals("新旧密码一致！", ShadowToast.getTextOfLatestToast());
		// The stored password is still the original one after all three refusals.
		assertEquals(LoginConstants.getEncryStr("secret1"), password());
	}
}
