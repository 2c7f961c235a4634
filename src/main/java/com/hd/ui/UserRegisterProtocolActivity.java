/*
 * Terms-of-service screen: initView loads the raw resource register_knows as UTF-8 text into
 * protocol_content under a fixed title, and the back image in the title bar finishes the activity.
 */
package com.hd.ui;

import android.view.View;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.GlobalEventData;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class UserRegisterProtocolActivity extends BaseRequestActivity {

	/**
	 * Sizes the buffer from available() and reads it in one call. Try-with-resources closes the
	 * stream, and an IOException leaves the result as the empty string.
	 */
	private String getContentFromFile() {
		String content = "";
		try (InputStream is = getResources().openRawResource(R.raw.register_knows)) {
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			content = EncodingUtils.getString(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	@Override
	public void initTitle() {
		setTitleBarTitle("服务条款");
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	@Override
	public void initView() {
		setContentView(R.layout.user_register_protocol_view);
		TextView titleView = (TextView) findViewById(R.id.protocol_title);
		TextView contentView = (TextView) findViewById(R.id.protocol_content);
		
		titleView.setText("韩豆服务条款");
		
		contentView.setText(getContentFromFile());
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}
}
