/*
 * List adapter over a list of strings. Each row is an OrganizationPostItem view, reused when the
 * list passes one back.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raltetia.userinfo.OrganizationPostItem;

import com.hd.base.MyBaseAdapter;

import java.util.List;

public class OrganizationMineAdapter extends MyBaseAdapter<String> {

	private Context mContext;

	public OrganizationMineAdapter(List<String> data, Context context) {
		super(data, context);
		mContext = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
		OrganizationPostItem organizationItem;
		// A new row is built only when there is no view to recycle; a recycled view is cast to
		// OrganizationPostItem.
		if (convertView == null) {
			organizationItem = new OrganizationPostItem(mContext);
		} else {
			organizationItem = (OrganizationPostItem) convertView;
		}
		return organizationItem;
	}

}
