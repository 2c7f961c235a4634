/*
 * A login fragment whose only action is an image button that hands off to the hosting
 * LoginActivity's SinaSSOOauth method; every other lifecycle hook is left empty.
 */
package com.hd.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestFragment;
import code.common.method.GlobalEventData;

import com.hd.ui.LoginActivity;

public class OrganizationLoginFragment extends BaseRequestFragment implements View.OnClickListener {
    private ImageView oauth_login;
    @Override
    public int setContentView() {
        return R.layout.fragment_organization_login;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // The image is looked up in this fragment's own rootView, and the fragment itself handles
        // its clicks through onClick below.
        oauth_login = (ImageView)rootView.findViewById(R.id.oauth_login);
        oauth_login.setOnClickListener(this);

    }

    @Override
    public void initData() {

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
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The cast assumes the fragment is attached to a LoginActivity; hosting it anywhere
            // else throws ClassCastException on the first tap.
            case R.id.oauth_login:
                ((LoginActivity)getActivity()).SinaSSOOauth();
                break;
            default:break;

        }
    }

}
