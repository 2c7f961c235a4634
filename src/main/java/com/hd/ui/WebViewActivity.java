/*
 * Shows one web page in an X5 web view that is built in code, taking the URL and title from a
 * WebViewBean passed in the launching intent. initData creates the view, adds it to the layout's
 * FrameLayout, ties page events to the base class's loading dialog and loads the bean's URL. Pause
 * and resume are forwarded to the web view.
 */
package com.hd.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import cn.raltetia.bean.WebViewBean;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5sdk.demo.DemoWebView;

public class WebViewActivity extends BaseRequestActivity implements OnClickListener {
    private DemoWebView x5_WebView;
    private FrameLayout x5_Parent;

    private WebViewBean viewData = null;

    @Override
    public void initTitle() {
        if(viewData!=null){
            setTitleBarTitle(viewData.getTitle());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_webview);
        x5_Parent = (FrameLayout) findViewById(R.id.x5_Parent);
    }

    @Override
    public void initData() {
        x5_WebView = new DemoWebView(this, this);
        x5_Parent.addView(x5_WebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The loading dialog opens on page start and closes on page finish or on an error, so a
        // failed load also removes it.
        x5_WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadingProgressDialog();// 页面加载完成，取消加载动画
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingProgressDialog();// 展示加载页面动画
            }

            @Override
            public void onReceivedError(WebView arg0, int arg1, String arg2, String arg3) {
                closeLoadingProgressDialog();
            }
        });

        // Without extras nothing is loaded and viewData stays null, which initTitle checks before
        // setting the title.
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            viewData = (WebViewBean) getIntent().getExtras().getSerializable(CommonIndentify.ViewDataIndentify);
            x5_WebView.loadUrl(viewData.getUrl());
        }
    }


    @Override
    public void getGlobalEvent(GlobalEventData eventData) {
    }

    @Override
    public void onPause() {
        super.onPause();
        x5_WebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        x5_WebView.onResume();
    }

    @Override
    public void onClick(View paramView) {

    }
}
