/*
 * Lets the current user change the password by typing the old password once and the new one twice.
 * Three text watchers share sourceText and rollbacktext to undo any edit that
 * LoginConstants.isPassword rejects. The save button runs check_password and only then sends
 * request 300010 with both passwords encrypted, and onSuccess stores the encrypted new password
 * before closing. On an error every field is cleared, so the user starts over.
 */
package com.hd.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.utils.LoginConstants;

import java.util.HashMap;
import java.util.Map;

import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class ChangePassWordActivity extends BaseRequestActivity
{
	private String lastPassWord;

	private EditText oldEdit;

	private EditText firstEdit;

	private EditText secondEdit;

	/**
	 * Holds the field's text from just before the latest edit and is shared by all three watchers;
	 * beforeTextChanged refreshes it on each keystroke unless a rollback is under way.
	 */
	String sourceText = "";
	/**
	 * Set when an edit fails the character check and cleared again within the same onTextChanged
	 * call.
	 */
	private boolean rollbacktext = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		initTitleBar();
		initControls();
	}

	@Override
	public void onSuccess(MResponse mResponse)
	{
		super.onSuccess(mResponse);		
		switch(mResponse.indentify)
		{
		// Matches the identifier passed to addRequest in change_password.
		case 300010:
			closeLoadingProgressDialog();
			show_Toast("修改成功");
			// Saves the encrypted form of the new password, taken from the second field, which
			// check_password required to equal the first.
			UserInformation.saveUserInfomation("userPassword",LoginConstants.getEncryStr(secondEdit.getText().toString()));
			finish();
			break;
		}
	}

	@Override
	public void onError(MResponse mResponse)
	{
		super.onError(mResponse);
		// Error code 4001 gets no toast here, but the fields are still cleared.
		if(mResponse.code != 4001){
			ToastUtils.showShort(mResponse.errorMsg);
		}
		closeLoadingProgressDialog();
		oldEdit.setText("");
		firstEdit.setText("");
		secondEdit.setText("");
	}



    private void initControls() {
	   oldEdit = (EditText) findViewById(R.id.old_password);
       oldEdit.addTextChangedListener(new TextWatcher() {
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        	// Runs on every change; text that fails isPassword triggers the rollback just
	        	// below.
	        	if(!LoginConstants.isPassword(s.toString())){
	        		rollbacktext=true;
	        		ToastUtils.showShort("密码只能输入数字、字母、下划线");
	        	}
	        	
	        	// restore the text from before the invalid input
	        	if(rollbacktext){
	           		// The flag is cleared before setText because setText fires this watcher again,
	           		// and the nested callbacks must treat the restored text as an ordinary edit.
	           		rollbacktext=false;
	           		String text = s.toString();
	           		
	           		// An empty earlier text, as before the first keystroke, clears the field.
	           		if(sourceText.length() == 0){
	           			oldEdit.setText("");
	           		}else{
	           			oldEdit.setText(sourceText);
	            		// Puts the cursor after the restored text.
	            		oldEdit.setSelection(oldEdit.getText().toString().length());
	           		}
	           	}
	        }

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        	if(!rollbacktext)
		        	sourceText = s.toString();
	        }

	        @Override
	        public void afterTextChanged(Editable s) {

	        }
	    });
       
       firstEdit = (EditText) findViewById(R.id.new_password_first);
       firstEdit.addTextChangedListener(new TextWatcher() 
       {
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) 
         {
        	 // Applies the same rollback as the old-password field, here to the first new-password
        	 // field.
        	 if(!LoginConstants.isPassword(s.toString())){
 	        		rollbacktext=true;
 	        		ToastUtils.showShort("密码只能输入数字、字母、下划线");
 	        	}
        	
        	if(rollbacktext){
           		rollbacktext=false;
           		String text = s.toString();
        	           		
           		if(sourceText.length() == 0){
           			firstEdit.setText("");
           		}else{
           			firstEdit.setText(sourceText);
           			firstEdit.setSelection(firstEdit.getText().toString().length());
           		}
           	}
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        if(!rollbacktext)
 	        	sourceText = s.toString();
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
     });
       
       secondEdit = (EditText) findViewById(R.id.new_password_second);
       secondEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// Applies the same rollback to the confirmation field; all three watchers share one
        	// sourceText.
        	if(!LoginConstants.isPassword(s.toString())){
 	        		rollbacktext=true;
 	        		ToastUtils.showShort("密码只能输入数字、字母、下划线");
 	        	}
         	
         	if(rollbacktext){
            		rollbacktext=false;
            		String text = s.toString();
            		
            		if(sourceText.length() == 0){
            			secondEdit.setText("");
            		}else{
	            		secondEdit.setText(sourceText);
	            		secondEdit.setSelection(secondEdit.getText().toString().length());
            		}
            	}
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 	        if(!rollbacktext)
  	        	sourceText = s.toString();
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
     });
    }
    
    
	private void initTitleBar()
	{
		setTitleBarTitle("修改密码");
		
		setTitleBarLeftTextAndListener(R.string.title_user_account_cancle, false,
			new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
		
		setTitleBarRightTextAndListener(R.string.title_user_account_save, false,
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// The loading dialog opens only after all checks pass, and onSuccess or
						// onError closes it.
						if(check_password())
						{
							showLoadingProgressDialog();
							change_password();							
						}
					}
				});
	}

	public void show_Toast(String msg)
	{
		ToastUtils.showShort(msg);
	}
	
	/**
	 * Shows a message and returns false at the first rule that fails, checked in this order: the
	 * two new entries differ, any field is empty, the new length is outside 6 to 20, a character
	 * check fails, or the new password equals the old one. For example, old "abc123" with "abc12"
	 * typed twice passes the match and empty checks but stops at the length rule.
	 */
	public boolean check_password()
	{		
		boolean flag = false;

		String oldpassword = oldEdit.getText().toString();
		String fistinput = firstEdit.getText().toString();
		String secondinput = secondEdit.getText().toString();

		if(!fistinput.equals(secondinput))
		{
			show_Toast("两次输入密码不一致！");
			return flag;
		}
		if("".equals(oldpassword)||"".equals(fistinput)||"".equals(secondinput))
		{
			show_Toast("密码不能为空！");
			return flag;
		}
		// Only the first entry is measured, because the earlier check already made both entries
		// equal.
		if(fistinput.length() < 6||fistinput.length() > 20)
		{
			show_Toast("密码长度只能在6-20位！");
			return flag;
		}
		if(!LoginConstants.isPassword(fistinput)||!LoginConstants.isPassword(oldpassword))
		{
			ToastUtils.showShort("密码只能输入数字、字母、下划线");
			return flag;
		}
		if(oldpassword.equals(fistinput))
		{
			ToastUtils.showShort("新旧密码一致！");
			return flag;
		}
		
		return true;
	}


    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void getGlobalEvent(GlobalEventData mData) {
 
    }

    public void change_password()
	{
		// The response for 300010 arrives in onSuccess or onError.
		addRequest(300010, createParams());
	}
	
	private HashMap<String, Object> createParams()
	{
		// Both passwords go through LoginConstants.getEncryStr, and these fields are nested under
		// an "object" key in the outer map.
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("userId",UserInformation.getUserInfomation().getUserId());
		param.put("userOldPassword",LoginConstants.getEncryStr(oldEdit.getText().toString()));
		param.put("userPassword",LoginConstants.getEncryStr(secondEdit.getText().toString()));
		Map<String, Object> p = new HashMap<String, Object>();
	   	p.put("object", param);
		// The outer map is created as a HashMap, so this cast cannot fail.
		return (HashMap<String, Object>) p;
	}
}
