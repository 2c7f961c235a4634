/*
 * Opens a ShareSDK one-key share dialog filled from a ShareBean and reacts to how the share ends.
 * showShare keeps the bean in datas, copies its title, link, text and local image path into
 * OnekeyShare, and registers this object as the callback. onComplete then reads datas to broadcast
 * a share-post event when a post id is set, and shows a toast. showShare must run before any
 * callback, because datas is null until then.
 */
package com.code.share;

import android.content.Context;
import android.content.Intent;

import cn.raltetia.shot.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import code.common.method.GlobalEventData;

import java.util.HashMap;

import cymenex.SelleViaBroadCast;
import cymenex.utils.ToastUtils;

public class Share implements PlatformActionListener {

	private Context context;

	public Share(Context context) {
		this.context = context;
	}

	private ShareBean datas;
	private final String[] KEYS = { "enableSSO(1,0)", "theme(classic,skyblue)", "title", "titleUrl", "text", "imagePath", "imageUrl", "url",
			"filePath", "comment", "site", "siteUrl", "venueName", "venueDescription" };
	private final HashMap<String, String> storeMap = new HashMap<String, String>(KEYS.length);

	/**
	 * Returns inputDefault only when the key is absent; a key stored with a null value returns
	 * null.
	 */
	public String getString(String key, String inputDefault) {
		return storeMap.containsKey(key) ? storeMap.get(key) : inputDefault;
	}

	public void showShare(ShareBean data) {
		this.datas = data;
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(data.getTitle());
		// The one click link is used for the title link, the share url and the site link alike.
		oks.setTitleUrl(data.getClickurl());
		// getContent already ends with "->" plus the click link, so the shared text carries the
		// link too.
		oks.setText(data.getContent());
		oks.setUrl(data.getClickurl());
		oks.setImagePath(data.getLoacalImageurl());
		oks.setComment(data.getContent());
		oks.setSite(context.getResources().getString(R.string.app_name));
		oks.setSiteUrl(data.getClickurl());
		// Registering this object routes onComplete, onError and onCancel back here, where datas
		// from this call is read.
		oks.setCallback(this);
		oks.setDialogMode();
		oks.show(context);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// The broadcast goes out only for a post share; plain shares just get the toast.
		if (!code.common.method.CommonMethod.StringIsNullOrEmpty(datas.getPostId())) {
			Intent intent = new Intent();
			intent.setAction(SelleViaBroadCast.Action);
			intent.putExtra(SelleViaBroadCast.Data, new GlobalEventData(SelleViaBroadCast.ActionSharePost, datas.getPostId()));
			context.sendBroadcast(intent);
		}
		ToastUtils.showShort("分享成功~~");
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		ToastUtils.showShort("分享失败了~~");
	}
}
