/*
 * Lets the user pick one or more entries from a grid filled by request 300003, then submits the
 * picked group IDs with request 300083 and opens HomeActivity. initData fires the load. onSuccess
 * fills datas, records the entries already selected on the server in source and locks them so the
 * item click listener cannot deselect them. The "完成" button collects the selected IDs into check.
 * When the screen was opened with the cancel flag, the 300083 success path compares check with
 * source and broadcasts a subscription change only if they differ.
 */
package com.hd.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.caltevan.pullview.base.VerticaGridView;
import cn.raltetia.home.HomeActivity;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.adapter.RecommendStartsAdapter;
import com.hd.net.response.RspFirstSubscribe;
import com.hd.widget.RecommendStartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class RecommendStartActivity extends BaseRequestActivity {
	private VerticaGridView list;
	private List<RspFirstSubscribe> datas;
	private RecommendStartsAdapter adapter;
	private List<String> check = new ArrayList<String>(); //选择以后给后台的数据
	private List<String> source = new ArrayList<String>();//缓存以前的选择，用于判断选择是否改变
	/**
	 * Read from the intent extra in initTitle: true shows a back button and enables the change
	 * broadcast after submit, false hides the left title bar.
	 */
	boolean needCancel = false; 
	@Override
	public void initTitle() {
		setTitleBarTitle("我的明星");
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			needCancel = getIntent().getExtras().getBoolean(CommonIndentify.ViewDataIndentify);
		}
		if(needCancel){
			showAndHideLeftTitleBar(true);
			 setTitleBarLeftImageAndListener(R.drawable.btn_back,  new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			}) ;
		}else{
			showAndHideLeftTitleBar(false);
		}
		setTitleBarRightTextAndListener("完成", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt on every tap, so the list sent as starList and later compared in
				// onSuccess holds only what is selected at the moment of this tap.
				check = new ArrayList<String>();
				for(RspFirstSubscribe d:datas)
					if(d.isSelected())
						check.add(d.getGroupId());
				// An empty selection is rejected with a toast and no request is sent, so at least
				// one entry is always submitted.
				if(check.size()==0)
					ToastUtils.showShort("必须要选择一个明星哦！");
				else{
					showLoadingProgressDialog();
					addRequest(300083, CommonMethod.createRequestParams(new HashMap<String, Object>(){
						{
							put("userId", UserInformation.getUserInfomation().getUserId());
							put("userType", UserInformation.getUserInfomation().getUserType());
							put("starList", check);
							put("originalList", source);
						}
					}));
				}
				
			}
		});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_recommend_start);
		list = (VerticaGridView) findViewById(R.id.list);
		list.setOnItemClickListener(lister);
		list.setSelector(R.color.transparent);
	}

	@Override
	public void initData() {
		datas = new ArrayList<RspFirstSubscribe>();
		adapter = new RecommendStartsAdapter(datas, this);
		list.setAdapter(adapter);
		addRequest(300003, CommonMethod.createRequestParams(new HashMap<String, Object>(){
			{
				put("userId", UserInformation.getUserInfomation().getUserId());
			}
		}));
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (300083 == mResponse.indentify) {
			if(needCancel){
				// Equal sizes still need a membership check, for example source [a,b] and check
				// [a,c] has c missing, so change is true; different sizes always count as a
				// change.
				if(source.size()==check.size()){//判断是否要改
					boolean change = false;
					for(String s:check)
						if(!source.contains(s))
							change = true;
					if(change)
						sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSubscribeChange,check));
				}else{
					sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSubscribeChange,check));
				}
			}
			startActivity(HomeActivity.class);
			finish();
		}else if (300003 == mResponse.indentify) {
			List<RspFirstSubscribe> rb = (List<RspFirstSubscribe>) this.getVolleyReponseData();
			// A null or empty response leaves the current list and adapter unchanged.
			if (rb != null && rb.size() > 0) {
				datas.clear();
				datas.addAll(rb);
				adapter.changeData(datas);
				// source keeps the server-side selection so the submit step can send it as
				// originalList and the success step can detect a change.
				for(RspFirstSubscribe t:datas)
					if(t.isSelected())
						source.add(t.getGroupId());
				// Locking pre-selected entries is what makes the click listener refuse to deselect
				// them.
				for(RspFirstSubscribe t:datas)
					if(t.isSelected())
						t.setDisAbleCancel(true);
					
			}
		}
	}
	
	private AdapterView.OnItemClickListener lister = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The toggle is skipped only when the entry is both selected and locked, so newly
			// picked entries can still be unpicked but server-side ones cannot.
			if (view instanceof RecommendStartItem&&(!datas.get(position).isSelected()||!datas.get(position).isDisAbleCancel())) {
				((RecommendStartItem) view).changeCheck();
			}
		}
	};
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}
}
