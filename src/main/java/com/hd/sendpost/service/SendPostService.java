/*
 * Publishes a topic post, first uploading any pictures and audio through QiNiuModule when the post
 * has them. The constructor starts an AsyncTask at once. Its background step either sends the post
 * directly or hands the media paths to qiLister. On upload success, qiLister writes the returned
 * addresses into the shared datas object and calls sendPostToServer. Request results come back
 * through onSuccess/onError and are forwarded to the caller's listener.
 */
package com.hd.sendpost.service;

import android.os.AsyncTask;

import code.cache.base.view.BaseRequestClass;
import code.cache.base.view.QiNiuModule;
import code.common.method.CommonMethod;
import code.common.method.UserInformation;

import com.hd.net.response.RspFansGroupDynamic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenex.framework.core.IResponseListener;
import cymenex.framework.core.MResponse;

public class SendPostService extends BaseRequestClass {

	/**
	 * Caller's callback; it is stored before the task starts because qiLister and the response
	 * handlers read it later.
	 */
	private IResponseListener lister;
	/**
	 * The post being sent. The background task, qiLister and sendPostToServer all read and rewrite
	 * this one object.
	 */
	private RspFansGroupDynamic datas;

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	/**
	 * Constructing the service is enough to start the send, so callers keep no further handle to
	 * drive it.
	 */
	public SendPostService(RspFansGroupDynamic data,
			IResponseListener listener) {
		sendPost(data, listener);
	}

	private void sendPost(RspFansGroupDynamic data, IResponseListener listener) {
		datas = data;
		lister = listener;
		AsyncTask<Void, Void, Boolean> values = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			// With no audio address and no pictures, the post goes out directly. Otherwise every
			// media path is queued for upload, and the post is sent from qiLister.success.
			@Override
			protected Boolean doInBackground(Void... params) {
				// 如果音频和图片都不存在，直接发帖
				if (CommonMethod.StringIsNullOrEmpty(datas.getAudioAddress())
						&& (datas.getTopicPics() == null || datas
								.getTopicPics().size() == 0)) {
					sendPostToServer();
				} else {
					// Pictures are added before the audio address, so when both exist the audio
					// path is the last element.
					List<String> qiDatas = new ArrayList<String>();
					if (datas.getTopicPics() != null
							&& datas.getTopicPics().size() != 0) {
						qiDatas.addAll(datas.getTopicPics());
					}
					if (!CommonMethod.StringIsNullOrEmpty(datas
							.getAudioAddress())) {
						qiDatas.add(datas.getAudioAddress());
					}
					addQiNiuRequest(qiDatas, qiLister);
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);

			}
		};
		values.execute();
	}

	/**
	 * Sorts uploaded entries by file extension. For a key such as "rec/voice.mp3", the split gives
	 * ["rec/voice","mp3"], so its value becomes the audio address. Any other key, such as
	 * "p1.jpg", adds its value to the picture list.
	 */
	private QiNiuModule.QiNiuLister qiLister = new QiNiuModule.QiNiuLister() {
		@Override
		public void success(Map<String, String> data) {
			List<String> topicPics = new ArrayList<>();
			for (String key : data.keySet()) {
				String[] parts = key.split("\\.");
				if (parts != null && parts.length > 0) {
					if (parts[parts.length - 1].equals("mp3")) {
						datas.setAudioAddress(data.get(key));
					} else {
						topicPics.add(data.get(key));
					}
				} else {
					topicPics.add(data.get(key));
				}
			}
			datas.setTopicPics(topicPics);
			// The request parameters are read from datas here, while it still holds the uploaded
			// values. The loop below then puts the map's keys back into datas.
			sendPostToServer();
			topicPics = new ArrayList<>();
			for (String key : data.keySet()) {
				String[] parts = key.split("\\.");
				if (parts != null && parts.length > 0) {
					if (parts[parts.length - 1].equals("mp3")) {
						datas.setAudioAddress(key);
					} else {
						topicPics.add(key);
					}
				} else {
					topicPics.add(key);
				}
			}
			datas.setTopicPics(topicPics);
		}

		// Reports an upload failure under the same identifier as the post request, 300049, so the
		// caller gets one error path for both stages.
		@Override
		public void error() {
			if (lister != null) {
				MResponse response = new MResponse();
				response.setIndentify(300049);
				response.setErrorMsg("上传失败了~~");
				lister.onError(response);
			}
		}
	};

	private void sendPostToServer() {
		addRequest(
				300049,
				CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						put("topicName", datas.getTopicName());
						put("topicScope", datas.getTopicScope());
						put("topicDesc", datas.getTopicDesc());
						put("audioAddress", datas.getAudioAddress());
						// Joins picture entries with commas and strips the trailing one. For
						// example, ["a","b"] becomes "a,b," and then "a,b". An empty or null list
						// stays "".
						String picStr = "";
						if (datas != null && datas.getTopicPics() != null
								&& datas.getTopicPics().size() > 0) {
							for (String key : datas.getTopicPics()) {
								picStr = picStr + key + ",";
							}
							if (picStr.endsWith(",")) {
								picStr = picStr.substring(0,
										picStr.length() - 1);
							}
						}
						String picsSize = "";
						if (datas != null && datas.getPicsSize() != null
								&& datas.getPicsSize().size() > 0) {
							for (String key : datas.getPicsSize()) {
								picsSize = picsSize + key + ",";
							}
							if (picsSize.endsWith(",")) {
								picsSize = picsSize.substring(0,
										picsSize.length() - 1);
							}
						}
						put("picsSize", picsSize);
						put("audioTime", datas.getAudioTime());
						put("topicPics", picStr);
						put("parentTopicId", datas.getParentTopicId());
						put("userId", UserInformation.getUserInfomation()
								.getUserId());
						// Users whose type is 1 post with topicType 3 and their groupId. Every
						// other user type posts with topicType 2.
						if (UserInformation.getUserInfomation().getUserType() != 1) {
							put("topicType", 2);
						} else {
							put("topicType", 3);
							put("groupId", UserInformation.getUserInfomation()
									.getGroupId());
						}
					}
				}));
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		lister.onSuccess(mResponse);
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		if (lister != null) {
			lister.onError(mResponse);
		}
	}

}
