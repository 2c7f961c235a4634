/*
 * Grid cell for one backpack ticket: it shows the ticket picture and its amount, and sizes the
 * picture so two columns fit the screen width.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspBackPack;
import com.hd.utils.ScreenUtil;
import com.hd.utils.WidgetController;

public class PackItem extends BaseRequestLinerLayout {
	private ImageView cardImage;
	private RspBackPack datas;
	private TextView card_count;
	private TextView cardName;

	public PackItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int i) {
		datas = (RspBackPack) obj;
		// The amount is prefixed with x, so 3 shows as x3.
		card_count.setText("x"+datas.getTicketAmount());
		Glide.with((Activity) getCurrentContext()).load(datas.getTicketPictureUrl())
				.placeholder(R.drawable.big_error_load)
				.error(R.drawable.big_error_load).crossFade()
				.into(cardImage);
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.pack_item);
		cardImage = (ImageView) rootView.findViewById(R.id.cardImage);
		card_count = (TextView) rootView.findViewById(R.id.card_count);
		// 两列排列，图片按 286:156 的宽高比显示
		int width = (ScreenUtil.getWinSize(getCurrentContext())[0]-WidgetController.dip2px(getCurrentContext(), 30.0f))/2;
		// Worked example: on a 1080 px screen where dip2px gives 90 px for 30 dp, each column is
		// (1080 - 90) / 2 = 495 px and the image is 495 * 156 / 286 = 270 px tall. Integer
		// division drops odd pixels.
		cardImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (width*156f/286f)));
	}

	@Override
	public void initData() {
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}
}
