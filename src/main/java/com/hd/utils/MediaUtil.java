/*
 * Plays one audio file at a time through a single static MediaPlayer. Starting the path already
 * playing toggles it off, and starting another path releases the old player first. Completion and
 * stopPlaying report stop(0, "") to the listener from the latest startPlaying call.
 */
package com.hd.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaUtil {

	private static MediaPlayer mPlayer = null;
	
	private static AudioListener mAudioListener;
	
	private static String playFileName = "";
	
	public static void startPlaying(String startPath, final AudioListener listener) {
		if(startPath == null || "".equals(startPath)){
			return;
		}
		// Stored before the toggle check, so a stop triggered here is reported to this new
		// listener.
		mAudioListener = listener;
		try {
			if (mPlayer != null && mPlayer.isPlaying()) {
				if(playFileName.equals(startPath)){
					stopPlaying();
					return;
				}
				if(mPlayer != null){
					mPlayer.release();
					mPlayer = null;
				}
				listener.otherAudioPlay(startPath);
			}
			playFileName = startPath;
			mPlayer = new MediaPlayer();
			listener.start();
			mPlayer.setDataSource(startPath);
			// prepare() is synchronous and blocks the calling thread until the file is ready.
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					stopPlaying();
				}
			});
			mPlayer.start();
		} catch (IOException e) {
			L.e("audioUtils", "prepare() failed", e);
			if(mPlayer != null){
				mPlayer.release();
				mPlayer = null;
			}
			listener.stop(1,"语音播放失败");
		}
	}
	
	public static interface AudioListener{
		void otherAudioPlay(final String startPath);
		void start();
		void stop(int status,String msg);
	}

	public static void stopPlaying() {
		if(mPlayer != null){
			mPlayer.release();
			mPlayer = null;
		}
		if(mAudioListener != null){
			mAudioListener.stop(0,"");
		}
	}
	
}
