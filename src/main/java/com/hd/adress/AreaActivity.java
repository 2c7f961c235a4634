/*
 * Last step of the address picker: it reads a "province/city" path from the intent, titles the
 * screen with its last segment and loads that city's zones from AddressManager on a background
 * thread. Picking a zone broadcasts ActionSelectAdress with the path plus the zone; when the city
 * has no zones, the bare path is broadcast instead. That event arriving in getGlobalEvent finishes
 * the activity, and back returns to CityActivity for the province segment.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cymenex.SelleViaBroadCast;

/**
 * 地区
 *
 */
public class AreaActivity extends BaseRequestActivity {

	VerticalListView list;
	AdressAdapter adapter;
	List<String> datas;
	
	Handler handler = new Handler();
	
	String city = "";
	
	AddressManager manager;
	
	@Override
	public void initTitle() {
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent t = new Intent(AreaActivity.this, CityActivity.class);
				t.putExtra(CommonIndentify.ViewDataIndentify, city.split(File.separator)[0]);
				// CLEAR_TOP with SINGLE_TOP brings back an existing CityActivity below this one
				// instead of stacking a new copy.
				t.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(t);
				finish();
			}
		});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_select_adress);
		
		list = (VerticalListView) findViewById(R.id.list);
		
		list.setSelector(R.drawable.item_selector);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// For example, path "A/B" and picked zone C broadcast "A/B/C", with File.separator
				// as the joiner.
				sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSelectAdress, city + File.separator + datas.get(arg2)));
			}
		});
	}

	@Override
	public void initData() {
		city = getIntent().getExtras().getString(CommonIndentify.ViewDataIndentify);
		
		setTitleBarTitle(city.split(File.separator)[city.split(File.separator).length - 1]);
		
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
				manager = AddressManager.getInstance(AreaActivity.this);
				// Zones are looked up by the last path segment only, the city name; datas is
				// replaced by the result, not the list the adapter was built with.
				datas = manager.getZones(city.split(File.separator)[city.split(File.separator).length - 1]);
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if(datas != null && datas.size() != 0){
					adapter.changeData(datas);
				}else{
					sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSelectAdress, city));
				}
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
