/*
 * A tappable voice-message chip that shows a speaker image and the clip length, and plays the clip
 * when clicked. setVoice stores the path, the length and the source state. playSound sends the
 * path to AudioLoader for download when the state is SERVER, and to MediaUtil for direct playback
 * otherwise. A listener built for each play runs the sound_anim frame animation on start, and
 * restores the still image on stop.
 */
package com.hd.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.common.method.CommonMethod;

import com.hd.utils.AudioLoader;
import com.hd.utils.MediaUtil;

import cymenex.utils.ToastUtils;

/**
 * 语音播放控件，点击播放语音
 * 
 */

public class MediaImageView extends RelativeLayout {
	private ImageView mediaImage;
	private TextView mediaTimes;
	/**
	 * Defaults to SERVER, so until a state is set, playback goes through AudioLoader.
	 */
	private CommonMethod.VoiceState voiceState = CommonMethod.VoiceState.SERVER;
	private String voicePath;
	private int VoiceTime = 0;
	private AnimationDrawable mLabaDrawable;

	public MediaImageView(Context context) {
		this(context, null);
	}

	public MediaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.mediaimageview, this);
		mediaImage = (ImageView) view.findViewById(R.id.mediaImage);
		mediaTimes = (TextView) view.findViewById(R.id.mediaTimes);
		this.setOnClickListener(click);
	}


	public void setVoiceState(CommonMethod.VoiceState voiceState) {
		this.voiceState = voiceState;
	}

	public void setVoice(String path, int time, CommonMethod.VoiceState voiceState) {
		this.voiceState = voiceState;
		this.voicePath = path;
		this.VoiceTime = time;
		// The time is shown followed by a double quote; for example, 12 becomes 12".
		mediaTimes.setText(VoiceTime + "\"");

	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			playSound();
		}
	};

	public void playSound() {
		// A new listener is built on each call. It works through the mLabaDrawable field, so stop
		// halts whichever animation start stored last.
		MediaUtil.AudioListener audioL = new MediaUtil.AudioListener() {

			@Override
			public void stop(int errCode, String err) {
				if (mLabaDrawable != null) {
					mLabaDrawable.stop();
					mLabaDrawable.selectDrawable(0);
				}
				// The still speaker image comes back whether playback ended normally or with an
				// error.
				mediaImage.setBackgroundResource(R.drawable.huiselaba3);
				// errCode 0 counts as a normal stop. Any other code shows err as a toast.
				if(errCode!=0){
					ToastUtils.showInUiThread(err);
				}
			}

			@Override
			public void start() {
				// Setting the animation as the background and reading it back yields the
				// AnimationDrawable. Stopping it and rewinding to frame 0 before start makes every
				// play begin from the first frame.
				mediaImage.setBackgroundResource(R.anim.sound_anim);
				mLabaDrawable = (AnimationDrawable) mediaImage.getBackground();
				mLabaDrawable.stop();
				mLabaDrawable.selectDrawable(0);
				mLabaDrawable.start();
			}

			@Override
			public void otherAudioPlay(String path) {

			}
		};
		if (voiceState == CommonMethod.VoiceState.SERVER) {
			AudioLoader.downloadAudio(voicePath, audioL);
		} else {
			MediaUtil.startPlaying(voicePath, audioL);
		}
	}

}
