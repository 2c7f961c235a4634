/*
 * Shows the backpack ticket passed in the intent and redeems it for a star and album name.
 * initData reads the ticket and fills the picture and name. A tap on use_now checks both fields
 * and sends one request. onSuccess matches that request, sends the update-user-info global event
 * and closes the screen.
 */
package cn.raltetia.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.hd.AppConstants;
import com.hd.net.response.RspBackPack;

import java.util.HashMap;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

/**
 * 专辑影集兑换券的使用：显示背包传来的卡券，填写明星名和专辑名后通过 300069 兑换
 */
public class ExchangeAlbumActivity extends BaseRequestActivity implements View.OnClickListener {

	private RspBackPack ticket;
	private ImageView detail_pic;
	private TextView detail_type, use_now;
	private EditText start_name, album_name;

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.exchange_album);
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
		setContentView(R.layout.activity_exchange_album);
		detail_pic = (ImageView) findViewById(R.id.detail_pic);
		detail_type = (TextView) findViewById(R.id.detail_type);
		start_name = (EditText) findViewById(R.id.start_name);
		album_name = (EditText) findViewById(R.id.album_name);
		use_now = (TextView) findViewById(R.id.use_now);
		use_now.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The ticket arrives as a serializable extra under ViewDataIndentify. Without it the
		// screen has nothing to redeem and closes.
		ticket = (RspBackPack) getIntent().getSerializableExtra(
				CommonIndentify.ViewDataIndentify);
		if (ticket == null) {
			finish();
			return;
		}
		detail_type.setText(ticket.getTickName());
		Glide.with(this).load(ticket.getTicketPictureUrl())
				.error(R.drawable.bk_card).crossFade().into(detail_pic);
	}

	@Override
	public void onClick(View v) {
		// The ticket check covers a click that lands after initData has already finished the
		// screen for a missing ticket.
		if (v.getId() != R.id.use_now || ticket == null)
			return;
		// Both names are trimmed, so a field holding only spaces counts as empty and is rejected
		// below.
		final String star = start_name.getText().toString().trim();
		final String album = album_name.getText().toString().trim();
		if (CommonMethod.StringIsNullOrEmpty(star)) {
			ToastUtils.showShort("请填写明星名字");
			return;
		}
		if (CommonMethod.StringIsNullOrEmpty(album)) {
			ToastUtils.showShort("请填写专辑名字");
			return;
		}
		hideInput();
		showLoadingProgressDialog();
		// The anonymous HashMap fills itself in an instance initializer. That is why star and
		// album are final locals. The map holds the user id, the ticket id and both names.
		addRequest(AppConstants.INDENTIFY_USE_ALBUM_TICKET,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("userId", UserInformation.getUserInfomation().getUserId());
						put("ticketId", ticket.getTicketId());
						put("starName", star);
						put("albumName", album);
					}
				}));
	}

	@Override
	public void onSuccess(MResponse response) {
		super.onSuccess(response);
		// onSuccess receives every request of this activity, so only the ticket-use response is
		// handled here.
		if (AppConstants.INDENTIFY_USE_ALBUM_TICKET == response.indentify) {
			ToastUtils.showLong("兑换成功~~");
			// Sends a global event with ActionUpdateUserInfomation and 0 before finishing.
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionUpdateUserInfomation, 0));
			finish();
		}
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}
}
