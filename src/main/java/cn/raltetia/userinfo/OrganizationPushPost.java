/*
 * Dialog body for pushing a post through an organization. It inflates a text field with push and
 * cancel buttons and exposes them through getters, so the caller can read the text and attach its
 * own click handling.
 */
package cn.raltetia.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.GlobalEventData;

/**
 * 通过组织推送帖子
 */
public class OrganizationPushPost extends BaseRequestLinerLayout implements View.OnClickListener{
	private TextView push;
	private TextView cancel;
	private EditText push_content;
	
	public EditText getPush_content() {
		return push_content;
	}
	public void setPush_content(EditText push_content) {
		this.push_content = push_content;
	}
	public TextView getPush() {
		return push;
	}
	public void setPush(TextView push) {
		this.push = push;
	}
	public TextView getCancel() {
		return cancel;
	}
	public void setCancel(TextView cancel) {
		this.cancel = cancel;
	}

	public OrganizationPushPost(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {}

	@Override
	public void initView() {
		// The views are looked up from rootView after inflation, so every getter returns null
		// until initView has run.
		setContentView(R.layout.organization_push_post);
		push = (TextView) rootView.findViewById(R.id.push);
		cancel = (TextView) rootView.findViewById(R.id.cancel);
		// These listeners route to onClick below, but a caller that sets its own listener on push
		// or cancel replaces them.
		push.setOnClickListener(this);
		cancel.setOnClickListener(this);
		push_content = (EditText) rootView.findViewById(R.id.push_content);
	}

	@Override
	public void initData() {}

	@Override
	public void getGlobalEvent(GlobalEventData data) {}
	@Override
	public void loadData(Object obj, int i) {}
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.push:

			break;
		case R.id.cancel:
			
			break;
		default:
			break;
		}
		
	}

}
