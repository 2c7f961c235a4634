package com.hd.ui;

import android.app.Activity;
import android.widget.EditText;

import backend.Host;
import cn.raltetia.shot.R;

import static org.junit.Assert.assertTrue;

/** Steps the account tests share: reaching the log in screen from a first run, typing into fields. */
class AccountSteps {

	static final String PHONE = "13800138000";

	/** First run: the guide's start button opens the log in screen. */
	static LoginActivity openLogin(Host host) {
		host.launch().findViewById(R.id.start_Button).performClick();
		return on(LoginActivity.class, host.settle());
	}

	static <T extends Activity> T on(Class<T> cls, Activity screen) {
		assertTrue(String.valueOf(screen), cls.isInstance(screen));
		return cls.cast(screen);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Clicks the view with this id and lets the app settle. */
	static Activity click(Host host, Activity screen, int id) {
		screen.findViewById(id).performClick();
		return host.settle();
	}
}
