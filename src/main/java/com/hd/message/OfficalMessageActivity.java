/*
 * A screen that lists official chat messages. The title bar gets a back button that finishes the
 * activity, and initData loads every official message from MessageManager into an
 * OfficalMessageAdapter. The list is then scrolled to its last entry.
 */
package com.hd.message;

import android.view.View;

import cn.caltevan.pullview.base.VerticalListView;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.GlobalEventData;

import com.sellevia.chat.ChatMessage;
import com.sellevia.chat.MessageManager;

import java.util.List;

public class OfficalMessageActivity extends BaseRequestActivity {
	private VerticalListView list;
	private OfficalMessageAdapter adapter;
	private List<ChatMessage> datas;

	@Override
	public void initTitle() {
		setTitleBarTitle("官方消息");
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_offical_message);
		list = (VerticalListView) findViewById(R.id.list);
	}

	@Override
	public void initData() {
		datas=MessageManager.getinstance(this).queryForAllOfficalMessage();
		adapter=new OfficalMessageAdapter(datas, this);
		list.setAdapter(adapter);
		// The size guard avoids calling setSelection(-1) on an empty list.
		if (datas.size()>0) {
			list.setSelection(datas.size()-1);
		}
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}



}
