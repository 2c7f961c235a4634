/*
 * Screen for viewing and editing a delivery address. initData requests the saved address (300007),
 * onSuccess fills the fields from it, and the save button validates input and submits it (300008),
 * after which the screen closes. The region label is set either from a path delivered through
 * getGlobalEvent or from a three-column wheel dialog. That dialog reads a province→city→zone tree
 * cached in AppConstants.ADDRESS_LIST, which is built on a worker thread the first time and passed
 * back to the main thread through mHandler. The province, city and zone fields hold the current
 * selection that is sent on save.
 */
package com.hd.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltetia.bean.AddressData;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.Country;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.AppConstants;
import com.hd.adress.AreaActivity;
import com.hd.adress.CityActivity;
import com.hd.adress.ProvinceActivity;
import com.hd.net.response.RspReceiveAdress;
import com.hd.widget.city.AddressManager;
import com.hd.widget.city.WheelIntentParam;
import com.hd.widget.city.WheelViewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.StringUtils;
import cymenex.utils.ToastUtils;

/**
 * 收货信息
 */
public class AddressInfoActivity extends BaseRequestActivity implements
		View.OnClickListener {

	// 收货人
	private EditText user_name;
	// 手机号码
	private EditText user_tel;
	// 邮编
	private EditText user_youbian;
	// 所在地区
	private TextView user_address1;
	// 详细地址
	private EditText user_address2;

	/**
	 * Saved address from the 300007 response. countIndex uses it to preselect matching wheel
	 * entries.
	 */
	private RspReceiveAdress mReceiveInfo;

	/**
	 * Current region names. Every path that changes the selection updates them, and
	 * saveAddressInfo sends them as province, city and area.
	 */
	private String province;
	private String city;
	private String zone;
	private String address1;

	private WheelViewDialog wDialog;
	private WheelIntentParam mWheelIntentParam;

	private AddressManager manager;
	/**
	 * Name lists for the three wheel columns, in province, city, zone order.
	 */
	private List<List<String>> list;

	/**
	 * Positions in the tree. A province's getClist holds its cities, and each city's getClist
	 * holds its zones.
	 */
	private int provinceIndex = 0;
	private int cityIndex = 0;
	private int zoneIndex = 0;
	private WheelViewDialog.WheelEndFlingListener mWheelEndFlingListener = new WheelViewDialog.WheelEndFlingListener() {

		@Override
		public void EndFling(int selected, int posi) {
		}
	};

	/**
	 * posi is the column that moved. A new province resets city and zone to 0 and reloads both
	 * lower columns from that province's first city. For example, picking province 3 shows its
	 * cities, then the zones of city 0. A new city reloads only the zone column.
	 */
	private WheelViewDialog.WheelSelecteChangeListener mWheelSelecteChangeListener = new WheelViewDialog.WheelSelecteChangeListener() {

		@Override
		public void change(int selected, int posi) {
			if (posi == 0) {
				provinceIndex = selected;
				cityIndex = 0;
				zoneIndex = 0;
				wDialog.updateData(1, convertList(AppConstants.ADDRESS_LIST
						.get(selected).getClist()));
				wDialog.updateData(2, convertList(((AddressData) AppConstants.ADDRESS_LIST
						.get(selected).getClist().get(0)).getClist()));
				wDialog.updateSelect(1, cityIndex);
				wDialog.updateSelect(2, zoneIndex);
			} else if (posi == 1) {

				cityIndex = selected;
				zoneIndex = 0;

				wDialog.updateData(
						2,
						convertList(((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex)
								.getClist().get(selected)).getClist()));
				wDialog.updateSelect(2, zoneIndex);

			} else if (posi == 2) {

				zoneIndex = selected;

			}
			// Rebuilds the names from the indices and shows them. If a lookup throws, the indices
			// are printed and the label keeps its old text.
			try {
				province = AppConstants.ADDRESS_LIST.get(provinceIndex).getC();
				city = ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex).getClist()
						.get(cityIndex)).getC();
				zone = ((AddressData) ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex).getClist()
						.get(cityIndex)).getClist().get(zoneIndex)).getC();
				address1 = province + city + zone;
				address1 = AppConstants.ADDRESS_LIST.get(provinceIndex).getC()
						+ ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex)
								.getClist().get(cityIndex)).getC()
						+ ((AddressData) ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex)
								.getClist().get(cityIndex)).getClist()
								.get(zoneIndex)).getC();
				user_address1.setText(address1);
			} catch (Exception e) {
				System.out.println(provinceIndex + "==" + cityIndex + "==="
						+ zoneIndex);
				e.printStackTrace();
			}
		}
	};

	/**
	 * Created on the activity's thread, so message 1 from QueryCityDataThread is handled there.
	 * That is where the dialog and label may be touched safely. It repeats the cached-data setup
	 * in loadDBData and then closes the progress dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {

				countIndex();

				list.add(convertList(AppConstants.ADDRESS_LIST));
				list.add(convertList(AppConstants.ADDRESS_LIST.get(
						provinceIndex).getClist()));
				list.add(convertList(((AddressData) AppConstants.ADDRESS_LIST.get(
						provinceIndex).getClist().get(cityIndex)).getClist()));

				wDialog.loadMoreData(list, mWheelSelecteChangeListener,
						mWheelEndFlingListener);
				province = AppConstants.ADDRESS_LIST.get(provinceIndex).getC();
				city = ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex).getClist()
						.get(cityIndex)).getC();
				zone = ((AddressData) ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex).getClist()
						.get(cityIndex)).getClist().get(zoneIndex)).getC();
				address1 = province + city + zone;
				user_address1.setText(address1);
				wDialog.updateSelect(0, provinceIndex);
				wDialog.updateSelect(1, cityIndex);
				wDialog.updateSelect(2, zoneIndex);
				closeLoadingProgressDialog();
			}
		}
	};

	@SuppressWarnings("unchecked")
	private void loadDBData() {
		manager = AddressManager.getInstance(this);
		list = new ArrayList<List<String>>();
		if (AppConstants.ADDRESS_LIST.size() <= 0) {
			showProgressDialogCanceledOnTouchOutside("加载中...", false);
			Thread t = new Thread(new QueryCityDataThread());
			t.start();
		} else {

			countIndex();

			list.add(convertList(AppConstants.ADDRESS_LIST));
			list.add(convertList(AppConstants.ADDRESS_LIST.get(provinceIndex)
					.getClist()));
			list.add(convertList(((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex)
					.getClist().get(cityIndex)).getClist()));

			wDialog.loadMoreData(list, mWheelSelecteChangeListener,
					mWheelEndFlingListener);
			province = AppConstants.ADDRESS_LIST.get(provinceIndex).getC();
			city = ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex).getClist()
					.get(cityIndex)).getC();
			zone = ((AddressData) ((AddressData) AppConstants.ADDRESS_LIST.get(provinceIndex).getClist()
					.get(cityIndex)).getClist().get(zoneIndex)).getC();
			address1 = province + city + zone;
			user_address1.setText(address1);
			wDialog.updateSelect(0, provinceIndex);
			wDialog.updateSelect(1, cityIndex);
			wDialog.updateSelect(2, zoneIndex);
		}

	}

	/**
	 * Builds the whole tree from AddressManager. Five extra region names are appended after the
	 * database provinces, and each region is filled with its cities and zones.
	 */
	class QueryCityDataThread implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			List<String> provinces = manager.getProvinces();
			provinces.add("中国香港");
			provinces.add("中国澳门");
			provinces.add("中国台湾");
			provinces.add("马来西亚");
			provinces.add("新加坡");
			for (String province : provinces) {
				AddressData data = new AddressData();
				data.setC(province);
				List<AddressData> cList = new ArrayList<AddressData>();
				for (String city : manager.getCities(province)) {
					AddressData data1 = new AddressData();
					data1.setC(city);
					List<AddressData> zList = new ArrayList<AddressData>();
					for (String zone : manager.getZones(city)) {
						AddressData data2 = new AddressData();
						data2.setC(zone);
						zList.add(data2);
					}
					// A city with no zones gets a single " " zone, so zone index 0 always
					// resolves.
					if (zList.size() == 0) {
						AddressData empty = new AddressData();
						empty.setC(" ");
						zList.add(empty);
					}

					data1.setClist(zList);
					cList.add(data1);
				}

				// A province with no cities gets one " " placeholder whose child list is that same
				// cList. City index 0 and zone index 0 therefore both resolve to " ".
				if (cList.size() == 0) {
					AddressData empty = new AddressData();
					List<AddressData> zList = new ArrayList<AddressData>();
					zList.add(empty);
					empty.setC(" ");
					empty.setClist(cList);
					cList.add(empty);
				}
				data.setClist(cList);
				AppConstants.ADDRESS_LIST.add(data);
			}
			// Sent only after every province has been added, so the handler never sees a partial
			// tree.
			mHandler.sendEmptyMessage(1);

		}
	}

	/**
	 * Runs only when a saved province exists. Province is matched first, because the city and zone
	 * searches look inside the chosen branch. Matching ignores case. When nothing matches, the
	 * index keeps its previous value, which starts at 0.
	 */
	private void countIndex() {
		if (mReceiveInfo != null && !mReceiveInfo.getProvince().equals("")) {
			int i = 0;
			for (String s : convertList(AppConstants.ADDRESS_LIST)) {
				if (s.equalsIgnoreCase(mReceiveInfo.getProvince())) {
					provinceIndex = i;
					break;
				}
				i++;
			}
			i = 0;
			for (String s : convertList(AppConstants.ADDRESS_LIST
					.get(provinceIndex).getClist())) {
				if (s.equalsIgnoreCase(mReceiveInfo.getCity())) {
					cityIndex = i;
					break;
				}
				i++;
			}
			i = 0;
			for (String s : convertList(((AddressData) AppConstants.ADDRESS_LIST
					.get(provinceIndex).getClist().get(cityIndex)).getClist())) {
				if (s.equalsIgnoreCase(mReceiveInfo.getArea())) {
					zoneIndex = i;
					break;
				}
				i++;
			}
		}
	}

	/**
	 * Keeps tree order, so a name's position in the result equals its index in the tree.
	 */
	private List<String> convertList(List<AddressData> list) {
		List<String> result = new ArrayList<String>();
		for (AddressData address : list) {
			result.add(address.getC());
		}
		return result;
	}

	/**
	 * Opens the picker for the first missing level. An empty label or missing city opens the
	 * province list. A missing zone opens the city list for the province. A full address opens the
	 * area list with "province/city" built with File.separator.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_address1:
			if (CommonMethod.StringIsNullOrEmpty(user_address1.getText()
					.toString())) {
				startActivity(ProvinceActivity.class);
			} else if (CommonMethod.StringIsNullOrEmpty(city)) {
				startActivity(ProvinceActivity.class);
			} else if (CommonMethod.StringIsNullOrEmpty(zone)) {
				Intent intent = new Intent(this, CityActivity.class);
				intent.putExtra(CommonIndentify.ViewDataIndentify,
						province);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, AreaActivity.class);
				intent.putExtra(CommonIndentify.ViewDataIndentify,
						province + File.separator + city);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: name, phone, phone format, detail address. The first failure shows a
	 * toast and nothing is sent. Country.checkAllCorrect returns null for a valid number, or else
	 * a message that is shown. The postal code is read but not checked.
	 */
	private void saveAddressInfo() {
		String usernamestr = user_name.getText().toString();
		String usertelstr = user_tel.getText().toString();
		user_youbian.getText().toString();
		String userziliao = user_address2.getText().toString();
		if (StringUtils.isEmpty(usernamestr)) {
			ToastUtils.showShort("收货人姓名不能为空");
		} else if (StringUtils.isEmpty(usertelstr)) {
			ToastUtils.showShort("手机号码不能为空");
		} else {
			String telException = Country.checkAllCorrect(usertelstr);
			if (telException != null) {
				ToastUtils.showShort(telException);
			} else if (StringUtils.isEmpty(userziliao)) {
				ToastUtils.showShort("详细地址不能为空");
			} else {
				showLoadingProgressDialog();
				addRequest(
						300008,
						CommonMethod
								.createRequestParams(new HashMap<String, Object>() {
									{
										put("userId",
												UserInformation
														.getUserInfomation()
														.getUserId());
										put("name", user_name.getText());
										put("phone", user_tel.getText());

										put("postalCode", user_youbian.getText());
										// Region values come from the province, city and zone
										// fields, not from the label text.
										put("province", province);
										put("city", city);
										put("area", zone);
										put("details", user_address2.getText());
									}
								}));
			}
		}
	}

	/**
	 * 300007 fills the form, returning early if the response has no data. 300008 means the save
	 * succeeded, so the screen closes.
	 */
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (mResponse.indentify == 300007) {
			if (getVolleyReponseData() == null) {
				return;
			}
			// 加载收货地址
			updateUiAdress((RspReceiveAdress) getVolleyReponseData());
		}

		if (mResponse.indentify == 300008) {
			this.finish();
		}

	}

	/**
	 * Stores the response so countIndex can match it later, and sets the label by joining
	 * province, city and area with no separator.
	 */
	private void updateUiAdress(RspReceiveAdress adress) {
		if (adress != null) {
			mReceiveInfo = adress;
			user_name.setText(adress.getName());
			user_tel.setText(adress.getPhone());
			user_youbian.setText(adress.getPostalCode());
			user_address2.setText(adress.getDetails());
			user_address1.setText(adress.getProvince() + adress.getCity()
					+ adress.getArea());
			province = adress.getProvince();
			city = adress.getCity();
			zone = adress.getArea();
		}
	}

	@Override
	public void initTitle() {
		setTitleBarTitle("收货信息");
		setTitleBarLeftTextAndListener("取消", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressInfoActivity.this.finish();
			}
		});
		// The save button also hides the keyboard, whether or not validation passes.
		setTitleBarRightTextAndListener("保存", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAddressInfo();
				hideInput();
			}
		});

	}

	@Override
	public void initView() {
		setContentView(R.layout.sellevia_address_info);

		user_name = (EditText) findViewById(R.id.user_name);
		user_tel = (EditText) findViewById(R.id.user_tel);
		user_youbian = (EditText) findViewById(R.id.user_youbian);
		user_address1 = (TextView) findViewById(R.id.user_address1);
		user_address2 = (EditText) findViewById(R.id.user_address2);
		user_address1.setOnClickListener(this);

		// The 3 gives the dialog one column per level: province, city, zone.
		wDialog = new WheelViewDialog(this, 3);
	}

	@Override
	public void initData() {

		showLoadingProgressDialog();

		addRequest(
				300007,
				CommonMethod
						.createRequestParams(new HashMap<String, Object>() {
							{
								put("userId", UserInformation
										.getUserInfomation().getUserId());
							}
						}));
	}

	/**
	 * The event data is a path split on File.separator. Each present level clears the deeper ones
	 * before they are reassigned. For example, "A/B" gives province "A", city "B" and zone "", and
	 * the label shows "AB".
	 */
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (data.getIndentify().equals(SelleViaBroadCast.ActionSelectAdress)) {
			String adress = data.getData().toString();
			String[] s = adress.split(File.separator);
			String finalStr = "";
			for (int i = 0; i < s.length; i++) {
				finalStr = finalStr + s[i];
			}
			if (s.length > 0) {
				province = s[0];
				city = "";
				zone = "";
			}
			if (s.length > 1) {
				city = s[1];
				zone = "";
			}
			if (s.length > 2) {
				zone = s[2];
			}
			user_address1.setText(finalStr);
		}
	}
}
