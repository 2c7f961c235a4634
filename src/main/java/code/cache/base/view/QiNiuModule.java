/*
 * Uploads a list of local files to Qiniu storage, each on its own thread, and reports a map from
 * file path to returned hash through a QiNiuLister. Both data constructors take the cached upload
 * token from UserInformation. If that token is null, sendToQiNiu first requests one with the
 * inherited addRequest, and the upload starts from onSuccess once a non-empty token arrives. The
 * listener's success fires once, after every file has succeeded. Its error fires for each failed
 * upload and for a failed or empty token request.
 */
package code.cache.base.view;

import android.content.Context;
import android.content.Intent;

import code.common.method.CommonMethod;
import code.common.method.UserInformation;

import com.avos.avoscloud.LogUtil;
import com.hd.net.response.RspToken;
import com.hd.utils.LoginConstants;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;

import org.json.JSONObject;

public class QiNiuModule extends BaseRequestClass {
	private boolean uploading = false;
	private QiNiuLister lister;
	public String bucketName = "sellevia";
	/**
	 * Evaluated after bucketName's initializer, which gives "sellevia.qiniudn.com".
	 */
	public String domain = bucketName + ".qiniudn.com";
	private String token;
	private List<String> sendData;
	private Map<String, String> rbPath;

	/**
	 * 发布的类型
	 * 
	 * 评论
	 * 
	 * 帖子
	 * 
	 */
	public enum SendType {
		COMMENT, POST
	}

	/**
	 * 默认构造函数
	 */
	public QiNiuModule() {

	}

	private Context currentContext;

	public QiNiuModule(Context context, List<String> data, QiNiuLister listener) {
		currentContext = context;
		lister = listener;
		token = UserInformation.getUserInfomation().getQntoken();
		// With no files, nothing is sent and the listener is never called.
		if (data == null || data.size() == 0) {
			return;
		} else {
			this.sendData = data;
			this.rbPath = new LinkedHashMap<String, String>();
			sendToQiNiu();
		}
	}

	/**
	 * 上传到七牛，每个文件一个线程
	 * 
	 * @param data
	 *            图片路径
	 * @param listener
	 *            上传结果回调
	 */
	public QiNiuModule(List<String> data, QiNiuLister listener) {
		lister = listener;
		token = UserInformation.getUserInfomation().getQntoken();
		if (data == null || data.size() == 0) {
			return;
		} else {
			this.sendData = data;
			this.rbPath = new LinkedHashMap<String, String>();
			sendToQiNiu();
		}
	}

	// 发送到七牛中
	private void sendToQiNiu() {
		// Reset so that counting and the stop condition start fresh for this list.
		submitErrorFlag = false;
		hasSubmitPictureCount = 0;
		if (token == null) {
			getToken();
		} else {
			send();
		}
	}

	private void send() {
		doUploadData();
	}

	private boolean submitErrorFlag = false;
	private int hasSubmitPictureCount = 0;

	private void doUploadData() {
		// The files keep the order they were given in, whichever upload ends first.
		for (String path : sendData)
			rbPath.put(path, null);
		// The error flag only stops threads that have not yet started; uploads already running
		// continue.
		for (int i = 0; i < sendData.size() && !submitErrorFlag; i++) {
			doUpload(sendData.get(i));
		}
	}

	private void doUpload(final String filePath) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				uploading = true;
				String key = IO.UNDEFINED_KEY;
				PutExtra extra = new PutExtra();
				extra.params = new HashMap<String, String>();
				// Attaches the user id to the upload as a custom x: parameter.
				extra.params.put("x:userid", LoginConstants.getUserCustomerId());
				IO.putFile(token, key, new File(filePath), extra, new JSONObjectRet() {
					@Override
					public void onProcess(long current, long total) {
					}

					@Override
					public void onSuccess(JSONObject resp) {
						uploading = false;
						String hash = resp.optString("hash", "");
						resp.optString("x:userid", "");
						String url = "http://" + domain + "/" + hash;
						// Stored under the file path, so rbPath ends as a map from path to hash; a
						// missing hash is stored as an empty string.
						rbPath.put(filePath, hash);
						hasSubmitPictureCount++;
						// Success needs one callback per list entry: with three paths it fires
						// after the third success, and never if any upload fails. A path listed
						// twice counts twice but occupies one map entry.
						if (hasSubmitPictureCount == sendData.size() && lister != null) {
							lister.success(rbPath);
						}
					}

					@Override
					public void onFailure(QiniuException ex) {
						LogUtil.log.e("33", "qiniu:" + ex.getMessage().toString());
						submitErrorFlag = true;
						uploading = false;
						if (lister != null)
							lister.error();
						ex.printStackTrace();
					}
				});
			}
		});
		t.start();
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	// 获取七牛的token
	private void getToken() {
		// This identifier must match the case in onSuccess that reads the token.
		addRequest(3001000, CommonMethod.createTokenParams());
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		switch (mResponse.indentify) {
		case 3001000:
			// 获取token
			if (this.getVolleyReponseData() != null
					&& !CommonMethod.StringIsNullOrEmpty(((RspToken) this.getVolleyReponseData()).getToken())) {
				token = ((RspToken) this.getVolleyReponseData()).getToken();
				UserInformation.saveUserInfomation("qntoken", token);
				send();

			} else {
				if (lister != null)
					lister.error();
			}
			break;
		}
	}

	private void sendBroadCast(String indentify, int data) {
		Intent t = new Intent();
		t.putExtra(SelleViaBroadCast.Indentify, indentify);
		t.setAction(SelleViaBroadCast.Action);
		t.putExtra(SelleViaBroadCast.Data, data);
		currentContext.sendBroadcast(t);
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// Any failed request, including the token request, reports error.
		if (lister != null)
			lister.error();
	}

	public interface QiNiuLister {
		public void success(Map<String, String> rbPath);

		public void error();
	}

}
