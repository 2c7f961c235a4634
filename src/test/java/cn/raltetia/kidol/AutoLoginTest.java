/*
 * A saved sign-in lets the app log in again at launch. The store holds the password as
 * LoginConstants.getEncryStr output, so it matches what the app sends for "secret1".
 */
package cn.raltetia.kidol;

import android.app.Activity;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;

import com.alibaba.fastjson.JSONObject;
import com.hd.ui.LoginActivity;
import com.hd.utils.LoginConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Rule
	public final Backend backend = Backend.forApp();
	private JSONObject user;
	private Host host;

	@Before
	public void start() throws Exception {
		user = backend.store.addUser("13800138000", LoginConstants.getEncryStr("secret1"), 3, "Fan");
		host = new Host();
		Host.signedIn(user);
	}

	@Test
	public void savedUserLogsInAgainAndEndsOnHome() {
		Activity screen = host.launch();
		assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
		// The first request the backend logged must carry command 300002.
		assertEquals(300002, backend.store.log.get(0).getIntValue("command"));
	}

	@Test
	public void refusedLoginEndsOnTheLoginScreen() {
		// Changing the stored password makes the store refuse the saved credentials, and the
		// launch ends on LoginActivity.
		user.put("userPassword", LoginConstants.getEncryStr("changed1"));
		Activity screen = host.launch();
		assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
	}
}
