/*
 * Builds the home panel for the selected star: an ad carousel, a star activity feed, the user's
 * organizations, the most active organization and shortcut buttons. initView inflates the layout
 * and binds the views. initData then creates the lists and the adapter, so it must run after
 * initView. refreshData sends up to four requests, each tagged with a numeric identifier, for the
 * currently selected star. onSuccess and onError match mResponse.indentify to fill or hide the
 * matching section. Global events switch the star, trigger a refresh, or restart the carousel. The
 * joined organization list starts collapsed to its first three entries, and a text toggle expands
 * or collapses it, keeping its state in the view's tag.
 */
package cn.raltetia.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.followstroke.FollowStrokeActivity;
import cn.raltetia.shot.R;
import cn.raltetia.sns.SNSActivity;
import cn.raltetia.userinfo.OrganizationInfoActivity;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;
import code.vertical.panelview.cView;

import com.hd.net.response.RspActivitiest;
import com.hd.net.response.RspAdvertisement;
import com.hd.net.response.RspQueryAllStart;
import com.hd.net.response.RspQueryMyOrganizations;
import com.hd.net.response.RspStartsDynamic;
import com.hd.utils.ScreenUtil;
import com.hd.utils.WidgetController;
import com.hd.widget.ReMesureListView;
import com.viewpagerindicator.CirclePageIndicatorB;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.FrameworkController;
import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class StartsFirstItem extends BaseRequestReleaLayout implements
		View.OnClickListener {
	private Context mContext;
	private CircularImage organization_icon, sns, traval, support, fans_strong;
	private TextView activitiest, find_organization, look_all_join_organization;
	private ReMesureListView organization;
	private OrganizationAdapter organizationAdapter;
	private List<RspQueryMyOrganizations> myOrganizations;
	private List<RspQueryMyOrganizations> showOrganizations;
	private LinearLayout has_join_organization, organization_lay;
	private AutoScrollViewPager advertising_view_pager;
	private CirclePageIndicatorB mIndicator;
	private cView cview;
	private static boolean hasGetData = false;
	private List<RspAdvertisement> advertisement;
	private RelativeLayout start_view_pager, adver_lay;
	private Handler handler = new Handler();
	/**
	 * This is how many joined organizations show while the list is collapsed.
	 */
	private final int defaultShowCount = 3;
	/**
	 * Stays null until an ActionHomeChangeStart event or FrameworkController provides a star; a
	 * null value makes refreshData skip every request.
	 */
	private RspQueryAllStart selectStart = null;
	private RspActivitiest activitiestOrg;

	public StartsFirstItem(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {

		// itemClick must exist before the list is bound to it further down; otherwise the list
		// would get a null listener.
		initInterface();

		setContentView(R.layout.starts_first_item);

		advertising_view_pager = (AutoScrollViewPager) rootView
				.findViewById(R.id.advertising_view_pager);
		// The carousel height is the first value from getWinSize divided by 3.6; for example, 1080
		// gives 300 pixels.
		int height = (int) (ScreenUtil
				.getWinSize(getCurrentContext())[0] / 3.6);
		advertising_view_pager.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height));

		start_view_pager = (RelativeLayout) rootView
				.findViewById(R.id.start_view_pager);

		organization_icon = (CircularImage) rootView
				.findViewById(R.id.organization_icon);
		sns = (CircularImage) rootView.findViewById(R.id.sns);
		traval = (CircularImage) rootView.findViewById(R.id.traval);
		support = (CircularImage) rootView.findViewById(R.id.support);
		fans_strong = (CircularImage) rootView.findViewById(R.id.fans_strong);

		organization = (ReMesureListView) rootView
				.findViewById(R.id.organization);

		sns.setOnClickListener(this);
		traval.setOnClickListener(this);
		find_organization = (TextView) findViewById(R.id.find_organization);
		find_organization.setOnClickListener(this);
		rootView.findViewById(R.id.look_more_organization).setOnClickListener(
				this);
		organization.setOnItemClickListener(itemClick);

		has_join_organization = (LinearLayout) rootView
				.findViewById(R.id.has_join_organization);

		look_all_join_organization = (TextView) rootView
				.findViewById(R.id.look_all_join_organization);
		look_all_join_organization.setOnClickListener(this);
		// A false tag means collapsed; onClick casts this tag to Boolean, so it has to be set
		// before any click.
		look_all_join_organization.setTag(false);

		organization_lay = (LinearLayout) rootView
				.findViewById(R.id.organization_lay);
		activitiest = (TextView) rootView.findViewById(R.id.activitiest);
		activitiest.setOnClickListener(this);

		mIndicator = (CirclePageIndicatorB) rootView
				.findViewById(R.id.indicator);

		adver_lay = (RelativeLayout) rootView.findViewById(R.id.adver_lay);

	}

	private AdapterView.OnItemClickListener itemClick;

	private void initInterface() {
		itemClick = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent t = new Intent(getCurrentContext(),
						OrganizationInfoActivity.class);
				// The tapped position indexes myOrganizations safely because the adapter only ever
				// shows either that whole list or its first three entries.
				t.putExtra(CommonIndentify.ViewDataIndentify,
						(Serializable) myOrganizations.get(arg2));
				startActivity(t);
			}
		};
	}

	@Override
	public void initData() {

		// Fresh lists replace any earlier ones, and the adapter is built around showOrganizations.
		myOrganizations = new ArrayList<RspQueryMyOrganizations>();

		showOrganizations = new ArrayList<RspQueryMyOrganizations>();

		advertisement = new ArrayList<RspAdvertisement>();

		selectStart = null;

		// Advances the carousel every 3000 ms once auto scroll starts.
		advertising_view_pager.setInterval(3000);

		organizationAdapter = new OrganizationAdapter(showOrganizations,
				getCurrentContext(), true);

		organization.setAdapter(organizationAdapter);
	}

	public void refreshData() {

		// A star set by an event is kept; otherwise the globally selected star is used, and with
		// neither nothing is requested.
		if (selectStart == null) {
			selectStart = FrameworkController.getSelectStart();
			if (selectStart == null) {
				return;
			}
		}

		// 获取明星动态
		addRequest(300014,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("groupId", selectStart.getGroupId());
					}
				}));

		// 获取用户所属组织
		if (UserInformation.getUserInfomation().getUserType() != 1) {
			addRequest(300043,
					CommonMethod
							.createRequestParams(new HashMap<String, Object>() {
								{
									put("userId", UserInformation
											.getUserInfomation().getUserId());
									put("groupId", selectStart.getGroupId());
								}
							}));
		}

		// 获取最活跃组织

		addRequest(300016,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("userId", UserInformation.getUserInfomation()
								.getUserId());
						put("groupId", selectStart.getGroupId());
					}
				}));

		queryAdvertisiement();
	}

	/**
	 * 查询广告
	 */
	private void queryAdvertisiement() {
		if (selectStart == null) {
			selectStart = new RspQueryAllStart();
		}
		// The ad area stays hidden until a non-empty ad response shows it again.
		adver_lay.setVisibility(View.GONE);
		addRequest(300019,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						if (selectStart != null)
							put("groupId", selectStart.getGroupId());
					}
				}));
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		// Changing the star replaces selectStart before refreshing, so every request uses the new
		// group id.
		if (data.getIndentify().equals(SelleViaBroadCast.ActionHomeChangeStart)) {

			selectStart = (RspQueryAllStart) data.getData();
			refreshData();
		} else if (data.getIndentify().equals(
				SelleViaBroadCast.ActionStartsFragmentRefreshData)) {

			refreshData();
		} else if (SelleViaBroadCast.ActionSwipeRefreshView.equals(data
				.getIndentify())) {
			// The carousel only auto scrolls when there is more than one ad to cycle through.
			if (advertisement.size() > 1) {
				advertising_view_pager.startAutoScroll();
			}
		}

	}

	@Override
	public void loadData(final Object viewData, int viewType) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);

		if (mResponse.indentify == 300016) {

			activitiestOrg = (RspActivitiest) getVolleyReponseData();
			// An empty object stands in for a missing response, so the label shows only the
			// resource prefix.
			if (activitiestOrg == null) {
				activitiestOrg = new RspActivitiest();
			}

			activitiest.setText(getResources().getString(
					R.string.most_active_organization)
					+ (CommonMethod.StringIsNullOrEmpty(activitiestOrg
							.getNickName()) ? "" : activitiestOrg.getNickName()));

		} else if (mResponse.indentify == 300043) {

			myOrganizations = (List<RspQueryMyOrganizations>) getVolleyReponseData();

			// With no organizations, the find entry replaces the joined list.
			if (myOrganizations == null || myOrganizations.size() == 0) {
				find_organization.setVisibility(View.VISIBLE);
				has_join_organization.setVisibility(View.GONE);
			} else {
				has_join_organization.setVisibility(View.VISIBLE);
				find_organization.setVisibility(View.GONE);

				// For example, with 5 organizations the first 3 are copied into showOrganizations,
				// and the toggle appears reading "展开" with a collapsed tag.
				if (myOrganizations.size() > defaultShowCount) {
					// showOrganizations is reused across responses, so it is cleared before the
					// first three are copied in.
					showOrganizations.clear();
					look_all_join_organization.setVisibility(View.VISIBLE);
					look_all_join_organization.setText("展开");
					look_all_join_organization.setTag(false);
					for (int i = 0; i < defaultShowCount; i++) {
						showOrganizations.add(myOrganizations.get(i));
					}
					organizationAdapter.changeData(showOrganizations);
				} else {
					organizationAdapter.changeData(myOrganizations);
					look_all_join_organization.setVisibility(View.GONE);
				}
			}

		} else if (300014 == mResponse.indentify) {
			List<RspStartsDynamic> d = (List<RspStartsDynamic>) getVolleyReponseData();

			// Clearing first makes each response replace the previous feed or placeholder instead
			// of stacking under it.
			start_view_pager.removeAllViews();
			// selectStart must be non-null here because its group id is stamped onto the feed's
			// current view.
			if (d != null && d.size() > 0 && selectStart != null) {
				cview = new cView(getCurrentContext(), d);

				cview.getCurrentView().setGroupId(selectStart.getGroupId());

				start_view_pager.addView(cview,
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
			} else {
				TextView tx = new TextView(getCurrentContext());
				// The dimension resource is in pixels while setTextSize expects sp, hence the
				// px2sp conversion.
				tx.setTextSize(WidgetController.px2sp(getCurrentContext(),
						getResources().getDimension(
								R.dimen.firstttitle_textsize)));
				tx.setTextColor(getResources().getColor(R.color.black_49));
				tx.setText("今日还未有任何动态");
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.CENTER_IN_PARENT);
				p.setMargins(20, 20, 20, 20);
				tx.setLayoutParams(p);
				start_view_pager.addView(tx);
			}
		}

		else if (300019 == mResponse.indentify) {
			// A null or empty result is swapped for an empty list, so later advertisement.size()
			// calls in getGlobalEvent stay valid.
			advertisement = (List<RspAdvertisement>) getVolleyReponseData();

			if (advertisement == null || advertisement.size() == 0) {
				advertisement = new ArrayList<RspAdvertisement>();
				adver_lay.setVisibility(View.GONE);
			} else {
				adver_lay.setVisibility(View.VISIBLE);

				// The page indicator is only shown when there are several pages.
				if (advertisement.size() > 1) {
					mIndicator.setVisibility(View.VISIBLE);
				} else {
					mIndicator.setVisibility(View.GONE);
				}

				advertising_view_pager.setAdapter(new ImagePagerAdapter(
						getCurrentContext(), advertisement));
				// The indicator is bound after the adapter is set, so it can read the page count.
				mIndicator.setViewPager(advertising_view_pager);
				if (advertisement.size() > 1) {
					advertising_view_pager.startAutoScroll();
				}
			}

		}

	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// A failed organization request falls back to the same "find organization" state as an
		// empty result.
		if (mResponse.indentify == 300043) {
			find_organization.setVisibility(View.VISIBLE);
			has_join_organization.setVisibility(View.GONE);
		} else
		/** 广告 **/
		if (300019 == mResponse.indentify) {
			// The ad area stays hidden when the ad request fails.
			adver_lay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent t;
		switch (v.getId()) {
		case R.id.activitiest:
			// 最活跃组织，打开组织信息
			if (activitiestOrg != null
					&& !CommonMethod.StringIsNullOrEmpty(activitiestOrg
							.getUserId())) {
				t = new Intent(getCurrentContext(),
						OrganizationInfoActivity.class);
				RspQueryMyOrganizations d = new RspQueryMyOrganizations();
				d.setUserId(activitiestOrg.getUserId());
				t.putExtra(CommonIndentify.ViewDataIndentify, d);
				startActivity(t);
			}
			break;
		case R.id.sns:

			t = new Intent(getCurrentContext(), SNSActivity.class);
			// selectStart is passed as is, including when it is still null.
			t.putExtra(CommonIndentify.ViewDataIndentify, selectStart);
			startActivity(t);
			break;
		case R.id.traval:

			// The itinerary needs a star with a group id; without one, a toast asks the user to
			// choose a star.
			if (selectStart != null
					&& !CommonMethod.StringIsNullOrEmpty(selectStart
							.getGroupId())) {
				t = new Intent(getCurrentContext(), FollowStrokeActivity.class);
				t.putExtra(CommonIndentify.ViewDataIndentify,
						selectStart.getGroupId());
				startActivity(t);
			} else {
				ToastUtils.showShort("你要看哪个明星的行程哦?");
			}

			break;
		case R.id.look_all_join_organization:
			// A true tag means expanded, so this click collapses the list back to the first-three
			// subset.
			if ((Boolean) look_all_join_organization.getTag()) {
				look_all_join_organization.setText("展开");
				look_all_join_organization.setTag(false);
				organizationAdapter.changeData(showOrganizations);
			} else {
				// With three or fewer organizations, the list is already complete, so only a toast
				// appears.
				if (myOrganizations.size() <= defaultShowCount) {
					ToastUtils.showShort("已展示所有组织~");
				} else {
					look_all_join_organization.setText("收起");
					look_all_join_organization.setTag(true);
					organizationAdapter.changeData(myOrganizations);
				}
			}
			break;
		case R.id.look_more_organization:
		case R.id.find_organization:
			// Both entries send the same global find-organization event with data 0 rather than
			// opening a screen here.
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionHomeFindOrganazation, 0));
			break;
		}
	}

}
