/*
 * Holds server endpoints and a timeout, and answers two connectivity questions through the system
 * ConnectivityManager reached via FrameworkController. checkWifi walks every network, while
 * isNetworkConnected looks only at the active one.
 */
package cymenex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cymenex.FrameworkController;

public class NetUtil {

	//服务器地址
	public static final String SERVER_PATH = "http://api.app-server.example/cms-api/api/service";
	public static final String SERVER_PATH_DEBUG = "http://192.168.1.241:8080/cms-api/api/service";
	public static final String NEW_PROTOCAL_SERVER_PATH_DEBUG = "http://localhost:8080/cms-api/api/fresh/service";
	public static final String LEAN_CLOUR_PATH="https://leancloud.cn/1.1/installations";
	public static final String HTML5_PATH = "http://nodeapi.app-server.example:9000";
	public static final String DOWNLOAD_SERVER_URL = "http://image.image-host.example";

	private  boolean DEBUG=false;

	/**
	 * Ten seconds, given in milliseconds.
	 */
	public static final int TIME_OUT = 10*1000;
	
	public static boolean checkWifi() {
		boolean isWifiConnect = false;
		// Takes the service from the controller's application context, while isNetworkConnected
		// asks the controller directly.
		ConnectivityManager cm = (ConnectivityManager) FrameworkController
				.getIntance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
		// the last connected network decides the result
		for (int i = 0; i < networkInfos.length; i++) {
			// Connected networks of any other type leave the flag as it was, and with no connected
			// network it stays false.
			if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
				if (networkInfos[i].getType() == ConnectivityManager.TYPE_MOBILE) {
					isWifiConnect = false;
				}
				if (networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI) {
					isWifiConnect = true;
				}
			}
		}
		return isWifiConnect;
	}
	
	public static boolean isNetworkConnected(){
		ConnectivityManager connectivity = (ConnectivityManager) FrameworkController.getIntance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected; with no active
		// network the method returns false.
		if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else {
			return false;
		}
	}

}
