/*
 * Renders up to five dynamic items as lines of text and, when a line is tapped, opens a screen
 * matching that item's type. The constructor inflates the layout and collects its five TextViews
 * in order, each with this view as its click listener. init then fills them from a page of items,
 * and onClick maps the tapped view back to the item at the same index. Both the text and the
 * navigation branch on the same three type strings.
 */
package code.vertical.panelview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.caltevan.consultation.ConsultationDetailActivity;
import cn.raltetia.bean.JumpConsultationDetailData;
import cn.raltetia.followstroke.FollowStrokeActivity;
import cn.raltetia.shot.R;
import cn.raltetia.sns.SNSActivity;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.net.response.RspQueryAllStart;
import com.hd.net.response.RspStartsDynamic;

import java.util.ArrayList;
import java.util.List;

import cymenex.FrameworkController;

public class veView extends BaseRequestLinerLayout implements View.OnClickListener {

	/**
	 * Text lines in slot order tx1 to tx5; slot i shows item i of datas.
	 */
	private List<TextView> views;
	private Context context;
	private List<RspStartsDynamic> datas;
	
	private String groupId;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public veView(Context context) {
		super(context);
		this.context = context;
		views = new ArrayList<TextView>();
		
		View rootView = LayoutInflater.from(context).inflate(R.layout.vertical_veview, this);

		views.add((TextView) rootView.findViewById(R.id.tx1));
		views.add((TextView) rootView.findViewById(R.id.tx2));
		views.add((TextView) rootView.findViewById(R.id.tx3));
		views.add((TextView) rootView.findViewById(R.id.tx4));
		views.add((TextView) rootView.findViewById(R.id.tx5));

		for (TextView t : views) {
			t.setOnClickListener(this);
		}
	}

	/**
	 * Expects at most five items, since item i is written to slot i. Every slot is cleared first,
	 * so a short page leaves its trailing slots blank, and an item whose type is none of the three
	 * known strings also leaves its slot blank.
	 */
	public void init(List<RspStartsDynamic> datas) {
		this.datas = datas;

		for (TextView view : views) {
			view.setText("");
		}

		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getType().equals("travel")) {
				// Travel lines put the formatted create date directly before the description.
				views.get(i).setText("【行程】 " + CommonMethod.getCommonDataString(datas.get(i).getCreateDate()) + datas.get(i).getPostDesc());
			} else if (datas.get(i).getType().equals("news")) {
				views.get(i).setText("【资讯】 " + datas.get(i).getPostDesc());
			} else if (datas.get(i).getType().equals("sns")) {
				views.get(i).setText("【SNS】 " + datas.get(i).getPostDesc());
			}
		}
	}

	/**
	 * @description 点击动态，按类型跳转到对应页面
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		if (datas == null || datas.size() == 0) {
			return;
		}
		// Stays -1 for a slot past the end of the current page, so tapping a blank line does
		// nothing.
		int clickPosition = -1;
		switch (v.getId()) {
			case R.id.tx1:
				if (datas.size() > 0) {
					clickPosition = 0;
				}
				break;
			case R.id.tx2:
				if (datas.size() > 1) {
					clickPosition = 1;
				}
				break;
			case R.id.tx3:
				if (datas.size() > 2) {
					clickPosition = 2;
				}
				break;
			case R.id.tx4:
				if (datas.size() > 3) {
					clickPosition = 3;
				}
				break;
			case R.id.tx5:
				if (datas.size() > 4) {
					clickPosition = 4;
				}
				break;
		}

		if (clickPosition >= 0) {
			RspStartsDynamic da = datas.get(clickPosition);
			if (da.getType().equals("travel")) {
				Intent t = new Intent(getCurrentContext(), FollowStrokeActivity.class);
				// Passes the group id of the start selected in FrameworkController, not a value
				// from the tapped item.
				t.putExtra(CommonIndentify.ViewDataIndentify, FrameworkController.getSelectStart().getGroupId());
				startActivity(t);
			} else if (da.getType().equals("news")) {
				JumpConsultationDetailData d = new JumpConsultationDetailData();
				// The item's postId serves as the base URL, with the current user's id added as
				// the user_id query parameter.
				d.setConsultationUrl(da.getPostId()+"?user_id="+UserInformation.getUserInfomation().getUserId());
				Intent t = new Intent(getCurrentContext(), ConsultationDetailActivity.class);
				t.putExtra(CommonIndentify.ViewDataIndentify, d);
				startActivity(t);
			} else if (da.getType().equals("sns")) {
				// The SNS screen gets a bare RspQueryAllStart that holds only the selected start's
				// group id.
				RspQueryAllStart t = new RspQueryAllStart();
				t.setGroupId(FrameworkController.getSelectStart().getGroupId());
				Intent t1 = new Intent(getCurrentContext(), SNSActivity.class);
				t1.putExtra(CommonIndentify.ViewDataIndentify, t);
				startActivity(t1);
			}
		}
	}

	/**
	 * These base-layout hooks are left empty; the content comes only from init.
	 */
	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {

	}
	@Override
	public void initData() {

	}

	/**
	 * @Description 全局事件回调
	 * @param data
	 */
	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

	@Override
	public void loadData(Object obj, int indentify) {

	}

}
