package com.hd.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.PopupWindow;

import backend.Host;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;

import com.hd.widget.SendCommentControls;



import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Small steps of a user that the tests of the channel and post screens share. */
public final class UiSteps {

	private UiSteps() {
	}

	/** Lets the app settle; an activity of this class is then on screen, and is returned. */
	public static Activity settleOn(Host host, Class<? extends Activity> screen) {
		Activity current = host.settle();
		assertTrue(String.valueOf(current), screen.isInstance(current));
		return current;
	}

	/** Starts the app (a user signed in on an earlier run): it ends on the home screen. */
	public static HomeActivity home(Host host) {
		Activity screen = host.launch();
		assertTrue(String.valueOf(screen), screen instanceof HomeActivity);
		return (HomeActivity) screen;
	}

	/** The row of a list on screen that shows this text. */
	public static View row(AbsListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (Host.texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		throw new AssertionError("no row with " + text + " in " + Host.texts(list));
	}

	/** Taps the row of a list that shows this text. */
	public static void tapRow(AbsListView list, String text) {
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Taps item number index of the popup menu on screen. */
	public static void tapInPopup(int index) {
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) popup.getContentView()).getChildAt(index).performClick();
	}

	/** Writes into a comment bar and taps its send button. */
	public static void send(SendCommentControls bar, String text) {
		bar.getEt_sendmessage().setText(text);
		ViewGroup input = (ViewGroup) bar.getRl_input();
		for (int i = 0; i < input.getChildCount(); i++)
			if (input.getChildAt(i) instanceof Button && "发送".equals(((Button) input.getChildAt(i)).getText().toString()))
				input.getChildAt(i).performClick();
	}

	/** On a post's screen: replies to the comment row that shows this text, from its menu. */
	public static void reply(Host host, Activity detail, AbsListView rows, String comment, String text) {
		row(rows, comment).findViewById(R.id.tool).performClick();
		tapInPopup(1);
		host.settle();
		send((SendCommentControls) detail.findViewById(R.id.commentControl), text);
		host.settle();
	}

	/** Taps a button of the dialog on screen. */
	public static void tapInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
	}
}
