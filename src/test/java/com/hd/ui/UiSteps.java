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

import com.hd.widget.SendCommentControls;



import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Small steps of a user that the tests of the channel and post screens share. */
public final class UiSteps {

	private UiSteps() {
	}

	/** Lets the app settle, then again until the condition holds: a loaded machine may answer later than one settle waits. */
	public static void until(Host host, BooleanSupplier done) {
		host.settle();
		for (int i = 0; i < 6 && !done.getAsBoolean(); i++)
			host.settle();
	}

	/** Lets the app settle until an activity of this class is on screen, and returns it. */
	public static Activity settleOn(Host host, Class<? extends Activity> screen) {
		until(host, () -> screen.isInstance(host.current()));
		return host.current();
	}

	/** Starts the app (signed in) and waits for the home screen. */
	public static Activity home(Host host) {
		host.launch();
		return settleOn(host, HomeActivity.class);
	}

	/** The texts of a view and its children, in layout order. */
	public static List<String> texts(View view) {
		return Host.texts(view);
	}

	/** The row of a list on screen that shows this text. */
	public static View row(AbsListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		throw new AssertionError("no row with " + text + " in " + texts(list));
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

	/** Taps a button of the dialog on screen. */
	public static void tapInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
	}
}
