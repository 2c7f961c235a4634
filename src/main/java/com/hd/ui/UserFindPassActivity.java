/*
 * Password reset screen with phone, verification code and a new password entered twice. The code
 * button checks the phone and sends request 300005; on success a 60-second countdown disables that
 * button. Submit runs a chain of checks, hashes the password with LoginConstants.getEncryStr into
 * newMd5Pass and sends request 300006; on success that hash is stored in the user info and the
 * screen closes. Two text watchers restore the previous text whenever LoginConstants.isPassword
 * rejects an edit, sharing sourceText and rollbacktext. onDestroy cancels any running countdown.
 */
package com.hd.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.Country;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.utils.LoginConstants;

import java.util.HashMap;
import java.util.Map;

import cymenex.framework.core.MResponse;
import cymenex.utils.NetUtil;
import cymenex.utils.StringUtils;
import cymenex.utils.ToastUtils;

public class UserFindPassActivity extends BaseRequestActivity implements
		View.OnClickListener {

	private EditText phoneNumEditText, verifyCodeEditText, newPassEditText,
			newPassConfirmEditText;
	/**
	 * Set just before the 300006 request and read both when its params are built and on its
	 * success, so the stored value is the one that was sent.
	 */
	private String newMd5Pass;
	private Button getVerifyButton, submitButton;
	/**
	 * Created after each successful 300005 response; onDestroy cancels it so later ticks cannot
	 * update the button.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_pass_verifycode_button:
			getVerifyCodeAction();
			break;
		case R.id.find_password_submit_button:
			doResetPassAction();
			break;
		default:
			break;
		}
	}

	/* 点击获取验证码响应事件 */
	private void getVerifyCodeAction() {
		// Checks run in order: network, blank phone, then Country.checkAllCorrect, whose non-null
		// result is shown as the error message; only when all pass is the request sent.
		String phoneStr = phoneNumEditText.getText().toString();
		if (!NetUtil.isNetworkConnected()) {
			ToastUtils.showShort(R.string.network_error);
		} else {
			if (StringUtils.isBlank(phoneStr)) {
				ToastUtils.showShort("请输入手机号");
			} else {
				String Rb = Country.checkAllCorrect(phoneStr);
				if (Rb != null) {
					ToastUtils.showShort(Rb);
				} else {
					showLoadingProgressDialog();
					addRequest(300005,
							createRegistCodeParams(phoneStr));
				}
			}
		}
	}

	/**
	 * Wraps the fields under an "object" key, giving {"object":{"userName":phone}}; the cast holds
	 * because p is created as a HashMap.
	 */
	private HashMap<String, Object> createRegistCodeParams(String phoneStr) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userName", phoneStr);
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	/* 提交重置密码响应事件 */
	private void doResetPassAction() {
		String phoneStr = phoneNumEditText.getText().toString();
		String newpassStr = newPassEditText.getText().toString();
		String passConfirmStr = newPassConfirmEditText.getText().toString();
		String captchaNum = verifyCodeEditText.getText().toString();
		// The first failed check shows its toast and stops: network, phone blank, phone format,
		// code blank, password blank, length 6 to 20, allowed characters, confirm blank, then
		// equality, so a 5-character password gets the length toast even if its characters are
		// invalid.
		if (!NetUtil.isNetworkConnected()) {
			ToastUtils.showShort(R.string.network_error);
		} else {
			if (StringUtils.isBlank(phoneStr)) {
				ToastUtils.showShort("请输入手机号");
			} else {
				String Rb = Country.checkAllCorrect(phoneStr);
				if (Rb != null) {
					ToastUtils.showShort(Rb);
				} else {
					if (StringUtils.isBlank(captchaNum)) {
						ToastUtils.showShort("验证码不能为空");
					} else {
						if (StringUtils.isBlank(newpassStr)) {
							ToastUtils.showShort("请输入密码");
						} else {
							if (newpassStr.length() < 6) {
								ToastUtils.showShort("密码长度应为6~20个字符");
							} else {
								if (newpassStr.length() > 20) {
									ToastUtils.showShort("密码长度应为6~20个字符");
								} else {
									if (!LoginConstants.isPassword(newpassStr)) {
										ToastUtils
												.showShort("密码只能输入数字、字母、下划线");
									} else {
										if (StringUtils
												.isBlank(passConfirmStr)) {
											ToastUtils.showShort("请再次输入密码");
										} else {
											if (!newpassStr
													.equals(passConfirmStr)) {
												ToastUtils.showShort("两次输入密码不一致");
											} else {
												// Assigned before addRequest because
												// createResetPWDParams reads the field rather than
												// taking it as an argument.
												newMd5Pass = LoginConstants
														.getEncryStr(newpassStr);
												showLoadingProgressDialog();
												addRequest(
														300006,
														createResetPWDParams(
																phoneStr,
																captchaNum));
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

	}

	private HashMap<String, Object> createResetPWDParams(String phoneStr,
			String captchaNum) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userName", phoneStr);
		param.put("userPassword", newMd5Pass);
		param.put("validateCode", captchaNum);
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	private void startTimeCount() {
		// 60000 ms in steps of 1000 ms; the label uses integer seconds, for example 59999 ms left
		// shows "59秒后可重发", and onFinish re-enables the button.
		timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				getVerifyButton.setEnabled(false);
				getVerifyButton.setText(millisUntilFinished / 1000 + "秒后可重发");
			}

			@Override
			public void onFinish() {
				getVerifyButton.setEnabled(true);
				getVerifyButton.setText("重发验证码");
			}
		}.start();
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		switch (mResponse.indentify) {
		case 300005:
			ToastUtils.showLong("验证码已经发送，请查收您的手机！");
			// The countdown starts only after the server confirms the code was sent, not when the
			// button is tapped.
			startTimeCount();
			break;
		case 300006:
			ToastUtils.showShort("密码修改成功，请牢记！");
			UserInformation.saveUserInfomation("userPassword", newMd5Pass);
			finish();
			break;
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// Errors with code 4001 get no toast from this screen; every other code shows its
		// errorMsg.
		if (mResponse.code != 4001) {
			ToastUtils.showShort(mResponse.errorMsg);
		}
	}

	/**
	 * Shared by both password watchers: sourceText is the text before the latest edit, and
	 * rollbacktext marks an edit that must be undone.
	 */
	String sourceText = "";
	private boolean rollbacktext = false;

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.title_password_find);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_findpassword);
		phoneNumEditText = (EditText) findViewById(R.id.phone_to_find_edit);
		verifyCodeEditText = (EditText) findViewById(R.id.find_pass_verifycode);
		newPassEditText = (EditText) findViewById(R.id.edittext_password_reset);		
		// beforeTextChanged saves the old text while no rollback is pending; if the new text fails
		// isPassword, onTextChanged puts the saved text back, for example "abc" followed by a
		// typed "-" returns to "abc", and an empty saved text clears the field.
		newPassEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!LoginConstants.isPassword(s.toString())) {
					rollbacktext = true;
					ToastUtils.showShort("密码只能输入数字、字母、下划线");// 输入的非法内容 恢复到上一次的合法内容
				}
				if (rollbacktext) {
					rollbacktext = false;
					if (sourceText.length() == 0) {
						newPassEditText.setText("");
					} else {
						newPassEditText.setText(sourceText);
						// The caret is moved to the end of the restored text so typing continues
						// after it.
						newPassEditText.setSelection(newPassEditText.getText()
								.toString().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (!rollbacktext) {
					sourceText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		newPassConfirmEditText = (EditText) findViewById(R.id.edittext_password_reset_confirm);
		// Same rollback rule as the first password field, using the same sourceText and
		// rollbacktext.
		newPassConfirmEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!LoginConstants.isPassword(s.toString())) {
					rollbacktext = true;
					ToastUtils.showShort("密码只能输入数字、字母、下划线");// 输入的非法内容 恢复到上一次的合法内容
				}
				if (rollbacktext) {
					rollbacktext = false;
					if (sourceText.length() == 0) {
						newPassConfirmEditText.setText("");
					} else {
						newPassConfirmEditText.setText(sourceText);
						newPassConfirmEditText.setSelection(newPassConfirmEditText.getText()
								.toString().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (!rollbacktext) {
					sourceText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		getVerifyButton = (Button) findViewById(R.id.find_pass_verifycode_button);
		submitButton = (Button) findViewById(R.id.find_password_submit_button);
		getVerifyButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

}
