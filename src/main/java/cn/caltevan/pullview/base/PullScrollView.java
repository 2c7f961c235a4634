/*
 * Inflates the pull_scrollview layout into itself and exposes its VerticaScrollView and footer to
 * the owning view. Listener and finish calls are forwarded to the scroll view.
 */
package cn.caltevan.pullview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.raltetia.shot.R;

public class PullScrollView extends RelativeLayout {
	private VerticaScrollView ve_scrollview;
	private View rootView;
	private View footView;

	public VerticaScrollView getVe_scrollview() {
		return ve_scrollview;
	}

	
	public View getFootView() {
		return footView;
	}


	public PullScrollView(Context context) {
		super(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.pull_scrollview, this);
		ve_scrollview = (VerticaScrollView) rootView.findViewById(R.id.ve_scrollview);
		footView=rootView.findViewById(R.id.foot_view);
	}

	public void onFinish() {
		ve_scrollview.onFinish();
		// 8 is View.GONE, so the footer is hidden.
		footView.setVisibility(8);
	}

	public void setLister(PullRefreshView.CodePullRefreshActionLister lister) {
		ve_scrollview.setLister(lister);
	}

}
