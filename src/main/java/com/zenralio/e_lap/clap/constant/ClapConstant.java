/*
 * Gathers string keys for intents, preferences and stored records, along with cache and download
 * paths, a few flags and a colour table. Most entries are static final Strings, which the compiler
 * copies into the code that uses them. The KEY_ADDRESS to REQ_ERROR group is static but not final,
 * so those values are read at run time and can be reassigned. Several keys share the same text, so
 * using different constant names does not keep their data apart.
 */
package com.zenralio.e_lap.clap.constant;

import com.zenralio.e_lap.R;

public class ClapConstant {
	/**
	 * Because IS_TEST is a compile-time false, any branch tested on it is fixed when the app is
	 * built.
	 */
	public final static boolean IS_TEST = false;//是否显示今日待测
	public final static String TEST_TIME = "_20170216";//今日待测日期
	/**
	 * Every path here starts with "/teacher", the value of DOWNLOAD_PATH. All of them except
	 * DOWNLOAD_PATH end with "/", so a file name can be appended directly.
	 */
	public final static String SERIALIZATION_ACHE_PATH = "/teacher/Cache/Serialization/";

	public final static String ACTIVITY_ID = "activity_id";
	public final static String CALENDER_MONTH_DATE = "calender_month_date";
	public final static String DATA = "data";
	public final static String RECORD_TIME = "time";
	/**
	 * RECORD_CONTENT and KEY_CONTENT both hold "content", so in one Bundle or map, whichever is
	 * written later replaces the other.
	 */
	public final static String RECORD_CONTENT = "content";
	public final static String RECORD_FROM_UNIQID = "from_uniqid";
	public final static String RECORD_TO_UNIQID = "to_uniqid";
	public final static String RECORD_FROM_IM = "from_im";

	public final static String WELCOME_PNG = "welcome";
	public final static String CHATROOM_ID = "chatroom_id";
	public final static String DISKCACHEPATH = "/teacher/download/image/";
	public final static String DISKCACHEPATH_VIDEO = "/teacher/download/video/";

	public final static String USER_IS_LOGIN = "is_login";
	public final static String USER_ID = "uniqid_t";
	public final static String USER_TO_UNIQID = "to_uniqid_t";
	public final static String USER_MESSAGE = "my_message";
	public final static String USER_TOKEN = "token";
	public final static String USER_ISMI = "ismi";
	public final static String USER_TEACHER = "teacher";
	public final static String USER_AVATARS = "avatars";
	public final static String USER_HEADER = "uniq_header";
	public final static String USER_NEWS = "news";

	public final static int TEACHER_BUY = 1;
	public final static int TEACHER_TEST = 2;

	public final static String TEACHER_TYPE = "teacher_type";//购买 教具类型 1 租借教具  2：互动装置
	/**
	 * INTENT_ADDRESS and KEY_ADDRESS both hold "address", so both names read and write the same
	 * entry in any one Intent or Bundle.
	 */
	public final static String INTENT_ACCOUNT = "account";
	public final static String INTENT_ADDRESS = "address";
	public final static String INTENT_ADDRESS_id = "address_id";
	public final static String INTENT_APPOINTMENT = "appointment";
	public final static String INTENT_APPOINTMENT_ID = "appointment_id";
	public final static String INTENT_APPOINTMENT_TIME = "appointment_time";
	public final static String INTENT_APPOINTMENT_TYPE = "appointment_type";
	public final static String INTENT_ACTION_DATA = "ction_data";

	/**
	 * INTENT_TEACGER shares the value "teacher" with USER_TEACHER, so the two names address the
	 * same entry in a shared store.
	 */
	public final static String INTENT_TEACGER = "teacher";//教师参数
	public final static String INTENT_TEACGER_ORDER_ID = "teacher_order_id";
	public final static String INTENT_NAME = "kid_name";
	public final static String INTENT_SEX = "sex";
	public final static String INTENT_MONTH = "kid_month";
	public final static String INTENT_KIDS_LIST = "kids_list";
	public final static String INTENT_KID_ID = "kid_id";
	public final static String INTENT_KID = "kid";
	public final static String INTENT_KID_UNIQID = "kid_uniqid";
	public final static String INTENT_MESSAGE = "message";
	public final static String INTENT_PARAM = "param";
	public final static String INTENT_ISREGISTER = "isRegister";
	public final static String INTENT_JPUSH = "jpush";
	public final static String INTENT_PRODUCT = "product";
	public final static String INTENT_PRODUCT_LIST = "message_list";
	public final static String INTENT_PRODUCT_ID = "product_id";

	/**
	 * Lookups match the text, such as "is_store", not the constant name. Renaming a constant
	 * changes nothing at run time, but changing its text means data saved under the old text is no
	 * longer found.
	 */
	public final static String INTENT_KIDS_IS_STORE = "is_store";//是否加入店家
	public final static String INTENT_KIDS_IS_ARA = "is_ara";//是否健康儿童
	public final static String INTENT_KIDS_SUCCESS = "success";//是否刷新数据

	public final static String INTENT_IS_EDIT = "is_edit";//是否编辑
	/** 课程类别id */
	public final static String INTENT_PRODUCT_CATEGORY_ID = "product_category_id";
	public final static String INTENT_VIATUAL_TEST = "viatual_test";

	public final static String FROM_WELCOME = "from_welcome";// 欢迎页面
	public final static String JPUSH_ID = "jpush_id";
	public final static String INTENT_PRODUCT_NUMBER = "product_number";
	public final static String INTENT_PRODUCT_TYPE_BIG = "product_type_big";
	public final static String INTENT_PRODUCT_TYPE = "product_type";
	public final static String INTENT_PRODUCT_TYPE_NAME = "product_name";
	public final static String INTENT_REPORTEVALUATION = "report_evaluation";// 评测界面
	/**
	 * These six keys all start with "weingxing_pay_from" but have different full texts, so all of
	 * them can sit side by side in one Intent.
	 */
	public static final String INTENT_WEINGXING_PAY_FROM="weingxing_pay_from";//来源：VIP，老师，订单
	public static final String INTENT_WEINGXING_PAY_ACTIVITY="weingxing_pay_from_activity";//活动
	public static final String INTENT_WEINGXING_PAY_VIP_APPID="weingxing_pay_from_vip_appid";//VIP模块id
	public static final String INTENT_WEINGXING_PAY_VIP="weingxing_pay_from_vip";//VIP生成id
	public static final String INTENT_WEINGXING_PAY_TEACHER="weingxing_pay_from_teacher";//教师生成id
	public static final String INTENT_WEINGXING_PAY_ORDER="weingxing_pay_from_order";//订单生成id

	/**
	 * These fields have no final modifier. Their values are not copied into callers, and an
	 * assignment anywhere changes them for every later reader.
	 */
	public  static String KEY_ADDRESS = "address";
	public  static String KEY_DESCRIBTION = "describtion";
	public  static String KEY_VALUE_TYPE = "value_type";
	public  static String KEY_TITLE = "title";
	public  static String KEY_CONTENT = "content";
	/**
	 * The text is written as Unicode escapes. Java turns the escapes into characters before
	 * compiling, so at run time the value is ordinary text.
	 */
	public  static String NET_ERROR = "\u7f51\u7edc\u9519\u8bef!";
	public  static String REQ_ERROR = "\u8bf7\u6c42\u51fa\u9519";

	/**
	 * Matches the whole string. The local part is word characters with optional runs joined by -,
	 * + or ., followed by @. The domain is word characters with optional - or . runs and at least
	 * one dot followed by a word-character label. For example, a domain part of y.z passes, while
	 * a bare y fails because the final dot is required.
	 */
	public final static String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

	public final static String USER_INFO = "userinfo";
	public final static String UPDATE_CHILE = "update_chile";
	public final static String UPDATE_MY = "update_my";
	public final static String UPDATE_HOME = "update_home";
	public final static String UPDATE_CONTACTS = "update_contacts";
	public final static String UPDATE_ORDER = "update_order";//需要刷新我的订单
	public final static String PUSHCHECKED = "pushChecked";//推送开关

	public final static String KEY_USERNAME = "username";
	public final static String DOWNLOAD_PATH = "/teacher";
	public final static String DOWNLOAD_PATH_PHOTO = "/teacher/Cache/Photo/";
	public final static String DOWNLOAD_APK = "/teacher/download/apk/";
	public final static String WELCOME_URL = "welcome_url";
	public final static String KEY_PASSWORD = "password";
	public final static String PHONEUID = "phoneUid";
	public final static String KEY_CHILDRENMOIID = "key_childrenmoiid";
	public final static String KEY_CHILDRE_SHOW = "is_show";
	public final static String KEY_GUIDECODE = "guidecode";
	public final static String KEY_ISGUIDEALL = "isGuideAll";

	public final static String INTENT_ORDER_ID = "order_id";

	public final static String INTENT_MY_TIP = "tip";

	public final static String INTENT_USER_ID = "user_id";
	/**活动*/
	public final static String INTENT_ACTIVITY = "activity";
	public final static String INTENT_ORDER_ID_ACTIVITY = "order_id_activity";//活动订单

	public final static String USER_IS_MY = "is_my";
	public final static String USER_IS_NEWS = "is_news";
	public final static String USER_IS_COLLECTION = "is_collection"; //收藏
	public final static String INTENT_KNOWLEDGE = "knowledge";//知识

	public final static String INTENT_ACTIVITY_INDEX = "activity_index";
	/**活动取消*/
	public final static String INTENT_ACTIVITY_CANCEL = "is_cancel";
	public final static String INTENT_PARENT_LIST = "parent_list";//家长列表
	public final static String INTENT_PARENT = "parent";//家长
	/**话题*/
	public final static String INTENT_FORUM_HOME = "forum_home";
	public final static String INTENT_FORUM_POSTING_ID = "posting_id";//帖子id
	public final static String INTENT_FORUM_COMMENT_ID = "comment_id";//评论id
	public final static String INTENT_TOPIC_LABEL = "topic_label";
	public final static String INTENT_TOPIC_LABEL_ID = "topic_label_id";
	public final static String INTENT_TOPIC_ID = "topic_id";

	public final static String BUNDLE_VDIEO_URL = "bundle_vdieo_url";

	public final static String INTENT_CLAPVIPDATAINFO = "ClapVipDataInfo";//课程详情
	public final static String INTENT_TOY_LIST = "toy_list";//多件教具 id
	public final static String INTENT_TOY_AGE = "kids_age";//孩子年龄

	public final static String INTENT_COUPONS_IS_USE = "is_use";//是否使用优惠卷
	public final static String INTENT_STORE_IS_TV = "is_tv";

	/**
	 * Holds seven R.color resource IDs, at indices 0 to 6. They are IDs, not colour values, so
	 * each one must be resolved through the app's Resources before it can be used as a colour.
	 */
	public static int[] colors = new int[]{R.color.red_1,R.color.orange_1,R.color.blue_1,R.color.green_1,R.color.black_1,R.color.black_2,R.color.black_2};

	public final static String IS_UPDATE = "is_update";
}
