/*
 * Holds shared string keys, request codes, title mode and banner state codes, and share text.
 */
package com.hd.utils;

/** 常量定义 */
public class Constants {
 

	public final static String EXTRA_USER_INFO = "userinfo";
	/**
	 * The two login request codes differ so the result for each caller can be told apart.
	 */
	public static final int REQUEST_CODE_USERLOGIN = 9527;

    public static final int REQUEST_CODE_USERLOGIN_UCENTER = 9528;
	/**
	 * The four title modes take distinct values 0 to 3.
	 */
	public static final int TITLE_NONE = 0;
	public static final int TITLE_CUSTOM = 1;
	public static final int TITLE_NORMAL = 2;
	public static final int TITLE_FULLSCREEN = 3;

    /**
     * 轮播栏  网络错误
     */
    public static final  int  BANNER_NET_ERROR = 1;


    /**
     * 轮播栏  用户未登录
     */
    public static final  int  BANNER_USER_NOT_LOGIN = 0;

    /**
     * 轮播栏  用户登录
     */
    public static final  int  BANNER_USER_LOGED = 2;


	public static final String SHARE_TEXT = "亲，告诉你个好东西。全网最高清的韩娱大图，在这里应有尽有。韩星，韩剧，综艺，原创图文都一网打尽。赶快下载韩豆 （http://www.share.example）吧~！和你的明星们一起玩耍~一般人我不告诉他";
	public static final String SHARE_TITLE = "韩豆";
	public static final String SHARE_URL = "http://www.share.example/";

	public static final String LOGIN_SOURCE = "loginFrom";
	/**
	 * The two login sources differ by one and do not overlap the request codes above.
	 */
	public static final int LOGIN_FROM_UBANNER = 8000;
	public static final int LOGIN_FROM_UCENTER = 8001;
}
