/*
 * Middle step of the address picker: it reads a province name from the intent, shows it as the
 * title and loads its cities from AddressManager off the main thread. Picking a city opens
 * AreaActivity with "province/city" joined by File.separator. If the province has no cities, the
 * province alone is broadcast as ActionSelectAdress, and that event finishes this activity when it
 * arrives in getGlobalEvent.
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
 * 城市
 *
 */
public class CityActivity extends BaseRequestActivity {

	VerticalListView list;
	AdressAdapter adapter;
	List<String> datas;
	
	Handler handler = new Handler();
	
	String province = "";
	
	AddressManager manager;
	
	@Override
	public void initTitle() {
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back opens a ProvinceActivity and then finishes this one, so the province list
				// is shown again.
				Intent t = new Intent(CityActivity.this, ProvinceActivity.class);
				t.putExtra(CommonIndentify.ViewDataIndentify, province);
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
				Intent t = new Intent(CityActivity.this, AreaActivity.class);
				// Builds the path AreaActivity splits later, e.g. province A and city B give
				// "A/B".
				t.putExtra(CommonIndentify.ViewDataIndentify, province + File.separator + datas.get(arg2));
				startActivity(t);
			}
		});
	}

	@Override
	public void initData() {
		province = getIntent().getExtras().getString(CommonIndentify.ViewDataIndentify);
		
		setTitleBarTitle(province);
		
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
				manager = AddressManager.getInstance(CityActivity.this);
				// Replaces the empty list the adapter was created with; the item listener reads
				// this field, so rows and clicks index the same list once changeData runs.
				datas = manager.getCities(province);
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if(datas != null && datas.size() != 0){
					adapter.changeData(datas);
				}else{
					sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSelectAdress, province));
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
