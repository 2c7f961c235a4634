/*
 * Shows a series of drawable resources passed as an int array extra, moving to the next one on
 * each tap and closing the screen after the last.
 */
package com.hd.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;

public class TipsActivity extends Activity{
	private ImageView tipImage;
	private int clickTimes = 0;
	private int[]datas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tips_activity);
		// datas[0] is read right away, so the extra must hold at least one resource id.
		datas = getIntent().getIntArrayExtra(CommonIndentify.ViewDataIndentify);
		tipImage = (ImageView)findViewById(R.id.tipImage);
		tipImage.setOnClickListener(click);
		tipImage.setBackgroundResource(datas[0]);
	}
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With three images, taps one and two show indices 1 and 2, and the third tap finishes
			// the activity.
			clickTimes++;
			if(datas.length>clickTimes)
				tipImage.setBackgroundResource(datas[clickTimes]);
			else finish();
		
			
		}
	};
}
