package com.hd.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raltetia.shot.R;

import dmax.dialog.SpotsDialog;

/**
 * Fragment基类: the layout inflation, the loading dialog and the init hooks.
 */
public abstract class BaseFragment extends Fragment {

	private SpotsDialog progressDialog;

	private View contentView;

	/**
	 * inflates layoutId once; a fragment attached again gets that same view back, taken off its old parent, because
	 * its views are set up once only
	 */
	public View createView(LayoutInflater inflater, ViewGroup container, int layoutId) {
		if (contentView == null) {
			contentView = inflater.inflate(layoutId, container, false);
		} else if (contentView.getParent() != null) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		return contentView;
	}

	/**
	 * Runs each time the fragment's view is in the activity (after onCreateView), before the
	 * subclass's own set-up, so views may be looked up here.
	 */
	public abstract void initFragment();

	/** runs when a hidden fragment is shown again */
	public abstract void refreshData();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initFragment();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshData();
		}
	}

	/** the dialog is made once and reused */
	public void showLoadingProgressDialog() {
		if (getActivity() == null) {
			return;
		}
		if (progressDialog == null) {
			String msg = getResources().getString(R.string.loading);
			progressDialog = new SpotsDialog(getActivity(), msg);
			progressDialog.setMessage(msg);
		}
		progressDialog.show();
	}

	public void closeLoadingProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	@Override
	public void onDestroy() {
		closeLoadingProgressDialog();
		super.onDestroy();
	}
}
