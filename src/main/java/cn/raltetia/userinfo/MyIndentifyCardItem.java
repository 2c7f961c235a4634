/*
 * A single identity-card row showing the star's name and a circular logo. initView inflates
 * my_indentifycard_item and finds both views; loadData casts the given object to
 * RspIndentifyCards, keeps it in datas and fills the views from it.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspIndentifyCards;

public class MyIndentifyCardItem extends BaseRequestLinerLayout {

	private CircularImage card_lgo;
	private TextView start_name;
	private RspIndentifyCards datas;

	public MyIndentifyCardItem(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.my_indentifycard_item);
		card_lgo = (CircularImage) findViewById(R.id.card_lgo);
		start_name = (TextView) findViewById(R.id.start_name);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData arg0) {

	}

	@Override
	public void loadData(Object obj, int type) {
		// obj must be an RspIndentifyCards, or the cast throws; the type argument is not used.
		datas = (RspIndentifyCards) obj;
		start_name.setText(datas.getStarName());
		// Glide gets the current context cast to Activity, so this view must be created with an
		// Activity context.
		Glide.with(((Activity) getCurrentContext()))
		.load(datas.getStarLogo())
		.placeholder(R.drawable.kongbaiyuan)
		.error(R.drawable.kongbaiyuan)
		.crossFade()
		.into(card_lgo);
	}

}
