/*
 * A chat-style row for one RspMyQuestion that can also send it. The constructor inflates a right
 * or left bubble layout and finds its views, and loadPostData binds the avatar, time, text and
 * send-state indicator. An item in the NEEDUPLOAD state posts request 300057 at once and is marked
 * UPLOADING, and onSuccess or onError then moves the sent item to SERVER or UPLOADFAILD. Tapping
 * the fail icon sends the current item again. Because rows are recycled, sendingData records which
 * item was sent, and the spinner and fail icon change only when that item is still the one shown.
 */
package com.hd.message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspMyQuestion;
import com.hd.widget.ChatTextView;
import com.hd.widget.FaceConversionUtil;

import java.util.HashMap;
import java.util.Map;

import cymenex.framework.core.MResponse;

public class MyQuestionItem extends BaseRequestReleaLayout implements View.OnClickListener {
    /**
     * When true, both the row layout and its text bubble use the right-hand versions.
     */
    private boolean MyQuestion = true;
    private TextView sendDateTextView;
    private ProgressBar sendingProgressBar;
    private ImageView failImageView;
    private TextView userNameTextView;
    private ChatTextView textTextView;
    private CircularImage userAvatarImageView;
    private ImageView photoImageView;
    private ImageView faceImageView;


    private LinearLayout content_lay;
    private LinearLayout fail_lay;
    enum ContentType {Text, Image};

    private Context mContext;

    private RspMyQuestion datas;
    private RspMyQuestion sendingData;
    private int position = 0;

    public MyQuestionItem(Context context, boolean flag) {
        super(context);
        mContext = context;
        if (flag) {
          LayoutInflater.from(context).inflate(R.layout.msg_item_right, this);
        } else {
          LayoutInflater.from(context).inflate(R.layout.msg_item_left, this);
        }
        this.MyQuestion = flag;
        // initView runs after inflation so its lookups find the children of the layout chosen
        // above.
        initView();
    }

    public String getContentType(){
        // datas stays null until loadPostData has run, so calling this on a fresh row throws.
        return datas.getType();
    }

    private void submit() {
        // Records the item being sent, so a reply is credited to it even if the row has since been
        // rebound to another item.
        sendingData = datas;
        addRequest(300057, createPostParams());
    }

    private HashMap<String, Object> createPostParams() {
        // Stamps the item's local date each time a send is prepared, retries included; only the
        // content and the user id go to the server.
        datas.setLoacalDate(CommonMethod.getCurrentDateString());
        final Map<String, Object> param = new HashMap<>();
        param.put("content", datas.getContent());
        param.put("userId", UserInformation.getUserInfomation().getUserId());
        final Map<String, Object> body = new HashMap<>();
        body.put("object", param);
        return (HashMap<String, Object>) body;
    }

    public void loadPostData(RspMyQuestion data, int position, boolean showTime) {
        // Any exception during binding is swallowed, so a failure part way through leaves the row
        // partly updated.
        try {
            datas = data;
            this.position = position;
            // The context is cast to Activity for Glide, and the blank circle drawable is shown
            // while loading and on error.
            Glide.with((Activity)getCurrentContext()).load(data.getHeadPortrait()).placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(userAvatarImageView);
            sendDateTextView.setText(CommonMethod.getCommonDataString(data.getCreateDate()));
            if (showTime)
                sendDateTextView.setVisibility(VISIBLE);
            else
                sendDateTextView.setVisibility(GONE);
            addContentView(ContentType.Text, data.getContent());
            // Example: a new item arrives as NEEDUPLOAD, shows the spinner, is sent, and is stored
            // as UPLOADING, so a later rebind of the same item shows the spinner without sending
            // it twice.
            if (datas.getContentState() == CommonMethod.ContentState.NEEDUPLOAD) {
                sendingProgressBar.setVisibility(View.VISIBLE);
                failImageView.setVisibility(View.GONE);
                submit();
                datas.setContentState(CommonMethod.ContentState.UPLOADING);
            } else if (datas.getContentState() == CommonMethod.ContentState.UPLOADFAILD) {
                sendingProgressBar.setVisibility(View.GONE);
                failImageView.setVisibility(View.VISIBLE);
            } else if (datas.getContentState() == CommonMethod.ContentState.UPLOADING) {
                sendingProgressBar.setVisibility(View.VISIBLE);
                failImageView.setVisibility(View.GONE);
            } else if (datas.getContentState() == CommonMethod.ContentState.SERVER) {
                sendingProgressBar.setVisibility(View.GONE);
                failImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void addContentView(ContentType type, String content) {
        // Clears the old bubble first, because a recycled row would otherwise gain another bubble
        // on every bind.
        content_lay.removeAllViews();
        if (type == ContentType.Text) {
            View view;
            if (MyQuestion) {
                view = LayoutInflater.from(mContext).inflate(R.layout.chat_textview_right, null);
                content_lay.addView(view);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.chat_textview_left, null);
                content_lay.addView(view);
            }
            // textTextView now points at the freshly inflated bubble, replacing the reference
            // found in initView.
            textTextView = (ChatTextView) view.findViewById(R.id.textTextView);
            // Emoticon codes in the text are turned into images sized to the text view's font.
            textTextView.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, content, (int) textTextView.getTextSize()));
        }
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        sendDateTextView = (TextView) findViewById(R.id.sendDateTextView);
        userAvatarImageView = (CircularImage) findViewById(R.id.userAvatarImageView);
        textTextView = (ChatTextView) findViewById(R.id.textTextView);
        failImageView = (ImageView) findViewById(R.id.failImageView);
        // The inflated layout may lack a fail icon, so the click listener is attached only when
        // one is found.
        if(failImageView!=null)
        	failImageView.setOnClickListener(this);
        sendingProgressBar = (ProgressBar) findViewById(R.id.sendingProgressBar);
        content_lay = (LinearLayout) findViewById(R.id.content_lay);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData(Object obj, int position) {

    }

    @Override
    public void getGlobalEvent(GlobalEventData data) {
    }

    @Override
    public void onSuccess(MResponse mResponse) {
        super.onSuccess(mResponse);
        // Only request 300057 is handled here; the sent item becomes SERVER whichever item the row
        // now shows.
        if (mResponse.indentify == 300057) {
            // Falls back to datas when this row has not sent anything.
            RspMyQuestion sent = sendingData != null ? sendingData : datas;
            sent.setContentState(CommonMethod.ContentState.SERVER);
            if (sent == datas) {
                sendingProgressBar.setVisibility(View.GONE);
                failImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(MResponse mResponse) {
        super.onError(mResponse);
        // Unlike onSuccess, every error is treated as a failed send, without checking the request
        // id.
        RspMyQuestion sent = sendingData != null ? sendingData : datas;
        sent.setContentState(CommonMethod.ContentState.UPLOADFAILD);
        if (sent == datas) {
            sendingProgressBar.setVisibility(View.GONE);
            failImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.failImageView:
                // A retry shows the spinner at once and resends datas; the item's state is not
                // changed here.
                sendingProgressBar.setVisibility(View.VISIBLE);
                failImageView.setVisibility(View.GONE);
                submit();
                break;
            default:
                break;
        }
    }

}
