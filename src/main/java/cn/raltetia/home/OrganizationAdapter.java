/*
 * List adapter that shows organization rows through OrganizationItem views. The showFlag field
 * chooses whether each row shows today's post count or its fan count.
 */
package cn.raltetia.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspQueryMyOrganizations;

import java.util.List;

/**
 * ClassName:OrganizationAdapter
 * <p>
 * Description:组织机构adapter
 */
public class OrganizationAdapter extends MyBaseAdapter<RspQueryMyOrganizations> {

	private Context mContext;

	/**
	 * true 显示今日新帖,false 显示粉丝数
	 */
	private boolean showFlag = true;

	/**
	 * Keeps showFlag at its default, true, so rows show today's new posts.
	 */
	public OrganizationAdapter(List<RspQueryMyOrganizations> data, Context context) {
		super(data, context);
		mContext = context;
	}

	public OrganizationAdapter(List<RspQueryMyOrganizations> data, Context context,boolean showFlag) {
		super(data, context);
		mContext = context;
		this.showFlag=showFlag;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
		OrganizationItem organizationItem;
		// Reuses recycled rows; this is safe only while this adapter fills its list with
		// OrganizationItem views.
		if (convertView == null) {
			organizationItem = new OrganizationItem(mContext);
		} else {
			organizationItem = (OrganizationItem) convertView;
		}
		// The flag is set before loadData because loadData reads it when writing the count text.
		organizationItem.setShowFansCountOrPostCount(showFlag);
		organizationItem.loadData(getItem(position), position);
		return organizationItem;
	}

}
