/*
 * Full-screen page host that can play HTML5 video in a full-screen custom view and lets page
 * scripts open further pages or close it. initwidget configures the platform WebView with
 * JavaScript, DOM storage and plugins, installs the chrome client that moves a video's custom view
 * into the video_view frame in landscape, and exposes JavaScriptinterface to the page. initData
 * then installs a client that drives the loading dialog and loads the URL from the WebViewBean in
 * the intent. Rotation switches between the title bar and an exit-full-screen overlay. The back
 * key or that overlay leaves the custom view before the page itself is left.
 */
package com.hd.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.bean.WebViewBean;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WebViewWithVideoActivity extends BaseRequestActivity implements OnClickListener {

    private FrameLayout videoview;
    private WebView videowebview;
    /**
     * Non-null only while a video's full-screen view is attached to videoview; inCustomView tests
     * this field.
     */
    private View xCustomView;
    private Boolean islandport = true;
    private String url = "http://media.example/tt2.html";
    /**
     * Callback handed over with the current custom view, which is told when that view is hidden.
     */
    private CustomViewCallback xCustomViewCallback;
    private xWebChromeClient xwebchromeclient;
    private FrameLayout exitfullScreen;
    private RelativeLayout common_title_view;

    private WebViewBean viewData = null;

    private static final String JUMP = "jump";
    private static final String EXIT = "exit";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs; the full-screen window flag is set after it.
        TITLE_TYPE=0;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initwidget() {
        videoview = (FrameLayout) findViewById(R.id.video_view);
        videowebview = (WebView) findViewById(R.id.video_webview);
        WebSettings webSettings = videowebview.getSettings();
        // The next call overrides this one, so built-in zoom controls end up off, as does zoom
        // support.
        webSettings.setBuiltInZoomControls(true);
        // 用于设置webview放大         
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);    //不从缓存加载页面
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The later setUseWideViewPort(true) overrides this, so the page's viewport is used
        // together with overview mode.
        webSettings.setUseWideViewPort(false);                                    // 设置webview推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);                                // 设置webview加载的页面的模式，缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);

        webSettings.setSavePassword(true);                                        //设置webview保存密码
        webSettings.setSaveFormData(true);                                        //设置webview保存表单数据
        webSettings.setJavaScriptEnabled(true);                                 //设置javascript支持
        webSettings.setPluginState(WebSettings.PluginState.ON);                         //设置支持插件
        webSettings.setGeolocationEnabled(true);                        //设置定位          
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);

        // The chrome client is kept in a field so that hideCustomView can call its
        // onHideCustomView directly.
        xwebchromeclient = new xWebChromeClient();
        videowebview.setWebChromeClient(xwebchromeclient);
        videowebview.setWebViewClient(new xWebViewClientent());
        // Page scripts reach JavaScriptinterface under the name sellevia; only methods marked
        // @JavascriptInterface can be called.
        videowebview.addJavascriptInterface(new JavaScriptinterface(this), "sellevia");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video and consumes the key; otherwise the web view is
        // destroyed and the base handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else {
                videowebview.destroy();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that a pause happened so the next onResume restarts the page's videos; the first
        // resume after creation skips that step.
        isResume = true;
        if (videowebview != null) {
            videowebview.onPause();
        }
    }

    /**
     * 标记是否重新显示
     */
    private boolean isResume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (videowebview != null) {
            videowebview.onResume();
            // to restart the video OnPaused.
            // there are usually one <video> in html
            if (isResume) {
                isResume = false;
                // The flag is reset first so this runs once per pause; the script calls play() on
                // every video element in the page.
                videowebview
                        .loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResume = false;
        if (videowebview != null) {
            videowebview.destroy();
        }
    }

    public class xWebChromeClient extends WebChromeClient {

        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Landscape is requested and the page hidden before the duplicate check, so a second
            // request still leaves the screen in this state while its view is rejected.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕横屏
            videowebview.setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new one
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The video view goes into the video_view frame, and the view and its callback are
            // stored for onHideCustomView.
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoview.setVisibility(View.VISIBLE);
            // The touch listener returns false, so touches still reach the video view's own
            // handling.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }

        @Override
        public void onHideCustomView() {
            // Returns early when no custom view is shown, so repeated calls from back or the
            // overlay do nothing.
            if (xCustomView == null)
                return;
            // Undoes onShowCustomView: requests portrait, removes the view and hides the frame,
            // notifies the stored callback, then shows the page again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            videowebview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitle(title);
        }

    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();

    }

    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load each link itself while this client is
            // installed; initData later replaces it.
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Landscape hides the title bar and shows the exit-full-screen overlay, and portrait
        // restores them. Both views are bound in initView, so that must run before any rotation.
        super.onConfigurationChanged(newConfig);
        // 2           横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            islandport = false;
            common_title_view.setVisibility(View.GONE);
            exitfullScreen.setVisibility(View.VISIBLE);

        }
        // 1          竖屏
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            islandport = true;
            common_title_view.setVisibility(View.VISIBLE);
            exitfullScreen.setVisibility(View.GONE);
        }
    }

    /**
     * 实现H5第三方调用
     */
    public class JavaScriptinterface {

        private Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public JavaScriptinterface(Context c) {
            mContext = c;
        }

        /**
         * @param json:Action+Params
         */
        @JavascriptInterface
        public void ExchangeData(final String json) {
            // Called from page script on the web view's script thread, not the UI thread. Expects
            // JSON such as {"action":"jump","data":{...}}. jump parses data into a WebViewBean and
            // opens another instance of this activity with it, and exit finishes this one. Empty
            // input, a missing action or any other action is ignored.
            if (!CommonMethod.StringIsNullOrEmpty(json)) {
                JSONObject js = JSONObject.parseObject(json);
                String action = js.getString("action");
                if (!CommonMethod.StringIsNullOrEmpty(action)) {
                    if (action.equals(JUMP)) {
                        WebViewBean viewBean = JSON.parseObject(js.getString("data"), WebViewBean.class);
                        // The new screen reads the bean from the same extra key that initData
                        // reads.
                        Intent intent = new Intent(WebViewWithVideoActivity.this, WebViewWithVideoActivity.class);
                        intent.putExtra(CommonIndentify.ViewDataIndentify, viewBean);
                        startActivity(intent);
                    } else if (action.equals(EXIT)) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void initTitle() {
        // Sets both the base title bar and the title text inside common_title_view; without a bean
        // neither is set.
        if (viewData != null) {
            setTitleBarTitle(viewData.getTitle());
            ((TextView) common_title_view.findViewById(R.id.titlebar_center_text)).setText(viewData.getTitle());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_webwithvideo);
        // initwidget binds and configures videowebview, which initData later uses to install its
        // client and load the page.
        initwidget();
        exitfullScreen = (FrameLayout) findViewById(R.id.exitfullScreen);
        exitfullScreen.setOnClickListener(this);
        common_title_view = (RelativeLayout) findViewById(R.id.common_title_view);
        common_title_view.findViewById(R.id.titlebar_left_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        // Replaces the xWebViewClientent set in initwidget; the loading dialog opens on page start
        // and closes on finish or on an error.
        videowebview.setWebViewClient(new WebViewClient() {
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

        if (getIntent() != null
                && getIntent().getExtras() != null) {
            // Without extras nothing is loaded and viewData stays null.
            viewData = (WebViewBean) getIntent().getExtras().getSerializable(CommonIndentify.ViewDataIndentify);
            videowebview.loadUrl(viewData.getUrl());
        }
    }

    @Override
    public void getGlobalEvent(GlobalEventData eventData) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitfullScreen:
                // Leaves full-screen video, which also requests portrait, and restores the title
                // bar at once instead of waiting for the rotation callback.
                hideCustomView();
                exitfullScreen.setVisibility(View.GONE);
                common_title_view.setVisibility(View.VISIBLE);
                break;
        }
    }
}
