/*
 * Collects a user name and password, checks password typing as it happens, and validates both when
 * the login button is pressed before posting a login request. On success the response is saved as
 * the current user, the home screen opens, and the login activity finishes. initView wires the
 * fields and links, and initData prefills the stored user name. Focus listeners scroll the form to
 * the top for the name field and to the bottom for the password field. The register and
 * find-password links open their own screens.
 */
package com.hd.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.raltetia.home.HomeActivity;
import cn.raltetia.kidol.push.ClientPush;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestFragment;
import code.common.method.CommonMethod;
import code.common.method.Country;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.base.BaseTitleActivity;
import com.hd.net.response.RspLogin;
import com.hd.ui.UserFindPassActivity;
import com.hd.ui.UserRegisterActivity;
import com.hd.utils.LoginConstants;
import com.hd.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import cymenex.framework.core.MResponse;
import cymenex.utils.NetUtil;
import cymenex.utils.StringUtils;
import cymenex.utils.ToastUtils;

public class UserLoginFragment extends BaseRequestFragment implements View.OnClickListener {
    private TextView tv_find_password, tv_user_register;
    private ClearEditText user_login_name, user_login_password;
    /**
     * unameStr starts null and upassStr empty; doLogin fills both before validating, and
     * createLoginParams reads them afterwards.
     */
    private String unameStr, upassStr = "";
    private Button loginButton;
    /**
     * Set when the typed text breaks the password rule; it makes onTextChanged restore sourceText,
     * and while it is true beforeTextChanged leaves sourceText untouched.
     */
    private boolean rollbacktext = false;
    /**
     * The password text as it was before the latest edit, captured in beforeTextChanged and put
     * back when an edit is rejected.
     */
    String sourceText = "";
    private ScrollView scroll;
    View.OnFocusChangeListener nameLister = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                scroll.scrollTo(0, 0);
            }
        }
    };
    View.OnFocusChangeListener passWordLister = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // getBottom is the scroll view's bottom edge in its parent, used here as a large
                // offset; ScrollView clamps it to its scrollable range.
                scroll.scrollTo(0, scroll.getBottom());
            }
        }
    };

    @Override
    public int setContentView() {
        return R.layout.fragment_user_login;
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        // The two fields and the buttons are found in the host activity's view tree, not in
        // rootView, so they must already be in that hierarchy when initView runs.
        user_login_name = (ClearEditText)getActivity().findViewById(R.id.user_login_name);
        user_login_name.setOnFocusChangeListener(nameLister);
        scroll = (ScrollView)rootView.findViewById(R.id.scroll);
        user_login_password = (ClearEditText)getActivity().findViewById(R.id.user_login_password);
        user_login_password.setOnFocusChangeListener(passWordLister);
        /** 输入过滤 */
        user_login_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with "abc" in the field, typing "-" gives "abc-", which fails the rule,
                // so a toast shows and the field is set back to "abc".
                if (!LoginConstants.isPassword(s.toString())) {
                    rollbacktext = true;
                    ToastUtils.showShort("密码只能输入数字、字母、下划线");
                }
                if (rollbacktext) {
                    rollbacktext = false;
                    String tempStr = s.toString();
                    // An empty snapshot clears the field; otherwise the previous text returns and
                    // setSelection puts the cursor after its last character.
                    if (sourceText.length() == 0) {
                        user_login_password.setText("");
                    } else {
                        user_login_password.setText(sourceText);
                        user_login_password.setSelection(user_login_password.getText().toString().length());
                    }
                }
            }

            @SuppressWarnings("unused")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!rollbacktext) {
                    sourceText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_find_password = (TextView)getActivity().findViewById(R.id.tv_find_password);
        tv_user_register = (TextView)getActivity().findViewById(R.id.tv_user_register);
        loginButton = (Button)getActivity().findViewById(R.id.login_button);
        tv_find_password.setOnClickListener(this);
        tv_user_register.setOnClickListener(this);
        loginButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Prefills the stored user name with the cursor at its end; when no name is stored, the
        // field is left as it is.
        if (!CommonMethod.StringIsNullOrEmpty(UserInformation.getUserInfomation().getUserName())) {
            user_login_name.setText(UserInformation.getUserInfomation().getUserName());
            user_login_name.setSelection(user_login_name.getText().length());
        }
    }

    @Override
    public void onSuccess(MResponse mResponse) {
        super.onSuccess(mResponse);
        // The response is cast to RspLogin and stored as the current user before the home screen
        // opens; finishing the activity removes the login screen from the back stack.
        UserInformation.saveUserInfomation((RspLogin) getVolleyReponseData());
        startActivity(HomeActivity.class);
        getActivity().finish();
    }

    @Override
    public void getGlobalEvent(GlobalEventData data) {
    }

    @Override
    public void initFragment() {
    }

    @Override
    public void refreshData() {
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and stops: network,
     * blank name, Country.checkAllCorrect on the name (a non-null result is the message), blank
     * password, length, then the character rule. The progress dialog appears and request 300002 is
     * queued only after every check passes.
     */
    private void doLogin() {
        ((BaseTitleActivity) getActivity()).hideInput();
        unameStr = user_login_name.getText().toString();
        upassStr = user_login_password.getText().toString();
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        if (StringUtils.isBlank(unameStr)) {
            ToastUtils.showShort("请输入手机号");
            user_login_name.requestFocus();
            return;
        }
        String checkResult = Country.checkAllCorrect(unameStr);
        if (checkResult != null) {
            ToastUtils.showShort(checkResult);
            return;
        }
        if (StringUtils.isBlank(upassStr)) {
            ToastUtils.showShort("请输入密码");
            user_login_password.requestFocus();
            return;
        }
        // Example: a 5-character password is rejected here, while 6 and 20 characters both pass.
        if (upassStr.length() < 6 || upassStr.length() > 20) {
            ToastUtils.showShort("密码长度应为6~20个字符");
            return;
        }
        if (!LoginConstants.isPassword(upassStr)) {
            ToastUtils.showShort("密码只能输入数字、字母、下划线");
            return;
        }
        showLoadingProgressDialog();
        addRequest(300002, createLoginParams());
    }

    /**
     * The fields are wrapped under the key "object", and the password goes through
     * LoginConstants.getEncryStr instead of being sent as typed.
     */
    private HashMap<String, Object> createLoginParams() {
        final Map<String, Object> param = new HashMap<>();
        param.put("userName", unameStr);
        param.put("userPassword", LoginConstants.getEncryStr(upassStr));
        param.put("userType", 3);// 用户终端，3：android
        param.put("installationId", ClientPush.getIntanse().getPush_installationId());
        final Map<String, Object> body = new HashMap<>();
        body.put("object", param);
        return (HashMap<String, Object>) body;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_register:// 跳转到用户注册界面
                startActivity(UserRegisterActivity.class);
                break;
            case R.id.tv_find_password:// 找回密码
                startActivity(UserFindPassActivity.class);
                break;
            case R.id.login_button:// 登录事件的处理
                doLogin();
            default:
                break;
        }
    }
}
