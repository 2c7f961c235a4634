/*
 * A vertical tool bar with three equal-width buttons, each opening one panel below it: pictures,
 * voice or emoji, with showPanel keeping at most one open and hiding the keyboard when one opens.
 * Pictures are picked in SendPostActivity and come back by broadcast while the view is attached;
 * the receiver appends or removes entries in pictures, and refreshPictures rebuilds the adapter's
 * list with a trailing add slot. The record button starts the recorder on touch down and keeps the
 * result on release unless it is under one second. Callers read getPictures, getVoicePath and
 * getVoiceTime, and must call setFoucsView for emoji to have a target.
 */
package com.hd.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltevan.sendpost.SelectData;
import cn.caltevan.sendpost.SendPostActivity;
import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;
import code.common.method.GlobalEventData;

import com.adapter.BaiDuHorizontalListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.utils.ToastUtils;

/**
 * Tool bar under the post editor: pictures (up to MAX_PICTURES, picked in SendPostActivity),
 * one voice recording (hold to record, "重录" to drop it) and emoji typed into the focused
 * field. Each button opens its panel below the bar.
 */
public class BaiDuControl extends LinearLayout {
	private static final int MAX_PICTURES = 9;
	private EditText focusView;
	/**
	 * The chosen pictures themselves; items is only a display copy rebuilt from this list by
	 * refreshPictures.
	 */
	private final List<SelectData> pictures = new ArrayList<SelectData>();
	/** What the picture row shows: the pictures and, last, the add slot. */
	private final List<SelectData> items = new ArrayList<SelectData>();
	private BaiDuHorizontalListViewAdapter picAdapter;
	private LinearLayout picPanel, voicePanel;
	private GridView facePanel;
	private TextView picTip, voiceTip, reRecord;
	private final SendCommentControls.Recorder recorder = new SendCommentControls.Recorder();
	/**
	 * Set and cleared together with voiceTime; the empty string stands for no recording.
	 */
	private String voicePath = "";
	private int voiceTime = 0;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras() == null || !(intent.getExtras().get(SelleViaBroadCast.Data) instanceof GlobalEventData)) {
				return;
			}
			GlobalEventData data = (GlobalEventData) intent.getExtras().get(SelleViaBroadCast.Data);
			if (SelleViaBroadCast.ActionFinishSelectPicture.equals(data.getIndentify()) && data.getData() != null) {
				pictures.addAll((List<SelectData>) data.getData());
				// Trims from the end, so the newest picks are dropped first: with 7 held and 4
				// returned the list reaches 11, and the last two new ones are removed to leave 9.
				while (pictures.size() > MAX_PICTURES) {
					pictures.remove(pictures.size() - 1);
				}
				refreshPictures();
			} else if (SelleViaBroadCast.ActionPostDelPicture.equals(data.getIndentify())) {
				int position = ((Integer) data.getData()).intValue();
				// A position outside the list is ignored rather than throwing.
				if (position >= 0 && position < pictures.size()) {
					pictures.remove(position);
					refreshPictures();
				}
			}
		}
	};

	public BaiDuControl(Context context) {
		this(context, null);
	}

	public BaiDuControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xfff8f8f8);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
		addTool(bar, R.drawable.baidu_add_pic_selector, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no pictures the first tap goes straight to the picker; later taps only open
				// the panel, where the add slot picks more.
				if (pictures.isEmpty()) {
					pickPictures();
				}
				showPanel(picPanel);
			}
		});
		addTool(bar, R.drawable.baidu_add_voice_selector, new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel(voicePanel);
			}
		});
		addTool(bar, R.drawable.baidu_add_face_selector, new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPanel(facePanel);
			}
		});

		// pictures
		picPanel = new LinearLayout(context);
		picPanel.setOrientation(VERTICAL);
		HorizontalListView picList = new HorizontalListView(context);
		picAdapter = new BaiDuHorizontalListViewAdapter(items, context);
		picList.setAdapter(picAdapter);
		picList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The add slot is always the last item, so its position is items.size() - 1; taps
				// on picture items are not handled here.
				if (position == items.size() - 1) {
					pickPictures();
				}
			}
		});
		picPanel.addView(picList, new LayoutParams(LayoutParams.MATCH_PARENT, dp(90)));
		picTip = new TextView(context);
		picTip.setPadding(dp(8), dp(4), dp(8), dp(4));
		picPanel.addView(picTip);
		addView(picPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// voice
		voicePanel = new LinearLayout(context);
		voicePanel.setOrientation(VERTICAL);
		voicePanel.setGravity(Gravity.CENTER_HORIZONTAL);
		voicePanel.setPadding(0, dp(8), 0, dp(8));
		voiceTip = new TextView(context);
		voicePanel.addView(voiceTip);
		ImageView record = new ImageView(context);
		record.setImageResource(R.drawable.record_voice_selector);
		record.setOnTouchListener(recordTouch);
		voicePanel.addView(record, new LayoutParams(dp(80), dp(80)));
		reRecord = new TextView(context);
		reRecord.setText("重录");
		reRecord.setPadding(dp(8), dp(8), dp(8), dp(8));
		reRecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dropVoice();
			}
		});
		voicePanel.addView(reRecord);
		addView(voicePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// emoji
		facePanel = SendCommentControls.FacePanel.create(context, new SendCommentControls.FacePanel.Target() {
			@Override
			public EditText getTarget() {
				// Read each time an emoji is chosen, so setFoucsView can change the target later;
				// it is null until set.
				return focusView;
			}
		});
		addView(facePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Starting state: only the add slot, the 0-of-9 tip, the hold-to-record prompt, and every
		// panel closed.
		refreshPictures();
		updateVoice();
		showPanel(null);
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private void addTool(LinearLayout bar, int icon, OnClickListener click) {
		ImageView iv = new ImageView(getContext());
		iv.setImageResource(icon);
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv.setOnClickListener(click);
		bar.addView(iv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getContext().registerReceiver(receiver, new IntentFilter(SelleViaBroadCast.Action));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			getContext().unregisterReceiver(receiver);
		} catch (Exception e) {
			// never registered
		}
	}

	/** The field emoji are typed into. */
	public void setFoucsView(EditText view) {
		this.focusView = view;
	}

	/**
	 * Called when a text field takes focus: with false every panel closes so the keyboard has
	 * the room; with true the open panel stays.
	 */
	public void resetView(boolean keepPanel) {
		if (!keepPanel) {
			// Unlike showPanel(null), this leaves the keyboard alone.
			picPanel.setVisibility(GONE);
			voicePanel.setVisibility(GONE);
			facePanel.setVisibility(GONE);
		}
	}

	/** The recording's file, or "" without one. */
	public String getVoicePath() {
		return voicePath;
	}

	/** The recording's length in seconds, 0 without one. */
	public int getVoiceTime() {
		return voiceTime;
	}

	/** Paths of the chosen pictures, in order. */
	public List<String> getPictures() {
		// A fresh list on each call, so changing it does not change the chosen pictures.
		List<String> paths = new ArrayList<String>();
		for (SelectData d : pictures) {
			paths.add(d.getPath());
		}
		return paths;
	}

	/** Shows one panel (or none, for null) and closes the keyboard when a panel opens. */
	private void showPanel(View panel) {
		picPanel.setVisibility(panel == picPanel ? VISIBLE : GONE);
		voicePanel.setVisibility(panel == voicePanel ? VISIBLE : GONE);
		facePanel.setVisibility(panel == facePanel ? VISIBLE : GONE);
		if (panel != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}
	}

	private void pickPictures() {
		// Also reached from the add slot once the row is full.
		if (pictures.size() >= MAX_PICTURES) {
			ToastUtils.showShort("最多只能选择" + MAX_PICTURES + "张图片");
			return;
		}
		Intent intent = new Intent(getContext(), SendPostActivity.class);
		// The picker is told how many more it may return: with 3 chosen it gets 6.
		intent.putExtra(CommonIndentify.ViewDataIndentify, MAX_PICTURES - pictures.size());
		getContext().startActivity(intent);
	}

	private void refreshPictures() {
		items.clear();
		items.addAll(pictures);
		// An empty SelectData is the add slot; adding it last after every rebuild is what the item
		// click handler's last-position test relies on.
		items.add(new SelectData(null, null, null));
		picAdapter.notifyDataSetChanged();
		// With 3 pictures this reads 已选3张，还可以添加6张.
		picTip.setText("已选" + pictures.size() + "张，还可以添加" + (MAX_PICTURES - pictures.size()) + "张");
	}

	private void dropVoice() {
		if (voicePath.length() > 0) {
			// The delete result is not checked; the fields below are cleared either way.
			new java.io.File(voicePath).delete();
		}
		voicePath = "";
		voiceTime = 0;
		updateVoice();
	}

	private void updateVoice() {
		boolean has = voicePath.length() > 0;
		voiceTip.setText(has ? "已录音 " + voiceTime + "\"" : "按住录音");
		reRecord.setVisibility(has ? VISIBLE : GONE);
	}

	/** Hold to record; a new recording replaces the old one. */
	private final OnTouchListener recordTouch = new OnTouchListener() {
		private boolean recording = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Remembers whether start succeeded, so the release after a failed start does not
				// call stop.
				recording = recorder.start();
				if (recording) {
					voiceTip.setText("正在录音，松开结束");
				} else {
					ToastUtils.showShort("无法录音，请检查麦克风权限");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!recording) {
					break;
				}
				recording = false;
				// A cancelled gesture maps to -1 so it is discarded without the too-short toast; 0
				// seconds from stop is discarded with it.
				int seconds = event.getAction() == MotionEvent.ACTION_CANCEL ? -1 : recorder.stop();
				if (seconds < 1) {
					recorder.cancel();
					if (seconds == 0) {
						ToastUtils.showShort("录音时间太短");
					}
				} else {
					// Must run before voicePath is set, because dropVoice deletes the file at
					// voicePath and clears it; this removes the previous recording.
					dropVoice();
					voicePath = recorder.getPath();
					voiceTime = seconds;
				}
				updateVoice();
				break;
			}
			// Returning true for every event keeps the move, up and cancel events of the gesture
			// coming to this listener.
			return true;
		}
	};
}
