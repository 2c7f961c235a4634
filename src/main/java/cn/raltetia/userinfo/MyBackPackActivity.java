/*
 * Shows the signed-in user's vouchers in a grid, loaded by request 300029 keyed by the user id.
 * Tapping a voucher opens an overlay with its picture, name, usage, amount and validity range. The
 * grid listener fills the overlay through setVoucher and stores the position in userPosition,
 * which the "use now" button later reads to choose between a direct redemption request (300067,
 * type 3) and opening ExchangeAlbumActivity (type 5). onSuccess refills the shared datas list for
 * 300029; after a redemption it broadcasts a user-info update and reloads the list. The back key
 * closes the overlay before it leaves the screen.
 */
package cn.raltetia.userinfo;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.pullview.base.VerticaGridView;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspBackPack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class MyBackPackActivity extends BaseRequestActivity implements View.OnClickListener {

	private VerticaGridView packList;
	private BackPackAdapter adapter;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place on each 300029
	 * response, so the adapter and userPosition index the same list object.
	 */
	private List<RspBackPack> datas;
	private RelativeLayout voucher_detail;
	private ImageView detail_pic;
	private TextView detail_type,detail_count,use_now,user_rule,user_time;

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.my_back_pack);
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_backpack);
		packList = (VerticaGridView) findViewById(R.id.packList);
		packList.setOnItemClickListener(lister);
		voucher_detail = (RelativeLayout) findViewById(R.id.voucher_detail);
		voucher_detail.setOnClickListener(this);
		detail_pic = (ImageView) findViewById(R.id.detail_pic);
		detail_type = (TextView)findViewById(R.id.detail_type);
		detail_count = (TextView)findViewById(R.id.detail_count);
		user_rule = (TextView)findViewById(R.id.user_rule);
		user_time = (TextView)findViewById(R.id.user_time);
		use_now = (TextView)findViewById(R.id.use_now);
		use_now.setOnClickListener(this);
	}
	
	/**
	 * Grid tap handler: shows the overlay, fills it for the tapped position and remembers that
	 * position for the "use now" action.
	 */
	private AdapterView.OnItemClickListener lister = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			voucher_detail.setVisibility(View.VISIBLE);
			setVoucher(position);
			userPosition = position;
		}
	};
	
	/**
	 * Index into datas of the voucher shown in the overlay; only a grid tap assigns it, and the
	 * use_now handler reads it, so it refers to whatever voucher was last opened.
	 */
	private int userPosition = 0;
	
	/**
	 * Every field is read from datas at position, so position must be a valid index into the
	 * current list; the picture falls back to bk_card if loading fails, and the amount is shown
	 * with an "x" prefix, e.g. amount 3 gives "x3".
	 */
	private void setVoucher(int position){
		Glide.with(this)
		.load(datas.get(position).getTicketPictureUrl())
		.error(R.drawable.bk_card)
		.crossFade()
		.into(detail_pic);
		detail_type.setText(datas.get(position).getTickName());
		user_rule.setText(datas.get(position).getUsage());
		detail_count.setText("x"+datas.get(position).getTicketAmount());
		// Validity line joins the converted produce and expire dates with " - "; either side
		// becomes "******" if it cannot be parsed.
		user_time.setText(getShortDate(datas.get(position)
				.getProduceDate()) + " - "
				+ getShortDate(datas.get(position).getExpireDate()));
		//类型1、2、4、6的卡券不显示"立即使用"
		if(datas.get(position).getTicketType() == 1
				|| datas.get(position).getTicketType() == 2
				|| datas.get(position).getTicketType() == 4
				|| datas.get(position).getTicketType() == 6){
			use_now.setVisibility(View.GONE);
		}else{
			use_now.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Parses with the format from CommonMethod.getDateFormat() and rebuilds the text as year 年
	 * month 月 day 日, adding 1 because Calendar months start at 0; e.g. a date parsed as 5 March
	 * 2016 gives "2016年3月5日". A ParseException yields "******" instead of propagating.
	 */
	private String getShortDate(String dateStr) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(CommonMethod.getDateFormat().parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
			return "******";
		}
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月"
				+ c.get(Calendar.DAY_OF_MONTH) + "日";

	}

	@Override
	public void initData() {
		// The adapter gets this same list instance before the first request, so the later
		// clear/addAll in onSuccess reaches it through changeData.
		datas = new ArrayList<RspBackPack>();
		adapter = new BackPackAdapter(datas, this);
		packList.setAdapter(adapter);
		showLoadingProgressDialog();
		requestData();
	}

	/**
	 * Sends the voucher-list request for the signed-in user; called at startup and again after a
	 * successful redemption.
	 */
	private void requestData() {
		addRequest(300029, 
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
			{
				put("userId", UserInformation.getUserInfomation().getUserId());
			}
		}));
	}

	@Override
	public void getGlobalEvent(GlobalEventData arg0) {

	}

	@Override
	public void onSuccess(MResponse response) {
		super.onSuccess(response);
		//卡券列表请求
		if(300029 == response.indentify){
			// Clearing and adding keeps the list reference the adapter already holds, rather than
			// swapping in the response list.
			datas.clear();
			datas.addAll((List<RspBackPack>)getVolleyReponseData());
			adapter.changeData(datas);
		}else if(300067 == response.indentify){
			ToastUtils.showLong("兑换成功~~");
			// After a redemption, user-info listeners are told to refresh, and the list is
			// reloaded so the changed amounts show.
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionUpdateUserInfomation, 0));
			requestData();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//隐藏卡券详情
		case R.id.voucher_detail:
			voucher_detail.setVisibility(View.GONE);
			break;
		//立即使用
		case R.id.use_now:
			// The overlay closes first; ticket types other than 3 and 5 then do nothing more.
			voucher_detail.setVisibility(View.GONE);
			//类型3：直接兑换
			if(datas.get(userPosition).getTicketType() == 3){
				// Direct redemption sends the selected voucher's id and its whole ticketAmount.
				addRequest(300067,
						CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("userId", UserInformation
										.getUserInfomation().getUserId());
								put("ticketId",
										datas.get(userPosition).getTicketId());
								put("ticketAmount",
										datas.get(userPosition).getTicketAmount());

							}
						}));
			}else if(datas.get(userPosition).getTicketType() == 5){ //专辑影集兑换券
				Intent intent = new Intent(this,ExchangeAlbumActivity.class);
				// The selected RspBackPack is passed whole under ViewDataIndentify for the album
				// exchange screen.
				intent.putExtra(CommonIndentify.ViewDataIndentify,datas.get(userPosition));
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true when it only hides a visible overlay, consuming the key so the
		// activity stays open; every other case defers to the superclass.
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(voucher_detail.getVisibility() == View.VISIBLE){
				voucher_detail.setVisibility(View.GONE);
				flag = true;
			}else{
				flag =super.onKeyDown(keyCode, event);
			}
		}else{
			flag =super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
