/*
 * Screen describing how points are earned, with the text chosen by the stored user's type. Type 1
 * gets the org_get_score resource and its own title, and any other type gets user_get_score. It
 * reuses the terms layout, and the back image in the title bar finishes the activity.
 */
package com.hd.ui;

import android.view.View;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class UserRewordsProtocolActivity extends BaseRequestActivity {

	/**
	 * Same one-read UTF-8 loading as the terms screen, but the stream is closed in finally, with
	 * close errors printed. An IOException returns the empty string.
	 */
	private String getContentFromFile() {
		String content = "";
		InputStream is = null;
		try {
			
			// user type 1 is an organization
			if (UserInformation.getUserInfomation().getUserType() == 1) {
				is = getResources().openRawResource(R.raw.org_get_score);
			} else {
				is = getResources().openRawResource(R.raw.user_get_score);
			}
			
			
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			content = EncodingUtils.getString(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}

	@Override
	public void initTitle() {
		setTitleBarTitle("用户制度");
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
		
		// Uses the same user-type test as getContentFromFile, so the title and the text come from
		// matching branches.
		if (UserInformation.getUserInfomation().getUserType() == 1) {
			titleView.setText("组织豆币获取方式");
		} else {
			titleView.setText("用户豆币获取方式");
		}
		
		contentView.setText(getContentFromFile());
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}
}
