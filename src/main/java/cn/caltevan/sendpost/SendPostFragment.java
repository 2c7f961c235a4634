/*
 * Screen for adding a text description and a recorded voice clip to a post, hosted by
 * SendPostActivity. initFragment finds the views and wires their listeners, then sets the title
 * bar, whose cancel and publish buttons hand control back to the activity. Touches on the record
 * button are passed on to the SendCommentControls audio handler. When that control reports a
 * finished recording through acLister, the clip is shown in mediaImageView. Views must be set up
 * before either title button or the record button is used, because their handlers read miaoshu and
 * commentLay.
 */
package cn.caltevan.sendpost;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import cn.raltetia.bean.NailMapEntity;
import cn.raltetia.shot.R;

import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.hd.widget.MediaImageView;
import com.hd.widget.SendCommentControls;

/**
 *         发文界面
 *
 */
public class SendPostFragment extends SendFragmentBase {

	private EditText miaoshu;
	private GridView pic_grid;
	private SendCommentControls commentLay;
	private Button recordMedia;
	private MediaImageView mediaImageView;
	private HasChooseAdaptor haschooseAdaptor;

	@Override
	public void set_TitleBar() {
		
	}
	@Override
	public void initFragment() {
		super.initFragment();
		// The loading dialog covers the whole setup. initViewAndLister runs first so that miaoshu
		// and commentLay exist before any title-bar or touch handler can read them.
		showLoadingProgressDialog();
		initViewAndLister();
		initTitleBar();
		init_data();
		closeLoadingProgressDialog();

	}

	/**
	 * Every call casts the host to SendPostActivity, so this fragment only works inside that
	 * activity; any other host raises ClassCastException.
	 */
	public void initTitleBar() {
		((SendPostActivity) getActivity()).setTitleBarTitle("添加描述");
		((SendPostActivity) getActivity()).setTitleBarLeftTextAndListener("取消",false,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title_leftClick();
			}
		});
		((SendPostActivity) getActivity()).setTitleBarRightTextAndListener("发布",false,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title_rightClick();
			}
		});
	}

	private void init_data() {

	}

	/**
	 * 初始化控件及监听
	 */
	private void initViewAndLister() {
		miaoshu = (EditText) getActivity().findViewById(R.id.miaoshu);

		String decription="";
		miaoshu.setText(decription);

		// Places the cursor after any preset description so that typing appends to it rather than
		// inserting at the start.
		if (decription != null && !decription.isEmpty())
			miaoshu.setSelection(decription.length());
		pic_grid = (GridView) getActivity().findViewById(R.id.pic_grid);
		// A transparent selector removes the default highlight drawn on a pressed grid cell.
		pic_grid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pic_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			}
		});

		commentLay = (SendCommentControls) getActivity().findViewById(R.id.comment_lay);
		// Only the audio part of the comment control is used here, so its text-input row is
		// hidden.
		commentLay.getRl_input().setVisibility(View.GONE);
		commentLay.setActionLister(acLister);
		recordMedia = (Button) getActivity().findViewById(R.id.recordMedia);
		recordMedia.setOnTouchListener(recordLister);
		mediaImageView = (MediaImageView) getActivity().findViewById(R.id.mediaImageView);
	

	}

	/**
	 * Called by commentLay when a recording is finished. It reveals the media view and loads the
	 * clip's path and duration, flagged LOCAL because the file is on the device.
	 */
	SendCommentControls.ActionListering acLister = new SendCommentControls.ActionListering() {

		@Override
		public void actionSend(NailMapEntity content) {
			mediaImageView.setVisibility(View.VISIBLE);
			mediaImageView.setVoice(content.getAudioPath(), content.getDuration(), CommonMethod.VoiceState.LOCAL);
		}

	};

	/**
	 * 录音按钮触摸：先收起键盘，再交给录音控件处理
	 */
	View.OnTouchListener recordLister = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The keyboard is hidden on every touch event (down, move and up), not just the first.
			// The event is then forwarded with commentLay's own audio button as the target, so the
			// control acts as if that button had been touched.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(miaoshu.getWindowToken(), imm.HIDE_NOT_ALWAYS);  
			commentLay.getmAudioTouchListener().onTouch(commentLay.getBtnAudio(), event);
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}
	};

	@Override
	public void leftClick() {
		title_leftClick();
	}

	@Override
	public void rightClick() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
	}

	@Override
	public void setData(Intent intent) {
		// Rebuilds the title bar for a new intent. The intent itself is not read.
		initTitleBar();
		init_data();

	}

	@Override
	public void keyBack() {

	}

	@Override
	public void title_leftClick()
	{
		((SendPostActivity) getActivity()).dialogshow();
	}

	@Override
	public void title_rightClick() {
		// The keyboard is hidden before the activity finishes so that it does not stay on screen.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(miaoshu.getWindowToken(), imm.HIDE_NOT_ALWAYS);  
		((SendPostActivity) getActivity()).finishAc();
	}

	@Override
	public void initTitle() {

	}
	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}
	@Override
	public int setContentView() {
		return R.layout.fragment_sendpost;
	}
}
