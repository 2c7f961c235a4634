/*
 * First step of the address picker: it loads every province from AddressManager on a background
 * thread, appends two fixed entries and shows them under a fixed title. Picking one opens
 * CityActivity with that name as the extra. An ActionSelectAdress event arriving in getGlobalEvent
 * finishes this screen, as in the later steps.
 */
package com.hd.adress;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.caltevan.pullview.base.VerticalListView;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.hd.widget.city.AddressManager;

import java.util.ArrayList;
import java.util.List;

import cymenex.SelleViaBroadCast;

/**
 * 省份
 *
 */
public class ProvinceActivity extends BaseRequestActivity {

	VerticalListView list;
	AdressAdapter adapter;
	List<String> datas;
	
	Handler handler = new Handler();
	
	AddressManager manager;
	
	@Override
	public void initTitle() {
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setTitleBarTitle("省");
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_select_adress);
		
		list = (VerticalListView) findViewById(R.id.list);
		
		list.setSelector(R.drawable.item_selector);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent t = new Intent(ProvinceActivity.this, CityActivity.class);
				t.putExtra(CommonIndentify.ViewDataIndentify, datas.get(arg2));
				startActivity(t);
			}
		});
	}

	@Override
	public void initData() {
		datas = new ArrayList<String>();
		adapter = new AdressAdapter(datas, this);
		list.setAdapter(adapter);
		
		new AsyncTask<Void, Void, Boolean>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				manager = AddressManager.getInstance(ProvinceActivity.this);
				datas = manager.getProvinces();
				// The two extra entries are added on the background thread, before onPostExecute
				// hands the list to the adapter.
				datas.add("马来西亚");
				datas.add("新加坡");
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Unlike the later steps there is no empty check: the list is shown even if it
				// holds only the two added entries.
				adapter.changeData(datas);
			}
		}.execute();
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if(data.getIndentify().equals(SelleViaBroadCast.ActionSelectAdress)){
			finish();
		}
	}
	
}
