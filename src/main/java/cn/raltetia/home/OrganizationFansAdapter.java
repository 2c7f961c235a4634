/*
 * List adapter that shows each RspUser in a UserItem view. Recycled views are reused, and each is
 * filled with loadData.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspUser;

import java.util.List;

/**
 * <p>ClassName:OrganizationFansAdapter</p>
 * <p>Description:机构那边查看粉丝</p>
 */
public class OrganizationFansAdapter extends MyBaseAdapter<RspUser> {

	private Context mContext;

	public OrganizationFansAdapter(List<RspUser> data, Context context) {
		super(data, context);
		mContext=context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
		UserItem item;
		// A convertView is cast to UserItem, which holds while this list only gets UserItem rows
		// from here.
		if (convertView==null){
			item=new UserItem(mContext);
		}else{
			item= (UserItem) convertView;
		}
		item.loadData(getItem(position),position);
		return item;
	}
}
