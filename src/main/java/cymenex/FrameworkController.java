/*
 * Sets up the app process when Android creates it. onCreate records the singleton and a
 * main-thread Handler, then initAll runs a fixed sequence: it prepares folders on external
 * storage, writes bundled images to disk, reads a barrage preference, and starts the push,
 * crash-report, network, emoji and sharing libraries. It also loads the properties table that
 * getClassByIndentify uses to turn an integer code into a loaded Class. Static fields hold the
 * context, the instance, a login response and a selected start object, which the rest of the app
 * reads through static getters. The context and instance getters return null until onCreate has
 * run.
 */
package cymenex;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import cn.raltetia.kidol.push.ClientPush;
import cn.raltetia.shot.R;
import cn.sharesdk.framework.ShareSDK;

import code.common.method.CommonMethod;
import code.common.method.UserInformation;
import code.volley.lay.VolleyRequest;

import com.sellevia.chat.ChatMessage;
import com.sellevia.chat.ChatType;
import com.sellevia.chat.MessageManager;
import com.hd.AppConstants;
import com.hd.net.response.RspLogin;
import com.hd.net.response.RspQueryAllStart;
import com.hd.widget.FaceConversionUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import cymenex.utils.GsonUtils;
import cymenex.utils.ToastUtils;

/**
 * @Description 框架控制类
 */
@SuppressLint("NewApi")
public class FrameworkController extends Application {

	/**
	 * Set in initAll to the application context, so getmContext returns null before that point.
	 */
	private static Context mContext;
	
	/**
	 * Assigned at the start of onCreate. isFristLogin and the barrage preference read in initAll
	 * both go through it, so it must be set before initAll runs.
	 */
	private static FrameworkController instance;
	
	/**
	 * Held only in memory through setSelectStart and getSelectStart, and nothing here writes it to
	 * storage, so each new process starts with null.
	 */
	private static RspQueryAllStart selectStart = null;
	
	private static RspLogin userInfo = null;
	
	/**
	 * The leading slash makes getResourceAsStream resolve the path from the classpath root rather
	 * than from the package of GsonUtils.
	 */
	private static String indentifyResouceFile = "/assets/IndicateProtocol.properties";
	
	/**
	 * Filled once by initNetClass; each key is an integer written as decimal text and each value a
	 * fully qualified class name.
	 */
	private static Properties classPro = null;
	
	public static Context getmContext() {
		return mContext;
	}
	
	/**
	 * 根据指示符获取类名称
	 * @throws IOException 
	 * @throws ClassNotFoundException 
	 */
	@SuppressWarnings("rawtypes")
	public static Class<? extends Object> getClassByIndentify(int indentify)
			throws IOException, ClassNotFoundException {
		// Concatenating with "" turns the code into its decimal text, so 7 looks up key "7". An
		// absent key yields null, and Class.forName(null) throws NullPointerException rather than
		// ClassNotFoundException.
		String objName = classPro.getProperty(indentify + "");
		return Class.forName(objName);
	}
	
	
	public static RspLogin getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(RspLogin userInfo) {
		FrameworkController.userInfo = userInfo;
	}
	
	
	public static void setSelectStart(RspQueryAllStart selectStart) {
		FrameworkController.selectStart = selectStart;
	}

	/**
	 * 初始化网络协议类
	 */
	private void initNetClass () {
		// The null check limits the load to once per process. If load throws IOException, the
		// table stays assigned but may be empty or partial, and later calls do not retry it.
		if (null == classPro) {
			classPro = new Properties();
			try {
				try (InputStream in = GsonUtils.class.getResourceAsStream(indentifyResouceFile)) {
					classPro.load(in);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static RspQueryAllStart getSelectStart() {
		return selectStart;
	}

	public static final FrameworkController getIntance(){
		return instance;
	}
	
	
	
	/**
	 * A Handler built with no Looper binds to the Looper of the creating thread; onCreate runs on
	 * the main thread, so work posted here runs on the UI thread.
	 */
	public Handler handler;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initAll so that calls inside it which go through getIntance see this object.
		instance = FrameworkController.this;
		// 创建主线程Handler
		handler = new Handler();
		initAll();
	}
	
	
	/**
	 * @Description: 初始化程序
	 * @return: void
	 * @throws
	 */
	public void initAll() {
		// 防止文件被导入相册
		nomedia();
		// 获取context
		mContext = FrameworkController.this.getApplicationContext();
		// 创建SDCard监听器
		Intent intent = new Intent(this,SDCardListenSer.class);
		// Runs on every process start; calling startService on a service that is already running
		// only delivers another start request to it.
		startService(intent);
		// 初始化图片缓存器
		initalAsyncImage();
		// 初始化程序本地图片
		initAppLocalImage();
		// 是否开启弹幕模式
		AppConstants.isBarrage = PreferenceManager.getDefaultSharedPreferences(FrameworkController.getIntance()).
				getBoolean("isBarrage", true);
		// 初始化推送机制
		ClientPush.getIntanse().init_LeanCloud(this);
		// Boolean.parseBoolean is true only for the text "true" in any letter case, so any other
		// value of upload_log, including an empty one, leaves the crash handler unset.
		if(Boolean.parseBoolean(getmContext().getResources().getString(R.string.upload_log))){
			// 初始化error捕获器
				CrashHandler crashHandler = CrashHandler.getInstance();
				crashHandler.init(getApplicationContext());
		}
		
		// 初始化网络请求
		VolleyRequest.init(this);
		// 初始化表情控制器
		FaceConversionUtil.init(getApplicationContext());
		// 初始化分享接口
		initShareSDK();
		// 初始化协议
		initNetClass();
		// 初始化腾讯bugly获取错误
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
	
	private void initShareSDK() {
		// 初始化分享控制器
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
	}


	/**
	 * Stops at the first stored message whose user id is "admin"; only when none exists does it
	 * build one welcome message with that id and save it.
	 */
	private void initData () {
		// 查询所有的消息,当管理员消息为空时则开始 初始化消息
		List<ChatMessage> message = MessageManager.getinstance(getApplicationContext()).
				QueryAllData();
		boolean isExit = false;
		for(ChatMessage msg : message) {
			if(msg.getUserId().equals("admin")) {
				isExit = true;
				break;
			}
		}
		if(!isExit) {
			ChatMessage chat = new ChatMessage();
			chat.setChatContent("\u5496\u6d3e\u56e2\u961f\u6b22\u8fce\u60a8\u7684\u5230\u6765,\u6709\u4ec0\u4e48\u4e0d\u61c2\u6216\u4e0d\u6ee1\u95ee\u9898\u53ef\u4ee5\u968f\u610f\u5728\u8fd9\u91cc\u5efa\u8bae\u6216\u5410\u69fd,\u5496\u6d3e\u56e2\u961f\u4f1a\u5728\u7b2c\u4e00\u65f6\u95f4\u7ed9\u4f60\u56de\u590d~");
			chat.setCount(0);
			chat.setNotifyId(10000);
			chat.setUserId("admin");
			chat.setCreateDate(CommonMethod.getCurrentDateString());
			chat.setNickName("\u5c0f\u5496");
			chat.setChatType(ChatType.USER_QUESTION);
			chat.setHeadPortrait(CommonMethod.getLogoFilePath());
			// The receiver is the user id that UserInformation holds at the moment this runs.
			chat.setReceiveUser(UserInformation.getUserInfomation().getUserId());
			// 添加到最后一条消息日志的后面
			MessageManager.getinstance(getApplicationContext()).UpdateData(chat);
		}
	}


	/**
	 * @Description: 初始化 程序使用的图片
	 * @return: void
	 * @throws
	 */
	private void initAppLocalImage(){
		// A single try wraps all three images, so a Throwable from a failed decode or write skips
		// the images not yet written and shows the storage warning toast. Each file is written
		// only when it is absent, so a file that already exists is never refreshed.
		try {
		String logoPath = CommonMethod.getAppImagePath()+ File.separator + "logo.webp";
		String caramePath = CommonMethod.getAppImagePath()+ File.separator + "carmare.webp";
		String addPath = CommonMethod.getAppImagePath()+ File.separator + "baiddu_add.webp";
		// 频道图片路径
		String channelPath =  CommonMethod.getAppImagePath() + File.separator + "channel_logo.png";
		File file = new File(logoPath);
		if(!file.exists()){
			file.createNewFile();
			// 读取图片并保存到指定目录
			Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				pic.compress(Bitmap.CompressFormat.WEBP, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		}
		file = new File(caramePath);
		if(!file.exists()){
			file.createNewFile();
			// 读取图片并保存到指定目录
			Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.camare);
			FileOutputStream fos = new FileOutputStream(file);
			pic.compress(Bitmap.CompressFormat.WEBP, 100, fos);
			fos.flush();
			fos.close();
		}
		file = new File(addPath);
		if(!file.exists()){
			file.createNewFile();
			// 读取图片并保存到指定目录
			BitmapFactory.Options options = new BitmapFactory.Options();  
			// ARGB_8888 stores four bytes per pixel, so a 96 by 96 image decodes to 36,864 bytes.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// 防止读取图片过多内存溢出
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.add,options);
			FileOutputStream fos = new FileOutputStream(file);
			pic.compress(Bitmap.CompressFormat.WEBP, 100, fos);
			fos.flush();
			fos.close();
		}
		} catch (Throwable e) {
			ToastUtils.showInUiThread("\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3,\u53ef\u80fd\u5bfc\u81f4\u67d0\u4e9b\u529f\u80fd\u4e0d\u53ef\u7528!");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * @Description: 创建文件夹并添加.nomedia文件
	 * @return:       void
	 * @throws
	 */
	private void nomedia() {
		
		// Each parent comes before its children because the loop uses mkdir, which creates only
		// the last path part. With "handoukapai" made first, "handoukapai/download" can then be
		// created.
		String[] paths = new String[] {"handoukapai","handoukapai" + File.separator + "download",
					"handoukapai" + File.separator + "data","handoukapai" + File.separator + "images",
					"handoukapai" + File.separator + "user","handoukapai" + File.separator + "applocal",
					"handoukapai" + File.separator + "post","handoukapai" + File.separator + "audio"};
		
		try {
			for (String path : paths) {
				// Checked for each path; when storage is not mounted, that path is skipped and
				// nothing is created.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					File file = new File(Environment.getExternalStorageDirectory()
							+ File.separator + path);
					if (!file.exists())
						file.mkdir();
					else if(!file.isDirectory()){
						file.delete();
						file.mkdirs();
					}
					// A ".nomedia" file makes the Android media scanner skip the media files in
					// that folder.
					File file2 = new File(file.getAbsolutePath(), ".nomedia");
					if (!file2.exists())
						file2.createNewFile();
				}
			}
		} catch (IOException e) {
			// An IOException from createNewFile ends the whole loop, so folders later in the array
			// are left unprepared.
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * @Description: 本地图片更新
	 * @param filePath void
	 * @throws
	 */
	public void scanPhotos(String filePath){
		 // Asks the media scanner to index only the one file at filePath, passed to it as a file
		 // Uri.
		 Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		 Uri uri = Uri.fromFile(new File(filePath));
		 intent.setData(uri);
		 sendBroadcast(intent);
	}
	
	/**
	 * @Description: 初始化异步图片
	 * @return: void
	 * @throws
	 */
	private void initalAsyncImage(){
	}
	
	/**
	 * Reads "is_first_login" from the default shared preferences and returns false when the key is
	 * absent; instance must already be set by onCreate.
	 */
	public static boolean isFristLogin () {
		return PreferenceManager.getDefaultSharedPreferences(instance).
		           getBoolean("is_first_login", false);
	}
	
}
