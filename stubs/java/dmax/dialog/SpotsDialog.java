// Small working replacement of spots-dialog (com.github.d-max:spots-dialog:0.4 is served but lacks the
// (Context, String, boolean) constructor that the app calls); only the members this app uses.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A loading dialog: an indeterminate spinner next to the message text. */
public class SpotsDialog extends AlertDialog {

	private TextView mText;

	public SpotsDialog(Context context, String message) {
		this(context, message, false);
	}

	public SpotsDialog(Context context, String message, boolean canceledOnTouchOutside) {
		super(context);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(true);
		row.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mText = new TextView(context);
		mText.setPadding(pad, 0, 0, 0);
		mText.setText(message);
		row.addView(mText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setView(row);
		setCancelable(true);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	/** Shows the text in the dialog's own row, not in the alert's message panel. */
	@Override
	public void setMessage(CharSequence message) {
		mText.setText(message);
	}
}
