/*
 * Shows and edits the signed-in user's profile. initData asks the server for the profile (request
 * 300009), and onSuccess routes each reply by its indentify value. A 300009 reply fills the views
 * through updateui. The Save button sends request 300012 with the current text of the name, sex,
 * date and benming views. When that request succeeds, the returned fields are stored in
 * UserInformation, a nickname-change event is broadcast and the screen closes. Sex and birthday
 * are edited in dialogs that write back into their views, and sex_str is the state that updateui
 * and the sex dialog share.
 */
package com.hd.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.net.response.RspUserInfomation;
import com.hd.utils.ConvertDate;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.StringUtils;
import cymenex.utils.ToastUtils;

public class UserManageActivity extends BaseRequestActivity implements OnClickListener{
	private TextView user_sex,user_date,user_change_password,user_name,user_tel,user_benming;	
	/**
	 * Null until a loaded profile has a gender or an item is tapped in the sex dialog. It decides
	 * which item the dialog preselects and what the confirm button shows.
	 */
	String sex_str = null;
	String user_title_str = null;
	/**
	 * Reused each time the date dialog opens. If the date text cannot be parsed, it keeps the last
	 * date set, which at first is the time the activity was created.
	 */
	Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
	/**
	 * Text of the date view when the picker opened. It stays the dialog title while the user
	 * scrolls through dates.
	 */
	String userdatestr2;
	private RelativeLayout full_lay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.user_manager);
		setTitleBarLeftImageAndListener(R.drawable.btn_back, new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The values sent are whatever the views show now, so dialog edits are included only once
		// they have reached the views. They go into the map as CharSequence, not String.
		setTitleBarRightTextAndListener("保存", false, new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				addRequest(300012, 
						CommonMethod.createRequestParams(
								new HashMap<String, Object>(){{
									put("userId", UserInformation.getUserInfomation().getUserId()); 
									put("nickName", user_name.getText());
									put("gender", user_sex.getText());
									put("birthday", user_date.getText());
									put("thisLife", user_benming.getText());
								}}));
			}
		});
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_user_manage);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		full_lay=(RelativeLayout) findViewById(R.id.full_lay);
		user_sex=(TextView) findViewById(R.id.user_sex);
		user_sex.setOnClickListener(this);
		user_date=(TextView) findViewById(R.id.user_date);
		user_date.setOnClickListener(this);
		user_change_password=(TextView) findViewById(R.id.change_password);
		user_change_password.setOnClickListener(this);
		// The address row has no field because onClick only needs its id.
		findViewById(R.id.shouwhuo_dizhi_layout).setOnClickListener(this);
		user_name=(TextView)findViewById(R.id.user_name);
		user_tel=(TextView)findViewById(R.id.user_tel);
		user_benming=(TextView)findViewById(R.id.user_benming);
		
		full_lay.setFocusableInTouchMode(true);
		//初始化视图
	}

	@Override
	public void initData() {
		// The 300009 reply is handled in onSuccess. Until then the phone view shows the stored
		// user id, which updateui replaces with the returned phone.
		addRequest(300009, 
				CommonMethod.createRequestParams(
						new HashMap<String, Object>(){{put("userId", UserInformation.getUserInfomation().getUserId());}})
				);
		
		user_tel.setText(UserInformation.getUserInfomation().getUserId());
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		
		// A null response body ends handling quietly, and the views keep their earlier text.
		if(300009 == mResponse.indentify){
			if(getVolleyReponseData() == null){
				return;
			}
			RspUserInfomation user_info = (RspUserInfomation)getVolleyReponseData();
			updateui(user_info);
		}
		if(300012 == mResponse.indentify){
			if(getVolleyReponseData() == null){
				return;
			}
			
			RspUserInfomation user_info = (RspUserInfomation)getVolleyReponseData();
			// Stores the values the server returned, not the values that were sent.
			UserInformation.saveUserInfomation("nickName", user_info.getNickName());
			UserInformation.saveUserInfomation("gender", user_info.getGender());
			UserInformation.saveUserInfomation("birthday", user_info.getBirthday());
			UserInformation.saveUserInfomation("thisLife", user_info.getThisLife());
			
			sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionChangeNickName, 0));
			
			finish();
		}
	}

	private void updateui(RspUserInfomation data) {
		user_name.setText(data.getNickName());
		user_date.setText(data.getBirthday());	
		
		// Loading a profile sets the field, so the choice dialog preselects the loaded value.
		// The field also changes when an item is tapped in the choice dialog.
		sex_str = data.getGender();
		// An empty gender leaves the sex view unchanged. Only "男" and "女" get an icon, and any
		// other non-empty text is shown without one.
		if(!StringUtils.isEmpty(sex_str)){
			
		user_sex.setText(sex_str);
		
		if("男".equals(sex_str)){
			Drawable drawable = getResources().getDrawable(R.drawable.icon_male);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			user_sex.setCompoundDrawables(drawable, null, null, null);
		}
		if("女".equals(sex_str)){
			Drawable drawable = getResources().getDrawable(R.drawable.icon_female);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			user_sex.setCompoundDrawables(drawable, null, null, null);
		}
		}
		user_tel.setText(data.getPhone());
		user_benming.setText(data.getThisLife());
	}

	void showSex(){
		// Item order fixes the index, 0 for "男" and 1 for "女". A null or unknown sex_str
		// preselects index 0.
		final String[] lang = {"男","女"};
		int sex_check = 0;
		if("男".equals(sex_str)){
			sex_check = 0;
		}
		
		if("女".equals(sex_str)){
			sex_check = 1;		
		}
		
		new AlertDialog.Builder(this,R.style.Lightdialog).setTitle("性别修改").setSingleChoiceItems(lang, sex_check, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A tap only records the choice. The view changes only when "确定" is pressed.
				sex_str = lang[which];
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(!StringUtils.isEmpty(sex_str)){
					user_sex.setText(sex_str);
					if("男".equals(sex_str)){
						Drawable drawable = getResources().getDrawable(R.drawable.icon_male);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						user_sex.setCompoundDrawables(drawable, null, null, null);
					}
					if("女".equals(sex_str)){
						Drawable drawable = getResources().getDrawable(R.drawable.icon_female);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						user_sex.setCompoundDrawables(drawable, null, null, null);
					}
					}
			}
		}).show();
	}
	
	
	void show_date(){
		
		String userDateStr =user_date.getText().toString();
		// The text is parsed with ConvertDate. On a null result the calendar is left as it was, so
		// the picker opens on the previous date.
		Date userDate=ConvertDate.strToDate(userDateStr);
		if(userDate!=null){
			dateAndTime.setTime(userDate);
		}
		userdatestr2=userDateStr;
		
		
		OnDateSetListener dateSetListener=new OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker dp, int year, int monthOfYear,int dayOfMonth) {
				dateAndTime.set(Calendar.YEAR, year);
				dateAndTime.set(Calendar.MONTH, monthOfYear);
				dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);	
				Date date2=dateAndTime.getTime();
				// A date after the current moment shows a toast and leaves the view unchanged. For
				// example, picking tomorrow keeps the old birthday text.
				if(date2.after(new Date())) {
					ToastUtils.showShort("生日设置不能超过当前日期");
				} else {
					user_date.setText(ConvertDate.dateToStr(dateAndTime.getTime()));
				}
			}
		};
			
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so it is
		// passed without adjustment.
		DatePickerDialog dataPicker= new MyDatePickerDialog(this, R.style.Lightdialog, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
		dataPicker.show();
		
		
	}
	/**
	 * A date picker that keeps the birthday text from when it opened as its title, set in the
	 * constructor and again after every date change.
	 */
	class MyDatePickerDialog extends DatePickerDialog{
		public MyDatePickerDialog(Context context, int theme,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, theme, callBack, year, monthOfYear, dayOfMonth);
			setTitle(userdatestr2);
		}
		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// Runs after super.onDateChanged, so this title replaces any title the base class sets
			// for the new date.
			setTitle(userdatestr2);
		}
		@Override
		protected void onStop() {
		}
		
	}

	
	@Override
	public void onClick(View view) {
		  switch (view.getId()) {
		case R.id.user_sex:
			showSex();
			break;
		case R.id.user_date:
			show_date();
			break;
		case R.id.change_password:
			startActivity(ChangePassWordActivity.class);
			break;
		case R.id.shouwhuo_dizhi_layout:
			Intent address_intent=new Intent(this, AddressInfoActivity.class);
			// The whole UserInformation object goes under the "data" key, so it must be a type
			// that putExtra accepts, Serializable or Parcelable.
			address_intent.putExtra("data", UserInformation.getUserInfomation());
			startActivity(address_intent);
			break;

		default:
			break;
		}
	}
}
