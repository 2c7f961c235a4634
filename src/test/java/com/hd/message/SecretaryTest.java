/*
 * Asks the secretary a question from the message tab and checks it is stored and later shown with
 * its answer. A blank entry is refused by toast; a real one is stored in the backend thread of the
 * signed-in user. After the backend answers, the secretary is reopened so both question and answer
 * are loaded.
 */
package com.hd.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.kidol.push.PushSteps;
import cn.raltetia.shot.R;

import com.hd.widget.SendCommentControls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecretaryTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void anAskedQuestionIsListedInMyQuestions() {
		Host host = new Host();
		HomeActivity home = PushSteps.home(backend, host);
		Activity screen = openSecretary(host, home);
		// The screen opens with a preset question text already shown.
		assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("积分有什么用?"));

		SendCommentControls control = (SendCommentControls) screen.findViewById(R.id.commentControl);
		// Text of only spaces counts as empty and is refused.
		send(control, "  ");
		assertEquals("说点什么吧~", ShadowToast.getTextOfLatestToast());
		send(control, "怎么兑换礼物?");
		host.settle();
		// The store keys users by phone number; this one is the user whose thread receives the
		// question.
		String userId = backend.store.users.get("13800000001").getString("userId");
		assertEquals("怎么兑换礼物?", backend.store.messages.threads.get(userId).get(0).getString("content"));

		backend.store.messages.answer(userId, "在积分商城里兑换。");
		// Going back and reopening makes the screen load the thread with the new answer.
		host.back();
		screen = openSecretary(host, home);
		assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("怎么兑换礼物?"));
		assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("在积分商城里兑换。"));
	}

	private static Activity openSecretary(Host host, HomeActivity home) {
		home.findViewById(R.id.re_message).performClick();
		host.settle();
		ListView list = (ListView) home.findViewById(R.id.message_list);
		// Row 0 of the message list opens the secretary; the adapter's own id is passed.
		list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
		Activity screen = host.settle();
		assertTrue(String.valueOf(screen), screen instanceof SecretaryActivity);
		return screen;
	}

	private static void send(SendCommentControls control, String text) {
		control.getEt_sendmessage().setText(text);
		ViewGroup row = (ViewGroup) control.getRl_input();
		// The send button is found among the input row's children by its "发送" text, and each match
		// is clicked.
		for (int i = 0; i < row.getChildCount(); i++) {
			View v = row.getChildAt(i);
			if (v instanceof Button && "发送".equals(((Button) v).getText().toString()))
				v.performClick();
		}
	}
}
