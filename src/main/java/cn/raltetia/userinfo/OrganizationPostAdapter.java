/*
 * Supplies list rows for organization posts: each row is an OrganizationPostItem bound to the post
 * at its position, with its overflow menu shown or hidden by the adapter's flag.
 */
package cn.raltetia.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspFansGroupDynamic;

import java.util.List;

public class OrganizationPostAdapter extends MyBaseAdapter<RspFansGroupDynamic> {
	private Context mContext;
	/**
	 * Defaults to true, so the two-argument constructor gives rows with the menu shown.
	 */
	private boolean needMenu = true;

	public OrganizationPostAdapter(List<RspFansGroupDynamic> datas,
			Context context) {
		super(datas, context);
		mContext = context;
	}

	public OrganizationPostAdapter(List<RspFansGroupDynamic> datas,
			Context context, boolean needMenu) {
		super(datas, context);
		mContext = context;
		this.needMenu = needMenu;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup paramViewGroup, LayoutInflater inflater) {
		OrganizationPostItem layout;
		// A recycled view is cast back, so convertView must come from this adapter. Each call
		// rebinds the data and then reapplies the menu flag.
		if (convertView == null) {
			layout = new OrganizationPostItem(mContext);
		} else {
			layout = (OrganizationPostItem) convertView;
		}
		layout.loadData(getItem(position), position);
		layout.NeedMenu(needMenu);
		return layout;
	}

}
