/*
 * Phone-number registration screen. The user picks a country from a wheel dialog, requests an SMS
 * code (request 800076), fills both password fields and ticks the agreement box, and doRegister
 * then validates everything and sends request 300001. onSuccess dispatches on the request id. A
 * successful registration immediately sends login request 300002, built from the same phoneNumStr
 * and passwordStr fields, and a successful login saves the returned RspLogin and opens
 * RecommendStartActivity. initData writes to views looked up in initView and fills countryList,
 * which every country lookup depends on.
 */
package com.hd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.kidol.push.ClientPush;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.Country;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.net.response.RspLogin;
import com.hd.utils.LoginConstants;
import com.hd.widget.city.WheelViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import cymenex.framework.core.MResponse;
import cymenex.utils.NetUtil;
import cymenex.utils.StringUtils;
import cymenex.utils.ToastUtils;

public class UserRegisterActivity extends BaseRequestActivity implements
		View.OnClickListener {
	String male = "男";
	String female = "女";
	private EditText user_register_name; // 用户名Edittext
	private EditText user_register_password, user_register_verifycode,
			user_register_password2; // 用户密码Edittext
	private RadioButton btn_male;
	private RadioButton btn_female;
	private RelativeLayout layout_male, layout_female, country_tip;

	private CheckBox btn_protocol;   //用户协议
	private Button user_register_btn_verifycode;
	private Button user_register_button;
	private TextView country, country_code, check_protocol_read_text;
	private EditText yaoqingma;
	/**
	 * Filled by initData. Each entry's code carries a leading plus sign, such as "+86", which
	 * getCountryByCode matches and the substring(1) parsing strips.
	 */
	private List<Country> countryList;
	private WheelViewDialog countryWheel;
	/**
	 * Created anew by each successful code request. It is cancelled in onDestroy so that pending
	 * ticks stop updating the button once the activity goes away.
	 */
	private CountDownTimer timer;
	/**
	 * Rollback state shared by both password watchers: sourceText keeps the text from before the
	 * latest edit, and rollbacktext tells onTextChanged to put it back.
	 */
	private boolean rollbacktext = false;
	private String sourceText = ""; 
	/**
	 * Input snapshots taken when a button is tapped. createLoginParams reads phoneNumStr and
	 * passwordStr again after registration succeeds, so it uses the values captured by doRegister.
	 */
	private String sexStr, phoneNumStr, passwordStr, passwordConfirmStr,
			verifyCodeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Linear search comparing "+" plus the number against each stored code, so 86 finds the entry
	 * whose code is "+86". Returns null when nothing matches. Callers use the result without a
	 * null check, so the number must come from a code in countryList.
	 */
	private Country getCountryByCode(int code) {
		for (int i = 0; i < countryList.size(); i++) {
			if (countryList.get(i).getCode().equals("+" + code)) {
				return countryList.get(i);
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_male:
			btn_male.setChecked(true);
			btn_female.setChecked(false);
			break;

		case R.id.layout_female:
			btn_female.setChecked(true);
			btn_male.setChecked(false);
			break;

		// The dialog is built on the first tap and reused afterwards. The listener's index goes
		// straight into countryList, which works because getWhellData lists names in the same
		// order.
		case R.id.country_tip:
			if (countryWheel != null) {
				countryWheel.show();
			} else {
				countryWheel = new WheelViewDialog(UserRegisterActivity.this);
				countryWheel.loadData(getWhellData(),
						new WheelViewDialog.WheelSelecteChangeListener() {

							@Override
							public void change(int index, int selected) {
								country.setText(countryList.get(index).getName());
								country_code.setText(countryList.get(index)
										.getCode());
							}
						});
				countryWheel.show();
			}
			break;

		case R.id.user_register_btn_verifycode:
			getVerifyCode();
			break;

		case R.id.check_protocol_read_text:
			startActivity(new Intent(this, UserRegisterProtocolActivity.class));
			break;

		case R.id.user_register_button:
			doRegister();
			break;

		default:
			break;
		}
	}

	/**
	 * Names come out in countryList order, so wheel position i names countryList entry i.
	 */
	public List<String> getWhellData() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < countryList.size(); i++) {
			names.add(countryList.get(i).getName());
		}
		return names;
	}

	private void getVerifyCode() {
		phoneNumStr = user_register_name.getText().toString();

		if (!NetUtil.isNetworkConnected()) {
			ToastUtils.showShort(R.string.network_error);
			return;
		}

		// A code text such as "+86" loses its plus sign through substring(1) and parses to 86 for
		// the lookup. checkPhone returns null for a valid number and otherwise a message, which is
		// shown as a toast.
		String checkResult = getCountryByCode(
				Integer.parseInt(country_code.getText().toString().substring(1)))
				.checkPhone(phoneNumStr);
		if (checkResult != null) {
			ToastUtils.showShort(checkResult);

		} else {
			// The loading dialog opened here is closed in onSuccess under request 800076.
			showLoadingProgressDialog();
			addRequest(800076,
					createRegistCodeParams());
		}

	}

	/**
	 * Request body for the SMS code: the fields are nested under the key "object", and verifyType
	 * is always "1". The cast is sound because p is created as a HashMap.
	 */
	private HashMap<String, Object> createRegistCodeParams() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("countryCode", country_code.getText().toString());
		param.put("phone", phoneNumStr);
		param.put("verifyType", "1");
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	/**
	 * Checks run in order, and the first failure shows a toast and returns, so only input that
	 * passes all of them reaches sendRequestToServer. Passwords must be 6 to 20 characters
	 * inclusive: 5 or 21 characters fail, while 6 and 20 pass.
	 */
	private void doRegister() {
		phoneNumStr = user_register_name.getText().toString();
		passwordStr = user_register_password.getText().toString();
		passwordConfirmStr = user_register_password2.getText().toString();
		verifyCodeStr = user_register_verifycode.getText().toString();

		if (!NetUtil.isNetworkConnected()) {
			ToastUtils.showShort(R.string.network_error);
			return;
		} else if (StringUtils.isBlank(phoneNumStr)) {
			ToastUtils.showShort("请输入手机号");
			user_register_name.requestFocus();
			return;
		}

		String checkResult = getCountryByCode(
				Integer.parseInt(country_code.getText().toString().substring(1)))
				.checkPhone(phoneNumStr);
		if (checkResult != null) {
			ToastUtils.showShort(checkResult);
			return;
		} else if (StringUtils.isBlank(passwordStr)) {
			ToastUtils.showShort("请输入密码");
			user_register_password.requestFocus();
			return;

		} else if (passwordStr.length() < 6) {
			ToastUtils.showShort("密码长度应为6~20个字符");
			return;
		} else if (passwordStr.length() > 20) {
			ToastUtils.showShort("密码长度应为6~20个字符");
			return;
		} else if (!LoginConstants.isPassword(passwordStr)) {
			ToastUtils.showShort("密码只能输入数字、字母、下划线");
			return;

		} else if (StringUtils.isBlank(passwordConfirmStr)) {
			ToastUtils.showShort("请再次输入密码");
			user_register_password2.requestFocus();
			return;
		} else if (!passwordStr.equals(passwordConfirmStr)) {
			ToastUtils.showShort("两次输入密码不一致");
			return;
		}
		else if (!btn_protocol.isChecked()) {
			ToastUtils.showShort("请接受服务条款");
			return;
		}
		sendRequestToServer();

	}

	private void sendRequestToServer() {
		showLoadingProgressDialog();
		addRequest(300001, createRegistParams());

	}

	/**
	 * The password is sent through LoginConstants.getEncryStr, not as typed, with the SMS code as
	 * typed. invitationCode is added only when the field is non-empty.
	 */
	private HashMap<String, Object> createRegistParams() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userName", phoneNumStr);
		param.put("userPassword", LoginConstants.getEncryStr(passwordStr));
		param.put("userType", 3);
		param.put("validateCode", verifyCodeStr);
		if (!CommonMethod.StringIsNullOrEmpty(yaoqingma.getText().toString()))
			param.put("invitationCode", yaoqingma.getText().toString());
		param.put("creatorIp", CommonMethod.getIpAdress(this));
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	/**
	 * Dispatches on the id passed to addRequest. For 300001 and 300002 the dialog is not closed
	 * here; 300001 goes straight into the login request, which opens the dialog again.
	 */
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		switch (mResponse.indentify) {
		case 300001:
			doLogin(phoneNumStr, passwordStr);
			break;

		case 300002:
			// The base class's latest response data is cast to RspLogin and stored before the next
			// screen opens, and finish then drops the register screen from the back stack.
			UserInformation
					.saveUserInfomation((RspLogin) getVolleyReponseData());
			startActivity(RecommendStartActivity.class);
			finish();
			break;

		case 800076:
			closeLoadingProgressDialog();
			ToastUtils.showShort("验证码已发送");
			// The 60-second lock on the code button starts only after the server confirms the
			// send.
			startTimeCount();
			break;
		default:
			break;
		}

	}

	private void doLogin(String unameStr, String upassStr) {
		showLoadingProgressDialog();
		addRequest(300002, createLoginParams());
	}

	/**
	 * Sends the password through the same getEncryStr as registration, along with the push
	 * installation id from ClientPush.
	 */
	private HashMap<String, Object> createLoginParams() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userName", phoneNumStr);
		param.put("userPassword", LoginConstants.getEncryStr(passwordStr));
		param.put("userType", 3);
		param.put("installationId",
				ClientPush.getIntanse().getPush_installationId());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
	}

	/**
	 * Counts 60 seconds in one-second ticks. Each tick disables the button, colours it color_ink
	 * and shows the whole seconds left, so 59,400 ms left shows 59. onFinish enables the button
	 * again with color_blue and the resend label.
	 */
	private void startTimeCount() {
		timer = new CountDownTimer(60 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				user_register_btn_verifycode.setEnabled(false);
				user_register_btn_verifycode.setBackgroundColor(getResources()
						.getColor(R.color.color_ink));
				user_register_btn_verifycode.setText(millisUntilFinished / 1000
						+ "秒后可重发");

			}

			public void onFinish() {
				user_register_btn_verifycode.setEnabled(true);
				user_register_btn_verifycode.setBackgroundColor(getResources()
						.getColor(R.color.color_blue));
				user_register_btn_verifycode.setText("重发验证码");

			}
		};
		timer.start();
	}

	/**
	 * Removes every character other than ASCII letters, digits and underscore, then trims, so "ab
	 * c!" becomes "abc".
	 */
	public String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[^a-zA-Z0-9_]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * Returns the length of the string in GB2312-encoded bytes, or 0 if it
	 * cannot be encoded.
	 * 
	 * @param str
	 *            需要判断长度的字符
	 * @return int 字符的长度
	 */
	public int getLengthString(String str) {
		int i = 0;
		try {
			byte[] b = str.getBytes("gb2312");
			i = b.length;
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * TextWatcher that keeps an EditText to the characters stringFilter allows and to at most
	 * maxLen GB2312 bytes. After each change that breaks either rule, it deletes the character
	 * before the caret.
	 */
	public class EditTextMaxLengthWatcher implements TextWatcher {
		private int maxLen;
		private EditText editText;
		private int selectionStart;
		private int selectionEnd;

		public EditTextMaxLengthWatcher(int maxLen, EditText editText) {
			this.maxLen = maxLen;
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence ss, int start, int before,
				int count) {
			Editable editable = editText.getText();
			// Length is measured before any deletion below, so one change can trigger both
			// deletions.
			int len = getLengthString(editable.toString());
			selectionStart = editText.getSelectionStart();
			selectionEnd = editText.getSelectionEnd();
			String editablestr = editable.toString();
			String str = stringFilter(editable.toString());
			if (!editablestr.equals(str)) {
				// Removes from one before the caret up to the selection end, which is the
				// character just typed when the caret sits right after it. setText and
				// setSelection then put the shortened text back, with the caret at the earlier
				// selection end.
				editable.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionEnd;
				editText.setText(editable);
				editText.setSelection(tempSelection);
			}

			// Example with maxLen 4: typing a fifth ASCII letter gives 5 bytes, which is over 4,
			// so that letter is deleted.
			if (len > maxLen) {
				editable.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionEnd;
				editText.setText(editable);
				editText.setSelection(tempSelection);
			}
		}
	}

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.title_register);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_regeist);
		user_register_name = (EditText) findViewById(R.id.user_register_name);
		user_register_password = (EditText) findViewById(R.id.user_register_password);
		// Restores the previous text when an invalid character is entered
		user_register_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The whole new text is tested, not just the typed characters. Any failure sets
				// the flag and shows the warning.
				if (!LoginConstants.isPassword(arg0.toString())) {
					rollbacktext = true;
					ToastUtils.showShort("密码只能输入数字、字母、下划线");
				}
				// Restores the text saved by beforeTextChanged. Typing "-" after "abc" gives
				// "abc-", which fails, so the field goes back to "abc" with the caret at the end;
				// an empty saved text clears the field. The flag is cleared before setText
				// re-enters these callbacks.
				if (rollbacktext) {
					rollbacktext = false;
					int i = arg0.toString().length();
					if(sourceText.length() == 0){
						user_register_password.setText("");
					}else{
						user_register_password.setText(sourceText);	
						user_register_password.setSelection(user_register_password.getText().toString().length()); 
					}
					
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				// Saves the text as it was before each edit, and is skipped while a rollback is
				// pending.
				if (!rollbacktext) {
					sourceText = arg0.toString();
				}

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		user_register_password2 = (EditText) findViewById(R.id.user_register_password2);
		// Same rollback logic as the first password field, sharing rollbacktext and sourceText
		// with it.
		user_register_password2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (!LoginConstants.isPassword(arg0.toString())) {
					rollbacktext = true;
					ToastUtils.showShort("密码只能输入数字、字母、下划线");
				}
				if (rollbacktext) {
					rollbacktext = false;
					int i = arg0.toString().length();
					if(sourceText.length() == 0){
						user_register_password2.setText("");
					}else{
						user_register_password2.setText(sourceText);
						user_register_password2.setSelection(user_register_password2.getText().toString().length()); 
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				if (!rollbacktext) {
					sourceText = arg0.toString();
				}
				
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		user_register_verifycode = (EditText) findViewById(R.id.user_register_verifycode);
		yaoqingma = (EditText) findViewById(R.id.yaoqingma);

		check_protocol_read_text = (TextView) findViewById(R.id.check_protocol_read_text);

		btn_male = (RadioButton) findViewById(R.id.btn_male);
		btn_female = (RadioButton) findViewById(R.id.btn_female);

		btn_protocol = (CheckBox) findViewById(R.id.btn_protocol);

		layout_male = (RelativeLayout) findViewById(R.id.layout_male);
		layout_female = (RelativeLayout) findViewById(R.id.layout_female);

		user_register_btn_verifycode = (Button) findViewById(R.id.user_register_btn_verifycode);
		user_register_button = (Button) findViewById(R.id.user_register_button);

		user_register_btn_verifycode.setOnClickListener(this);
		user_register_button.setOnClickListener(this);

		country = (TextView) findViewById(R.id.country);
		country_code = (TextView) findViewById(R.id.country_code);
		country_code.setOnClickListener(this);
		country_tip = (RelativeLayout) findViewById(R.id.country_tip);
		country_tip.setOnClickListener(this);

		btn_protocol.setOnClickListener(this);
		layout_male.setOnClickListener(this);
		layout_female.setOnClickListener(this);
		check_protocol_read_text.setOnClickListener(this);

	}

	@Override
	public void initData() {

		// Defaults the country to the +86 entry. The code TextView's text is what getVerifyCode
		// and doRegister parse later.
		countryList = Country.getCountrys();
		country.setText(getCountryByCode(86).getName());
		country_code.setText(getCountryByCode(86).getCode());

	}

}
