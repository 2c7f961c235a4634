/*
 * Builds the server URLs the app calls. Each of the six getters picks a release or debug base with
 * VolleyRequest.isDEBUG() on every call. The _DEBUG constants keep the same paths as their release
 * counterparts but point at another host. The getters append user and post ids to those bases.
 */
package code.volley.lay;

import java.io.File;

/**
 * 
 * @Description 统一管理服务器接口
 *
 */
public class ServerAdress  {

	private static final String LEAN_CLOUR_PATH = "https://leancloud.cn/1.1/installations";
	private static final String ConsultationFilter = "http://nodeapi.fanapp.example:9000/html/news/filter/list";
	private static final String Consultation = "http://nodeapi.fanapp.example:9000/lofti/api/news/";
	private static final String Filter = "http://nodeapi.fanapp.example:9000/lofti/api";
	private static final String SHARE_PATH = "http://nodeapi.fanapp.example:9000/lofti/api/share/";
	private static final String HTML5_PATH = "http://nodeapi.fanapp.example:9000/lofti/kpshop/gift/";
	private static final String HTML5_PATH_PROCESS = "http://nodeapi.fanapp.example:9000/lofti/kpshop/gift/process/";
	
	private static final String ConsultationFilter_DEBUG = "http://192.168.1.241:3000/html/news/filter/list";
	private static final String Consultation_DEBUG = "http://192.168.1.241:3000/lofti/api/news/";
	private static final String Filter_DEBUG = "http://192.168.1.241:3000/lofti/api";
	private static final String SHARE_PATH_DEBUG = "http://192.168.1.241:3000/lofti/api/share/";
	private static final String HTML5_PATH_DEBUG = "http://192.168.1.241:3000/lofti/kpshop/gift/";
	private static final String HTML5_PATH_PROCESS_DEBUG = "http://192.168.1.241:3000/lofti/kpshop/gift/process/";
	
	public static String getShareAdress(String postId,String userId){
		// The path is the userId, the file separator, then the postId, and only the release form
		// adds the shareType query. For example, where the separator is "/", user "u1" and post
		// "p9" give the base followed by "u1/p9?shareType=topic".
		return VolleyRequest.isDEBUG()? SHARE_PATH_DEBUG+userId+File.separator+postId:SHARE_PATH+userId+File.separator+postId+"?shareType=topic";
	}
	
	public static String getFilterAdress(){
		return VolleyRequest.isDEBUG()?Filter_DEBUG:Filter;
	}
	
	public static String getConsultationAdress(){
		return VolleyRequest.isDEBUG()?Consultation_DEBUG:Consultation;
	}
	
	public static String getConsultationFilterAdress(){
		return VolleyRequest.isDEBUG()?ConsultationFilter_DEBUG:ConsultationFilter;
	}

	/**
	 * The user id is appended straight after the base, which already ends in a slash.
	 */
	public static String getInteralExchangePath(String userId) {
		return VolleyRequest.isDEBUG()?HTML5_PATH_DEBUG+userId:HTML5_PATH+userId;
	}
	
	public static String getInteralProcessPath(String userId) {
		return VolleyRequest.isDEBUG()?HTML5_PATH_PROCESS_DEBUG+userId:HTML5_PATH_PROCESS+userId;
	}
	
}
