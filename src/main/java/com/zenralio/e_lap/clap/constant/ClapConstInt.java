/*
 * Holds integer codes grouped by role: request codes 7000–7105, result codes 2000–2003, error
 * codes -100 to -105, type codes 3000 and 3001, and message codes 400012–400014. These are static
 * final primitives, so the compiler copies each value into the code that uses it. Changing a value
 * therefore means rebuilding every class that reads it. No two codes within the same group share a
 * value.
 */
package com.zenralio.e_lap.clap.constant;

public class ClapConstInt {
	/**
	 * Because this is a compile-time constant, any if that tests isDebug is settled when the app
	 * is built, not at run time.
	 */
	public final static boolean isDebug = true;// App调试开关
	public final static int REQUEST_EVALUATION = 7105;//评测界面
	public final static int REQUEST_GROUP_LIST = 7104;//群列表
	public final static int REQUEST_PARENTS_LIST = 7103;
	public final static int REQUEST_KNOWLEDGE_LIST = 7102;//知识学习
	public final static int REQUEST_PRODUCT_LIST = 7101;//课程列表
	public final static int REQUEST_PRODUCT_MESSAGE = 7100;
	public final static int REQUEST_LOGINACTIVITY_CODE = 7000;//登录界面
	public final static int REQUEST_REGISTERACTIVITY_CODE = 7001;//注册界面
	public final static int REQUEST_VERSIONUPDATEACTIVITY_CODE = 7002;// 版本更新界面
	public final static int REQUEST_GUIDANCESCHEMEACTIVITY_CODE = 7003;// 指导方案界面
	public final static int RESULT_EXIT_CODE = 2000;// 退出
	public final static int RESULT_VALUE_CHANGED = 2001;// 数据改变
	public final static int RESULT_REGISTERSUCCESS_CODE = 2002;// 注册成功
	public final static int RESULT_GO_HOME_CODE = 2003;// 跳转首页

	/**
	 * All error codes are negative, so they cannot collide with the positive request, result, type
	 * or message codes.
	 */
	public static final int NET_ERROE_CODE = -100;// 网络错误
	public static final int GSON_PARSER_ERROE_CODE = -101;// 解析解析错误
	public static final int BASE64_ENCODE_ERROR = -102;// Base64 加密错误
	public static final int BASE64_DECODE_ERROR = -103;// Base64 解密错误
	public static final int GSON_PARSER_ERROR = -104;// 获取错误返回值错误
	public static final int REQ_ERROE_CODE = -105;// 请求网络错误
	public static final int LATLON_TYPE = 3001;// 经纬度

	public static final int ADDRESS_TYPE = 3000;// 地址
	public static final int PAGECOUNT = 20;// 默认页面每页显示数量

	public static final int GET_AUTHCODE_MSG = 400012;// 忘记密码获取验证码
	public static final int GET_CHECK_AUTHCODE_MSG = 400013;// 验证验证码是否正确
	public static final int GET_REGISTER_MSG = 400014;// 注册

}
