/*
 * A single message-list row: initView inflates the message_item layout and finds its child views,
 * and loadData fills them from a ChatMessage with nickname, formatted date, content, unread badge
 * and avatar. loadData writes to the views found in initView, so those must be set first.
 */
package cn.raltetia.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;
import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sellevia.chat.ChatMessage;

public class MessageItem extends BaseRequestReleaLayout {
	private ChatMessage datas;
	private CircularImage message_icon;
	private TextView message_icon_name,create_time,message_content;
	private BGABadgeLinearLayout message_count;
	
	public MessageItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int pos) {
		// The object must be a ChatMessage; MessageAdapter passes the item at this row's position.
		datas=(ChatMessage)obj;
		message_icon_name.setText(datas.getNickName());
		create_time.setText(CommonMethod.getCommonDataString(datas.getCreateDate()));
		message_content.setText(datas.getChatContent());
		
		// A count of 0 hides the badge; otherwise it shows the count as text, e.g. 5 gives "5".
		if (datas.getCount()==0) {
			message_count.setVisibility(View.GONE);
		}else {
			message_count.setVisibility(View.VISIBLE);
			message_count.showTextBadge(datas.getCount()+"");
		}

		// The current context is cast to Activity for Glide, with the same placeholder used while
		// loading and on error.
		RequestManager mRequestManager = Glide.with((Activity)getCurrentContext());
		mRequestManager.load(datas.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(message_icon);
	}

	@Override
	public void initTitle() {
		
	}

	@Override
	public void initView() {
		// Sets the row layout first, so the lookups below find their views in rootView.
		this.setContentView(R.layout.message_item);
		message_icon=(CircularImage)rootView.findViewById(R.id.message_icon);
		message_icon_name=(TextView)rootView.findViewById(R.id.message_icon_name);
		create_time=(TextView)rootView.findViewById(R.id.create_time);
		message_content=(TextView)rootView.findViewById(R.id.message_content);
		message_count=(BGABadgeLinearLayout)rootView.findViewById(R.id.message_count);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void getGlobalEvent(GlobalEventData obj) {
		
	}

}
