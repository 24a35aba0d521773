/*
 * Collects string key names, two Chinese error messages, an app directory name and an encryption
 * key constant.
 */
package com.xy.ara.data.constvalue;

public class ConstStr {
	
	/** 
	 * 此常量用于是否自动登录：autologin
	 */
	public static final String KEY_AUTOLOGIN = "autologin";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	// 用于是否显示引导
	public static final String KEY_GUIDECODE = "guidecode";
	// 是否是会员
	public static final String KEY_STATUS = "status";
	
	public static final String KEY_USERINFO = "userinfo";
	/**
	 * KEY_STATUS and KEY_CUR_BABY hold the same strings as in ZyConstStr, so either class can be
	 * used to reach the same entry.
	 */
	public static final String KEY_CUR_BABY = "cur_baby";
	public static final String KEY_CHILD_COUNT = "child_count";
	public static final String KEY_NEVER_REMINDER_EVULATE_GO_HOME = "never_reminder_evulate_go_home";
	
	/**
	 * Unlike the constants above, NET_ERROR through KEY_CONTENT are not final, so any code can
	 * reassign them at run time.
	 */
	public static String NET_ERROR = "网络错误!";
	public static String REQ_ERROR = "请求出错";

	public static String KEY_ADDRESS = "address";
	public static String KEY_DESCRIBTION = "describtion";
	public static String KEY_VALUE_TYPE = "value_type";

	public static String KEY_TITLE = "title";
	public static String KEY_CONTENT = "content";

	public static final String APP_DIR = "c_lap";

	public static final String KEY_INDEX = "index";
	public static final String AES_KEY = "YOUR_AES_KEY_16B";
	
	public static final String KEY_ISGUIDEALL = "isGuideAll";
}
