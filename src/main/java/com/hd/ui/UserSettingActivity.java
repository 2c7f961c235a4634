/*
 * Settings screen that sends every setting row and the logout button to one click handler. That
 * handler opens the account, rewards-rule, service-agreement and about screens, starts feedback,
 * shows a share sheet, confirms cache clearing or logs out. initView inflates the layout and binds
 * the rows, and initData then picks the rewards label by user type, so that label must already be
 * bound. The cache-size label is filled when views are bound and is otherwise handed only to the
 * clear-cache step. Logout wipes stored credentials, finishes the activities tracked by
 * AppActivityManager and opens the login screen.
 */
package com.hd.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.share.Share;
import com.code.share.ShareBean;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.common.AppActivityManager;
import com.hd.utils.LoginConstants;
import com.hd.utils.StorageUtils;
import com.umeng.fb.FeedbackAgent;

/**
 * <p>
 * ClassName: UserSettingActivity.java
 * Description: 设置
 */

public class UserSettingActivity extends BaseRequestActivity implements OnClickListener {

    /**
     * Row containers bound in initViewAndListener. Each one uses this activity as its click
     * listener, so onClick tells them apart only by view id.
     */
    private Button logoutButton;
    private RelativeLayout user_acc_mgrs;
    private RelativeLayout user_cache_mgrs;
    private RelativeLayout user_feedback_mgrs;
    private RelativeLayout user_rewards_mgrs;
    private RelativeLayout user_service_mgrs;
    private RelativeLayout user_about_mgrs;
    private RelativeLayout user_invite_mgrs;

    ImageView mSwitchBtn;
    /**
     * Shows the cache size from StorageUtils and is passed to ClearCache when the user confirms
     * clearing.
     */
    TextView user_cache_mgrs_tv_value;
    TextView user_rewards_mgrs_tv;


    private void initViewAndListener() {
        logoutButton = (Button) findViewById(R.id.user_logout_button);
        logoutButton.setOnClickListener(this);
        user_acc_mgrs = (RelativeLayout) findViewById(R.id.user_acc_mgrs);
        user_cache_mgrs = (RelativeLayout) findViewById(R.id.user_cache_mgrs);
        user_feedback_mgrs = (RelativeLayout) findViewById(R.id.user_feedback_mgrs);
        user_rewards_mgrs = (RelativeLayout) findViewById(R.id.user_rewards_mgrs);
        user_service_mgrs = (RelativeLayout) findViewById(R.id.user_service_mgrs);
        user_about_mgrs = (RelativeLayout) findViewById(R.id.user_about_mgrs);
        user_invite_mgrs = (RelativeLayout) findViewById(R.id.user_invite_mgrs);
        user_cache_mgrs_tv_value = (TextView) findViewById(R.id.user_cache_mgrs_tv_value);
        // The cache size is read once, when the views are bound.
        user_cache_mgrs_tv_value.setText(StorageUtils.getCacheSize(this));
        user_rewards_mgrs_tv = (TextView) findViewById(R.id.user_rewards_mgrs_tv);


        user_acc_mgrs.setOnClickListener(this);
        user_cache_mgrs.setOnClickListener(this);
        user_feedback_mgrs.setOnClickListener(this);
        user_rewards_mgrs.setOnClickListener(this);
        user_service_mgrs.setOnClickListener(this);
        user_about_mgrs.setOnClickListener(this);
        user_invite_mgrs.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that are not wired in initViewAndListener fall to default and do nothing.
        switch (view.getId()) {
            case R.id.user_acc_mgrs:
                startActivity(new Intent(this, UserManageActivity.class));
                break;
            case R.id.user_cache_mgrs:
                dialogshow();
                break;
            case R.id.user_feedback_mgrs:
                FeedbackAgent agent = new FeedbackAgent(this);
                agent.sync();
                agent.startFeedbackActivity();
                break;
            case R.id.user_invite_mgrs://分享
                Share share = new Share(this);
                share.showShare(create());
                break;
            case R.id.user_rewards_mgrs:
                startActivity(new Intent(this, UserRewordsProtocolActivity.class));
                break;
            case R.id.user_service_mgrs:
                startActivity(new Intent(this, UserRegisterProtocolActivity.class));
                break;
            case R.id.user_about_mgrs:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.user_logout_button:
                doLogout();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share payload from a title, the app logo path for both the local and the network
     * image, and the download link from string resources.
     */
    private ShareBean create() {
        ShareBean bean = new ShareBean(this);
        bean.setTitle("韩豆咖派");
        bean.setLoacalImageurl(CommonMethod.getLogoFilePath());//图片用本地的图片
        bean.setNetImageurl(CommonMethod.getLogoFilePath());//请注意：此处的图片变化没用到网络上的图片，默认用的apk的图标
        bean.setClickurl(getResources().getString(R.string.download_url));
        return bean;
    }

    /**
     * The alive flag and the credentials are cleared before the activity stack is closed, and the
     * login screen is opened last.
     */
    private void doLogout() {
        LoginConstants.IS_ALIVE_IN_APPLICATION = false;
        // User type 1 also loses its saved user name; every other type keeps the name and loses
        // only the stored password.
        if (UserInformation.getUserInfomation().getUserType() == 1) {
            UserInformation.saveUserInfomation("userName", "");
        }
        UserInformation.saveUserInfomation("userPassword", "");
        AppActivityManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.class);
    }

    /**
     * 清除缓存确认对话框
     */
    public void dialogshow() {
        // Reuses a tip layout whose second line is blanked, so only the question is shown.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.exit_fansgroup_tip, null);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView first_tp = (TextView) view.findViewById(R.id.first_tp);
        TextView sec_tp = (TextView) view.findViewById(R.id.second_tp);
        first_tp.setText("确定要清除所有缓存文件吗?");
        sec_tp.setText("");
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears the cache, passing the size label along with the context, then closes the
                // tip dialog through its static Dismiss.
                StorageUtils.ClearCache(user_cache_mgrs_tv_value, UserSettingActivity.this);
                CodeTipDialog.Dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeTipDialog.Dismiss();
            }
        });
        // The inflated view is the dialog content; both buttons close it through
        // CodeTipDialog.Dismiss.
        CodeTipDialog.Show(this, view, false);
    }

    @Override
    public void getGlobalEvent(GlobalEventData eventData) {

    }

    @Override
    public void initTitle() {
        setTitleBarTitle(R.string.title_user_setting);
        // The left title-bar text works as a back button that only finishes this screen.
        setTitleBarLeftTextAndListener(R.string.title_user_account_cancle, false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.user_center_setting_view);
        initViewAndListener();
    }

    @Override
    public void initData() {
        // User type 1 gets the organization wording of the bean-coin rule label; all other types
        // get the plain wording.
        if (UserInformation.getUserInfomation().getUserType() == 1) {
            user_rewards_mgrs_tv.setText("组织豆币获取方式");
        } else {
            user_rewards_mgrs_tv.setText("豆币获取方式");
        }
    }


}
