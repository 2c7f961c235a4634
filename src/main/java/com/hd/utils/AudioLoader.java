/*
 * Downloads a voice clip on a background thread and plays it through MediaUtil once saved. Each
 * new request clears the wanted flag of every earlier URL. A download that finishes late therefore
 * reports stop(0, ...) instead of playing.
 */
package com.hd.utils;

import android.util.Log;

import com.qiniu.utils.Download;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cymenex.utils.StringUtils;

public class AudioLoader {
	
	// 语音地址 -> 下载完成后是否仍需播放
	private static Map<String,Boolean> map = new HashMap<String, Boolean>();
	
	private final static String AUDIO_PATH = "handoukapai" + File.separator + "audio" + File.separator;
	
	public static void stop(){
		for(String s : map.keySet()){
			map.put(s, false);
		}
	}
	
	public static void downloadAudio(final String audioUrl,  final MediaUtil.AudioListener o){
		stop();
		// Runs after stop(), so even a rejected URL cancels earlier pending downloads; the
		// listener gets no callback in that case.
		if(StringUtils.isBlank(audioUrl) || (!audioUrl.startsWith("http"))){
			return;
		}
		map.put(audioUrl, true);
		final String filename = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
		final Download d = new Download(audioUrl);
		final AudioDownhandler adh = new AudioDownhandler(o);
		new Thread(new Runnable() {
			@Override
			public void run() {
				d.down2sd(AUDIO_PATH, filename, adh);
			}
		}).start();
	}

	static class AudioDownhandler extends Download.Downhandler{
		
		private MediaUtil.AudioListener o;
		
		public AudioDownhandler(MediaUtil.AudioListener o) {
			this.o = o;
		}

		@Override
		public void setSize(int size) {
		}

		@Override
		public void onSuccess(File f, String url) {
			if(map.containsKey(url) && map.get(url)){
				MediaUtil.startPlaying(f.getAbsolutePath(),o);
			}else{
				o.stop(0,"下载完成,但是已经被用户滑过去了或者已经点击其他的语音去下载播放了");
			}
		}

		@Override
		public void onFail(String e) {
			Log.e("audio", "AudioDownhandler:" + e);
			o.stop(1,"语音下载异常");
		}
		
	}
	
}
