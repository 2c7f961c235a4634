/*
 * Lets the user crop a picture handed over by the launching intent and then upload it as the
 * profile head portrait or as the profile center background. The picture comes either from a
 * content URI, which is downsampled to the screen and rotated per its EXIF tag, or from a bitmap
 * in the "data" extra. A click on the crop button compresses the clipped region to JPEG in input.
 * It then uploads with the cached upload token, or first requests one (id 3001000) and continues
 * from onSuccess. After the upload callback, updateUserBg sends the returned hash (id 300012), and
 * its success saves the user fields, broadcasts image_url and finishes. type, input, image_url,
 * isIcon and uploading carry state between these asynchronous steps.
 */
package cn.raltetia.userinfo;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.raltetia.shot.R;
import cn.raltetia.userinfo.SelectPicPopupWindow.PictureType;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.hd.net.response.RspToken;
import com.hd.net.response.RspUserInfomation;
import com.hd.widget.ClipImageView;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.InputStreamAt;
import com.qiniu.utils.QiniuException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.StringUtils;
import cymenex.utils.ToastUtils;

import org.json.JSONObject;

public class CutUserCenterBgActivity extends BaseRequestActivity {

	/**
	 * Read once when domain is initialised, so it feeds every image_url built by createBgParams.
	 */
	public static String bucketName = "sellevia";

	/**
	 * Holds the JPEG bytes of the last crop; doUpload reads it, so it must be set before any
	 * upload starts.
	 */
	InputStreamAt input = null;

	/**
	 * Replaced from the launching intent's extras; createBgParams uses it to choose which profile
	 * field receives the hash.
	 */
	private PictureType type = PictureType.HEAD;

	/**
	 * Set by createBgParams and read later by sendBroadCast when the update response arrives.
	 */
	private String image_url = "";
	private boolean isIcon = false;

	Context mContext;

	// 裁剪
	Button jiancai;

	// 取消
	Button jiancaiquxiao;

	// 待裁剪图片
	private ClipImageView imageView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.cut_view);
		mContext = this;
		initTitleBar();
		initViewAndListener();
	}

	private void initTitleBar() {
		setTitleBarTitle(R.string.title_account_pic_cut);
		setTitleBarLeftImageListener();
	}

	private void initViewAndListener() {
		imageView = (ClipImageView) findViewById(R.id.src_pic);

		jiancai = (Button) findViewById(R.id.jiancai);
		jiancaiquxiao = (Button) findViewById(R.id.jiancaiquxiao);

		Intent intent = getIntent();
		if (intent != null) {
			// A value other than BACKGROUND or HEAD, including null, makes createBgParams send
			// only userId and leaves isIcon unchanged.
			type = (PictureType) intent.getExtras().get(
					CommonIndentify.ViewDataIndentify);

			init_data(intent);
		}

		// 取消
		jiancaiquxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 裁剪
		jiancai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 生成新图片
				Bitmap bitmap = imageView.clip();

				// Quality 95 JPEG; the bytes are copied out before the bitmap is recycled.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
				byte[] bitmapByte = baos.toByteArray();

				if (!bitmap.isRecycled())
					bitmap.recycle();
				input = new InputStreamAt(bitmapByte);
				// The dialog stays up across token, upload and update; it is closed by onError,
				// the upload failure callback, or the 300012 success.
				showLoadingProgressDialog();

				// A saved token skips the token request; otherwise the 3001000 success handler
				// saves the token and calls doUpload.
				if (CommonMethod.StringIsNullOrEmpty(UserInformation
						.getUserInfomation().getQntoken())) {
					getToken();
				} else {
					doUpload(UserInformation.getUserInfomation().getQntoken());
				}
			}
		});
	}

	/**
	 * Built during class initialisation, so later assignments to bucketName do not change it.
	 */
	public static String domain = CutUserCenterBgActivity.bucketName
			+ ".qiniudn.com";

	void getToken() {
		addRequest(3001000, createTokenParams());
	}

	/**
	 * The request body nests the parameters under "object"; createBgParams uses the same shape.
	 */
	private HashMap<String, Object> createTokenParams() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("tokenType", "qiniu");

		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	void updateUserBg(String redirect) {
		addRequest(300012, createBgParams(redirect));
	}

	private HashMap<String, Object> createBgParams(String redirect) {
		Map<String, Object> param = new HashMap<String, Object>();

		param.put("userId", UserInformation.getUserInfomation().getUserId());
		image_url = "http://" + domain + "/" + redirect;

		if (PictureType.BACKGROUND == type) {
			param.put("centerBackground", redirect);
			isIcon = false;
		}
		if (PictureType.HEAD == type) {
			param.put("headPortrait", redirect);
			isIcon = true;
		}

		Map<String, Object> p = new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		switch (mResponse.indentify) {
		// Both fields are copied from the response whatever type was, so the saved user info
		// follows the server's values.
		case 300012:
			UserInformation.saveUserInfomation("centerBackground",
					((RspUserInfomation) getVolleyReponseData())
							.getCenterBackground());
			UserInformation.saveUserInfomation("headPortrait",
					((RspUserInfomation) getVolleyReponseData())
							.getHeadPortrait());
			sendBroadCast();
			closeLoadingProgressDialog();
			finish();
			break;
		case 3001000:
			RspToken rspToken = (RspToken) mResponse.result;
			// Saving the token lets the next crop upload directly without another 3001000 request.
			UserInformation.saveUserInfomation("qntoken", rspToken.getToken());
			doUpload(rspToken.getToken());
			break;
		default:
			break;
		}
	}

	private void sendBroadCast() {
		// The event action follows the type chosen in createBgParams, and the event carries the
		// full image URL.
		if (isIcon) {
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionChangeIcon, image_url));
		} else {
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionChangeBackGround, image_url));
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// Errors with code 4001 show no toast, but the dialog is still closed.
		if (mResponse.code != 4001)
			ToastUtils.showShort(mResponse.errorMsg);
		closeLoadingProgressDialog();
	}

	/**
	 * Blocks a second IO.put while one is in flight; both upload callbacks reset it so the user
	 * can retry.
	 */
	boolean uploading = false;

	private void doUpload(String rspToken) {

		// An empty token returns without uploading and without touching the flag.
		if (CommonMethod.StringIsNullOrEmpty(rspToken))
			return;

		if (uploading) {
			return;
		}
		uploading = true;

		// With the undefined key the storage service names the object itself; the returned hash is
		// used as the path below.
		String key = IO.UNDEFINED_KEY; // 自动产生 key

		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		String x_key = "x:a"; // 参数,字符串
		extra.params.put(x_key, "测试中文信息");

		// 期望返回json结果
		IO.put(rspToken, key, input, extra, new JSONObjectRet() {
			@Override
			public void onProcess(long current, long total) {
			}

			@Override
			public void onSuccess(JSONObject resp) {
				// Cleared first so a later crop can upload again even if the profile update fails.
				uploading = false;
				// resp ~ {"hash":"<Base64EncodedString>", "key":"<FileKey>"}
				String hash = resp.optString("hash", "");
				String x_a = resp.optString(x_key, "");
				String s1 = "http://" + domain
						+ "/" + hash;
				Log.e("sellevia", hash);
				// Passes the content hash, not the returned key, as the object path stored on the
				// profile.
				updateUserBg(hash);
			}

			@Override
			public void onFailure(QiniuException ex) {
				uploading = false;
				closeLoadingProgressDialog();
				ToastUtils.showShort("上传失败");
			}
		});
	}

	private void init_data(Intent data) {
		// With no URI, the bitmap is taken as-is from the "data" extra, with no scaling or
		// rotation.
		Uri mImageCaptureUri = data.getData();
		if (mImageCaptureUri != null) {
			String realPath = getRealPathFromURI(mImageCaptureUri);
			int degree = 0;
			// Without a resolvable file path the EXIF tag cannot be read, so the image is left
			// unrotated.
			if (!StringUtils.isEmpty(realPath)) {
				degree = readPictureDegree(realPath);
			}
			try {
				Bitmap image = getImg(mImageCaptureUri, degree);
				if (image != null) {
					imageView.setVisibility(View.VISIBLE);
					jiancai.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(image);
				} else {
					// A null bitmap finishes with result code 0, the value of RESULT_CANCELED, and
					// "result" set to "CANCEL".
					ToastUtils.showShort("系统资源紧张,请稍候再试");
					Intent intent = new Intent();
					intent.putExtra("result", "CANCEL");
					setResult(0, intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShort("系统资源紧张");
				Intent intent = new Intent();
				intent.putExtra("result", "CANCEL");
				setResult(0, intent);
				finish();
			}
		} else {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap image = extras.getParcelable("data");
				if (image != null) {
					imageView.setVisibility(View.VISIBLE);
					jiancai.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(image);
				}
			}
		}
	}

	/**
	 * Decodes twice: first bounds only, then pixels with a sample size that fits the screen. Any
	 * exception is printed and null is returned, so the caller treats it as a resource failure.
	 */
	private Bitmap getImg(Uri mImageCaptureUri, int degrees) {
		Bitmap bmp = null;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int dw = dm.widthPixels; // 屏幕分辨率宽度
		int dh = dm.heightPixels; // 屏幕分辨率高度

		try {
			// A 90 or 270 degree image is shown turned, so its width is compared with the screen
			// height.
			if (degrees == 90 || degrees == 270) {
				int temp = dw;
				dw = dh;
				dh = temp;
			}

			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

			// Only outWidth and outHeight are filled here; the stream is consumed, so a second
			// stream is opened for the real decode.
			bmpFactoryOptions.inJustDecodeBounds = true;
			InputStream in = CutUserCenterBgActivity.this.getContentResolver()
					.openInputStream(mImageCaptureUri);
			BitmapFactory.decodeStream(in, null, bmpFactoryOptions);
			if (in != null)
				in.close();

			// 获得宽度和高度比例
			int heightRatio = (int) Math.round((float) bmpFactoryOptions.outHeight
					/ (float) dh);
			int widthRatio = (int) Math.round((float) bmpFactoryOptions.outWidth
					/ (float) dw);

			Log.v("HEIGHRATIO", "" + heightRatio);
			Log.v("WIDTHRATIO", "" + widthRatio);

			// Example: a 3000x4000 image on a 1080x1920 screen gives widthRatio round(2.78)=3 and
			// heightRatio round(2.08)=2, so inSampleSize is 3. If either ratio is 1 or less, the
			// image decodes at full size.
			if (heightRatio > 1 && widthRatio > 1)
				bmpFactoryOptions.inSampleSize = heightRatio > widthRatio ? heightRatio
						: widthRatio;

			// 解析Bitmap到内存中
			bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			bmpFactoryOptions.inPurgeable = true;
			bmpFactoryOptions.inInputShareable = true;
			bmpFactoryOptions.inJustDecodeBounds = false;

			InputStream in2 = CutUserCenterBgActivity.this
					.getContentResolver().openInputStream(mImageCaptureUri);
			bmp = BitmapFactory.decodeStream(in2, null, bmpFactoryOptions);
			if (in2 != null)
				in2.close();
			if (bmp != null) {
				bmp = rotateBitmap(bmp, degrees);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	private int readPictureDegree(String path) {
		// Normal, flipped, transposed or unknown orientations and IOExceptions all yield 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	/*
	 * 旋转图片
	 * 
	 * @param bitmap
	 * 
	 * @param degrees
	 * 
	 * @return Bitmap
	 */
	private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// Rotates about the centre into a new filtered bitmap. When degrees is nonzero the source
		// is always recycled, so a failed rotation returns null rather than the original.
		Bitmap bmp = null;
		if (degrees != 0 && bitmap != null) {
			try {
				Matrix m = new Matrix();
				m.setRotate(degrees, (float) bitmap.getWidth() / 2,
						(float) bitmap.getHeight() / 2);
				bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), m, true);
			} catch (Throwable e) {
				// 可能会在ndk代码内部抛出异常
				bmp = null;
			} finally {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		} else {
			bmp = bitmap;
		}
		return bmp;
	}

	/**
	 * Looks up the file path in the media DATA column. A null cursor returns null, and any
	 * exception falls back to the URI's own path.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String realPath = null;
		String[] proj = { MediaStore.Images.Media.DATA };

		@SuppressWarnings("deprecation")
		CursorLoader loader = new CursorLoader(mContext, contentUri, proj, null,
				null, null);
		Cursor cursor = null;
		try {
			cursor = loader.loadInBackground();
			if (cursor == null)
				return realPath;
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			realPath = cursor.getString(column_index);
		} catch (Exception e) {
			realPath = contentUri.getPath();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return realPath;
	}

	/**
	 * Left empty; title and views are set up from onCreate through initTitleBar and
	 * initViewAndListener.
	 */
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
	 * Global events are ignored; this screen only sends them, through sendBroadCast.
	 */
	@Override
	public void getGlobalEvent(GlobalEventData globalEventData) {
	}
}
