/*
 * Holds the server base addresses and the relative endpoint paths that requests are built from,
 * plus three public boolean flags, all as static members. The three base addresses are computed
 * once, during class initialization, by passing their hard-coded values through server(). The
 * clap.server system property therefore only affects them if it is set before this class is first
 * touched. The path fields are static final String literals, grouped loosely by the controller
 * segment at the start of each path. Java inlines such constants into the classes that use them,
 * so changing a path means recompiling those classes.
 */
package com.zenralio.e_lap.clap.network;

/**
 * Used only through its static members. The boolean flags and the three base-address fields are
 * not final, so any code in the process can reassign them, and every later reader sees the new
 * value.
 */
public class ClapUrlSetting {
	/**
	 * Mutable process-wide flag that starts false. None of the values computed in this class
	 * depend on it.
	 */
	public static boolean isTeacher = false;
	/**
	 * The note marks true as test and false as production, and the field starts false. Changing it
	 * later does not recompute UrlBase or UrlBaseTest, which are fixed when the class loads.
	 */
	public static boolean isTest = false; // 测试true / 正式false
	/**
	 * Mutable flag that starts true. Like the two above, it has no effect on the base addresses
	 * below.
	 */
	public static boolean IS_ONLINE = true;
	public static String UrlBase_img = server("http://203.0.113.10/thinkphp5/"); // 图片地址
	/**
	 * Production base without a trailing slash. Most path constants below begin with a slash, so
	 * UrlBase + URL_TEACHER_DATA yields exactly one separator between them. With clap.server set,
	 * only the scheme, host and port are swapped and /thinkphp5/public/teacher is kept.
	 */
	public static String UrlBase = server("http://203.0.113.10/thinkphp5/public/teacher"); // 正式
	/**
	 * Test base, also passed through server(), so clap.server overrides this host as well as the
	 * production one. It ends with a slash whereas UrlBase does not, so the same path constant
	 * joins differently onto the two bases.
	 */
	public static String UrlBaseTest = server("http://192.168.0.13/parent/3.1.0/public/teacher/");//测试
	public static final String TEST_TIME = "";

	/** The system property clap.server (e.g. http://127.0.0.1:8765) replaces the scheme, host and port of url. */
	public static String server(String url) {
		// The three calls in this class run during static initialization, so they see the property
		// as it was at that moment. Setting it afterwards leaves those fields unchanged.
		String server = System.getProperty("clap.server");
		return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
	}
	// 老师
	// 登录
	public static final String URL_LOGIN = "/teacher/login";
	// 退出登录
	public static final String URL_LOGOUT = "/teacher/logout";
	// 获取验证码
	public static final String URL_GET_CODE = "code/getCode";
	// 验证码校验
	public static final String URL_CHECKVARIFYCODE = "/customer/verifyCode";
	// 重置密码
	public static final String URL_RESET_PWD = "/customer/updatePass";
	// 忘记密码
	public static final String URL_FORGET_PWD = "/user/forget_password";
	// 修改信息
	public static final String URL_MODIFY = "/customer/modify";
	// 小孩删除
	public static final String URL_DELETE_CHILDREN = "/customer/";
	// 快速登录
	public static final String URL_FAST_LOGIN = "/customer/fastLogin";
	// 获取验证码
	public static final String URL_GETVERIFYCODE2 = "/customer/getVerifyCode";
	// 获取教师的绑定的家长
	public static final String URL_PARENTS_LIST = "/teacher/getBindParentsList";
	// 老师查看家长信息
	public static final String URL_GET_PARENT = "/parents/teacher_parent_info";
	// 会话路径
	public static final String URL_TEACHER_SESSIONMSG = "/teacher/buildSessionPath";

	// 服务列表
	public static final String URL_TEACHER_LIST_SERVICE = "/teacher/service_teacher";
	// 服务页老师列表
	public static final String URL_TEACHER_LIST_SERVICE_GROUP = "/teacher/teacher_list";
	// 拓普-知识库类型
	public static final String URL_TOOL_LIST = "/teacher/tools_type";
	// 拓普-知识库
	public static final String URL_GET_TOOLS = "/teacher/gettools";
	// 拓普-知识库搜索
	public static final String URL_GET_TOOLS_SEARCH = "/teacher/knowledgebase_search";
	// 获取验证码
	public static final String URL_GET_MOBILE_CODE = "/code/get_mobile_code";
	// 提交评估结果
	public static final String URL_EVALUATION_SUBMIT = "/children/evaluation/submit";
	// 第一次提问
	public static final String URL_VIRTUAL_FIRST_QUESTION = "/appointment/first_question";
	// 下一步提问
	public static final String URL_VIRTUAL_NEXT_QUESTION = "/appointment/next_question ";
	// 发送评估结果
	public static final String URL_RVIETUAL_ROOM_SEND = "/appointment/add_evaluation_room";
	// 老师推荐
	public static final String URL_TEACHER_PUSH = "/teacher/push_teacher";
	// 更新小宝宝信息
	public static final String URL_RVIETUAL_ROOM_UPDATE_KID = "/appointment/update_kid";
	// 所有老师
	public static final String URL_TEACHER_LIST_ALL = "/teacher/teacher_list_all";
	// 老师评级暂停
	public static final String URL_TEACHER_TRY_OFF = "/teacher/try_off";
	// 老师评级恢复
	public static final String URL_TEACHER_TRY_ON = "/teacher/try_on";
	// 老师详情
	public static final String URL_TEACHER_DATA = "/teacher/teacher_info";
	// 推荐老师的原因
	public static final String URL_TEACHER_REASON = "/user/my_comment_reason";
	// 老师选择推荐老师
	public static final String URL_TEACHER_SELECT = "/teacher/select_teacher";
	// 家长取消老师的选择
	public static final String URL_TEACHER_CANCLE = "/user/unbind_teacher";
	// 老师创建群组
	public static final String URL_TEACHER_ADD_GROUP = "/group/add_group";
	// 老师的评论列表
	public static final String URL_TEACHER_DATA_COMMENT = "/teacher/teacher_comment_list";
	// 老师的付款
	public static final String URL_TEACHER_BUY = "/teacher/buy";
	// 家长列表
	public static final String URL_PARENTS_DATA = "/user/get_parent_info";

	// 家长备注信息历史
	public static final String URL_PARENTS_DATA_REMARK_INFO = "/user/user_remark_info";
	// 家长出报告提交
	public static final String URL_PARENTS_DATA_REPORT = "/teacher/kid_info_report";
	// 课程列表
	public static final String URL_KNOWLEDGE_LIST = "/teacher/get_knowledge_library";
	// app更新
	public static final String VERSION_UPGRADE = "/teacher/version_upgrade";
	// 教师评论，通用接口
	public static final String URL_ADD_KID_REMARKS = "/user/add_kid_remarks ";
	/**
	 * Companion of URL_ADD_KID_REMARKS under /user. It writes a conclusion, while
	 * URL_KID_EVALUATION_CONCLUSION further down uses the same name without the add_ prefix.
	 */
	public static final String URL_ADD_KID_EVALUATION_CONCLUSION = "/user/add_kid_evaluation_conclusion ";

	/**
	 * History counterpart of the kid remarks path above, also under /user.
	 */
	public static final String URL_ADD_KID_REMARKS_HISTORY = "/user/kid_remarks_history ";

	// 历史提问
	public static final String URL_KID_HISTORY_QUESTION = "/Appointment/history_question ";
	// 每个月指导课程
	public static final String URL_KID_GUIDANCE_MONTH = "/Appointment/guidance_month ";

	// 添加购物车
	public static final String URL_PRODUCT_CART_ADD = "/product/add_cart";
	// 删除购物车
	public static final String URL_PRODUCT_CART_DELETE = "/product/delete_cart";
	// 更新购物车
	public static final String URL_PRODUCT_CART_UPDATE = "/product/update_cart";
	// 购物车列表
	public static final String URL_PRODUCT_CART_LIST = "/product/cart_list";
	// 添加收藏
	public static final String URL_PRODUCT_ADD_COLLECTION = "/product/add_collection";
	// 添加点赞
	public static final String URL_PRODUCT_ADD_LIKE = "/product/product_like";
	// 登录
	public static final String URL_LOGIN_WEIXIN = "/user/wechat_login";
	// 登录
	public static final String URL_LOGIN_QQ = "/user/qq_login";
	// 注册
	public static final String URL_REGISTER = "/user/register";
	// 填写信息
	public static final String URL_UPDATE_NICKNAME = "/user/update_nickname";
	// 填写信息头像
	public static final String URL_UPDATE_HEAD = "/user/modify_avatar";
	/**
	 * Same path as URL_GET_MOBILE_CODE, so both constants reach one endpoint. Editing one does not
	 * change the other.
	 */
	public static final String ActionNotice = "/code/get_mobile_code";
	// 家长列表接口
	public static final String URL_MY_KID_BINDING_KID= "/user/binding_kid ";
	// 家长添加备注
	public static final String URL_PARENTS_REMARK_NOTE = "/user/user_remark";
	// 家长备注历史
	public static final String URL_PARENTS_REMARK_NOTE_HISTORY = "/user/user_remark_history ";
	// 添加新的孩子
	public static final String URL_MY_KID_ADD_BINDING_KID = "/user/add_binding_kid ";
	//获取首页信息
	public static final String URL_MY_HOME_ACTIVITY= "/activity/activity_newest";
	/**
	 * Appointment path under the /user controller, separate from the /appointment paths used
	 * elsewhere in this class.
	 */
	public static final String URL_MY_KID_TEACHER_APPOINTMENT = "/user/teacher_appointment ";
	//问卷评估小宝宝列表
	public static final String URL_SELECT_KID = "/kid/select_kid";
	// 虚拟评估
	public static final String URL_VIETUAL_EVALUATION_ADD = "/appointment/add_evaluation_comment";
	/**
	 * List counterpart of URL_VIETUAL_EVALUATION_ADD; both sit under /appointment.
	 */
	public static final String URL_VIETUAL_EVALUATION_LIST = "/appointment/evaluation_comment";
	
	// 联系人列表
	public static final String URL_CONTACTS_LIST = "/user/new_contacts ";
	/**
	 * Second contacts path. It points at /user/user_teacher instead of /user/new_contacts.
	 */
	public static final String URL_CONTACTS_LIST_USER_TEACHER = "/user/user_teacher ";
	
	// 首页
	public static final String URL_HOME = "/index/new_index";
	// 小孩基本信息
	public static final String URL_KIDS = "/kid/my_kid";
	// 小孩详情
	public static final String URL_KID_DATA = "/kid/kid_info";
		
	// 小孩添加
	public static final String URL_KIDS_ADD = "/kid/add_kid";
	// 小孩信息修改
	public static final String URL_KIDS_UPDATE_KID = "/kid/update_kid";
	
	/**
	 * Avatar path under /kid. URL_UPDATE_HEAD has the same final segment but under /user.
	 */
	public static final String URL_KIDS_ADD_HEADER = "/kid/modify_avatar";
	
	// 知识库首页
	public static final String URL_FORUM_HOME = "/forum/forum_index";
	/**
	 * Secondary page of the forum, next to the forum_index path above.
	 */
	public static final String URL_FORUM_HOME_SECONDARY = "/forum/forum_secondary";
		
	// 专题列表
	public static final String URL_FORUM_LIST = "/forum/forum_posting";
	// 专题详情
	public static final String URL_FORUM_DATA = "/forum/forum_posting_info";
	// 专题添加评论
	public static final String URL_FORUM_DATA_ADD_COMMENT = "/forum/add_comment_posting";
	//点赞专题
	public static final String URL_FORUM_DATA_LIKE_POSTING = "/forum/like_posting";
	//点赞评论
	public static final String URL_FORUM_DATA_LIKE_COMMENT = "/forum/like_comment";
	// 专题搜索
	public static final String URL_FORUM_LIST_SEARCH = "/forum/search_posting";
	// 知识库我的评论
	public static final String URL_FORUM_MY_REPLY = "/forum/forum_my_reply";
	// 知识库我的专题
	public static final String URL_FORUM_MY_POST = "/forum/forum_my_posting";
	// 删除
	public static final String URL_FORUM_MY_POST_DELETE = "/forum/TOPIC_posting_delete";
	//发表专题
	public static final String URL_FORUM_ADD = "/forum/add_posting";
	/**
	 * Same path as URL_FORUM_HOME, so classification data and the forum home share one endpoint.
	 */
	public static final String URL_FORUM_ADD_CLASSIFY = "/forum/forum_index";
	/**
	 * Upload path under /forum, grouped with the posting paths.
	 */
	public static final String URL_FORUM_ADD_PHONE = "/forum/upload";	
	/**
	 * Message index, mirroring the forum_index / forum_secondary pair with message_ names.
	 */
	public static final String URL_FORUM_MESSAGE_INDEX = "/forum/message_index";
	/**
	 * Secondary message page that goes with URL_FORUM_MESSAGE_INDEX.
	 */
	public static final String URL_FORUM_MESSAGE_SECONDARY = "/forum/message_secondary";
	
	//知识库我的报告
	
	public static final String URL_FORUM_REPORT = "/forum/forum_report";
	
	/**
	 * Adds a report; pairs with URL_FORUM_REPORT just above.
	 */
	public static final String URL_FORUM_REPORT_ADD= "/forum/add_forum_report";
	
	
	
	// 小孩绑定mobile
	public static final String URL_KID_BING_SEARCH = "/kid/search_mobile";
	// 小孩绑定
	public static final String URL_KID_BING_USER_YES = "/kid/invite_binding_user";
	// 老师发出的绑定小孩请求
	public static final String URL_KID_BING_USER_NO = "/kid/invite_binding";
	// 小孩绑定已经存在
	public static final String URL_KID_BING_LIST = "/kid/baobao_binding";
	// 小孩主动删除绑定的老师
	public static final String URL_KID_BING_REMOVE = "/kid/remove_master_binding";
	// 首页updateJpushId
	public static final String URL_JPUSH = "/user/update_jpush";
	// 我的活动
	public static final String URL_MY_ACTIVITY = "/user/activity_list";
		

	// 活动列表
	public static final String URL_ACTIVITY_LIST = "/activity/activity_list";
	// 当前活动数据
	public static final String URL_ACTIVITY_DATA = "/activity/activity_info";
	
	/**
	 * Activity info for an ordered activity, as opposed to URL_ACTIVITY_DATA.
	 */
	public static final String URL_ACTIVITY_DATA_MY = "/activity/order_activity_info";
//	我的课程
	public static final String URL_MY_COURSE = "/user/my_course";

	/**
	 * Collection list under /user. Adding an item goes through URL_PRODUCT_ADD_COLLECTION under
	 * /product.
	 */
	public static final String URL_MY_COLLECTION = "/user/my_collection";
	// 活动点赞
	public static final String URL_ACTIVITY_DATA_LIKE = "/activity/activity_infos";
	/**
	 * Code request under /code, alongside the get_mobile_code path.
	 */
	public static final String URL_GET_EMILE_CODE = "/code/get_emile_code";
	// 添加老师评价
	public static final String URL_TEACHER_ADD_EVALUTATION = "/user/add_teacher_comment";
	//活动支付
	public static final String URL_ACTIVITY_PAYMENT = "/activity/payment";
	/**
	 * Counterpart of URL_ACTIVITY_PAYMENT that targets /activity/free.
	 */
	public static final String URL_ACTIVITY_PAYMENT_FREE = "/activity/free";
	// 收货地址列表
	public static final String URL_PRODUCT_ADDRESS_LISTT = "/product/address_list";
	// 收货地址添加
	public static final String URL_PRODUCT_ADDRESS_UPDATE = "/product/update_address";
	// 删除
	public static final String URL_PRODUCT_ADDRESS_DELETE = "/product/del_address";
	// 取默认地址
	public static final String URL_PRODUCT_ADDRESS_DEFAULT = "/product/default_adds";
	// 商品列表（第一种形式）
	public static final String URL_PRODUCT_LIST = "/product/new_product_list";
	//创建订单
	public static final String URL_PRODUCT_ORDER_PAY = "/product/buy_goods2";
	
	/**
	 * Order payment path under /product, beside the buy_goods2 and settlement2 paths.
	 */
	public static final String URL_PRODUCT_ORDER_PAY_MY= "/product/my_order_pay";
	//支付完成
	public static final String URL_PRODUCT_SETTLEMENT= "/product/settlement2";
	//活动分享
	public static final String URL_MY_ORDER_DETA_ACTIVITY_SHARE= "/product/activity_share";
	//我的订单列表
	public static final String URL_MY_ORDER_LIST= "/product/my_order_list";
	//我的订单详情
	public static final String URL_MY_ORDER_DETA= "/product/my_order_info2";
	//我的评价列表
	public static final String URL_PRODUCT_COMMENT_LIST= "/product/product_comment";
	//我的订单评论
	public static final String URL_PRODUCT_COMMENT_ADD= "/product/my_order_comment";
	//我的售后
	public static final String URL_APP_AFTER_SALE= "/product/after_sale";
	//我的售后号（活动）
	public static final String URL_APP_AFTER_SALE_ACTIVITY= "/activity/after_sale";

	//我的售后添加
	public static final String URL_APP_AFTER_SALE_ADD= "/product/add_after_sale";
	//我的售后添加（活动课程）
	public static final String URL_APP_AFTER_SALE_ADD_ACTIVITY= "/activity/add_after_sale";
	//商品详情
	public static final String URL_PRODUCT_DATA= "/product/product_info";
	//意见反馈
	public static final String URL_APP_FEEDBAC= "/user/feedback";
	//添加意见反馈
	public static final String URL_APP_FEEDBAC_ADD= "/user/customer_feedback";
	//我的客服房间
	public static final String URL_ROOM_LIST = "/chatroom/chatroom_list";
	
	/**
	 * Reservation path in the /chatroom group, next to the room list.
	 */
	public static final String URL_ROOM_CHAT_RESERVATION = "/chatroom/chatroom_reservation";
	//Create a topic
	public static final String URL_TOPIC_ADD = "/topic/add_posting";
	// 聊天室反馈
	public static final String URL_ROOM_CHAT_FEEDBACK = "/chatroom/chatroom_feedback";
	// topic列表
	public static final String URL_TOPIC_LIST = "/topic/topic_list";
	// 发送聊天记录
	public static final String URL_ROOM_SEND = "/chatroom/add_chatrecord";
	// topic详情
	public static final String URL_TOPIC_DATA = "/topic/topic_posting_info";
	// 聊天记录列表
	public static final String URL_ROOM_CHAT_LIST = "/chatroom/chatrecord_list";
	// topic添加评论
	public static final String URL_TOPIC_DATA_ADD_COMMENT = "/topic/add_comment_posting";
	// 聊天详情
	public static final String URL_ROOM_CHAT_INFO = "/chatroom/chatroom_info";
	// topic点赞帖子
	public static final String URL_TOPIC_DATA_LIKE_TOPIC = "/topic/like_topic_posting";
	// topic删除评论
	public static final String URL_TOPIC_DATA_DEL_COMMENT = "/topic/del_comment";
	// topic帖子列表
	public static final String URL_TOPIC_POST_LIST = "/topic/topic_post_list";
	// 我的topic评论
	public static final String URL_TOPIC_POST_MY_REPLY = "/user/my_reply";
	// 我的专题
	public static final String URL_TOPIC_POST_LIST_MY = "/topic/my_post_list";
	// 删除
	public static final String URL_TOPIC_DELETE = "/topic/del_posting";
	/**
	 * Message center list. It sits under /forum although the surrounding paths belong to /topic.
	 */
	public static final String URL_FORUM_MESSAGE_CENTER = "/forum/message_center_list";
	/**
	 * Detail counterpart of URL_FORUM_MESSAGE_CENTER.
	 */
	public static final String URL_FORUM_MESSAGE_CENTER_INFO = "/forum/message_center_info";
	/**
	 * First of the tip paths under /user; the update, delete, list, info and search paths below
	 * complete the set.
	 */
	public static final String URL_USER_ADD_TIP = "/user/add_tip";
	/**
	 * Updates a tip; URL_USER_ADD_TIP creates one.
	 */
	public static final String URL_MY_TIP_UPDATE = "/user/tip_update";
	// 删除
	public static final String URL_MY_TIP_DELETE = "/user/tip_delete";
	/**
	 * Lists tips; URL_MY_TIP_INFO fetches one.
	 */
	public static final String URL_MY_TIP_LIST = "/user/tip_list";
	/**
	 * Detail of a single tip.
	 */
	public static final String URL_MY_TIP_INFO = "/user/tip_info";
	// 组别
	public static final String URL_GROUP_LIST = "/user/designation_group ";
	/**
	 * Tip search, last of the /user tip paths.
	 */
	public static final String URL_MY_TIP_SEARCH = "/user/tip_search";
	/**
	 * Binding path for packages, the new_ counterpart of URL_MY_KID_ADD_BINDING_KID.
	 */
	public static final String URL_PARENTS_DATA_PACKAGE_BINBING = "/user/new_add_binding_kid";
	/**
	 * New_ counterpart of URL_MY_KID_BINDING_KID.
	 */
	public static final String URL_PARENTS_DATA_PACKAGE = "/user/new_binding_kid";
	
	/**
	 * Package page under /user, used alongside the two package binding paths.
	 */
	public static final String URL_PARENTS_DATA_PACKAGE_PAGE = "/user/package_page";
	
	/**
	 * Promotion list under /user; URL_POWER_PROMOTION targets /customer/power instead.
	 */
	public static final String URL_PROMOTION_LIST = "/user/promotion_list";
	/**
	 * Track path in the /topic group.
	 */
	public static final String URL_TOPIC_TRACK = "/topic/track";
		
	/**
	 * Path under the /teacher controller, unlike the /user paths around it.
	 */
	public static final String URL_MY_DATA = "/teacher/my_teacher";
//	消息通知
	public static final String URL_MY_NEWS_LIST = "/user/news_list";
	// 消息通知
	public static final String URL_MY_NEWS_INFO = "/user/news_info";
	//消息帮助
	public static final String URL_HELP_LIST = "/user/my_help";

	// 家长知识消息
	public static final String URL_MY_MESSAGES_LIST = "/index/msg_list";
	// 家长知识消息
	public static final String URL_MY_MESSAGES_INFO = "/index/msg_info";
	// 可选课程
	public static final String URL_PRODUCT_LIST_ONLINE = "/product/product_course";
	/**
	 * Same path as URL_RVIETUAL_ROOM_UPDATE_KID, so both names hit one endpoint.
	 */
	public static final String URL_VIETUAL_APPOINTMENT_CHANGE = "/appointment/update_kid";
	//预测房间专属问卷
	public static final String URL_VIETUAL_ROOM = "/appointment/evaluation_room";
	/**
	 * Appointment page under lower-case /appointment.
	 */
	public static final String URL_CALENDAR_DATE = "/appointment/appointment_page";
	/**
	 * Spelled with a capital A, as are URL_KID_HISTORY_QUESTION and URL_KID_GUIDANCE_MONTH, while
	 * the paths around it use lower case. The strings differ, so keep the case exactly as written.
	 */
	public static final String URL_CALENDAR_DATE_MONTH = "/Appointment/calendar_arrangement";

	/**
	 * Creates an appointment; the next two paths delete one and read its details.
	 */
	public static final String URL_CALENDAR_ADD_APPOINTMENT = "/appointment/add_appointment";
	/**
	 * Deletes an appointment created through URL_CALENDAR_ADD_APPOINTMENT.
	 */
	public static final String URL_VIETUAL_APPOINTMENT_INFO_DEL = "/appointment/del_appointment";
	/**
	 * Detail of a single appointment.
	 */
	public static final String URL_VIETUAL_APPOINTMENT_INFO = "/appointment/appointment_info";
	/**
	 * Product type list, a new_ path like URL_PRODUCT_LIST.
	 */
	public static final String URL_PRODUCT_TYPE_LIST = "/product/new_product_type_list";
	// 家长商品搜索
	public static final String URL_PRODUCT_SEARCH = "/product/product_search";
	// 家长商品订单列表
	public static final String URL_MY_ORDER_LIST_MY = "/user/my_order_list";
	// 家长商品订单列表
	public static final String URL_MY_ORDER_LIST_PACKAGE= "/user/user_order_list";
	/**
	 * First of the /user account paths; password verification, mobile change and notification
	 * switch follow.
	 */
	public static final String URL_MY_DATA_SUER_UPDATE = "/user/update_user";
	/**
	 * Password check under /user.
	 */
	public static final String URL_MY_DATA_SUER_PWD = "/user/verify_password";
	/**
	 * Mobile number change under /user.
	 */
	public static final String URL_MY_DATA_SUER_MOBILE = "/user/update_mobile";
	/**
	 * Notification switch under /user.
	 */
	public static final String URL_MY_NOTIFY_SWITCH = "/user/notify_switch";
	// 我的优惠
	public static final String URL_MY_COUPONS_LIST = "/user/my_coupon";
	// 优惠详情
	public static final String URL_MY_COUPON_INFO = "/user/coupon_info";
	/**
	 * Coupon send path, after the list and info paths above.
	 */
	public static final String URL_MY_COUPON_SEND = "/user/send_coupon ";
	// 课程回放
	public static final String URL_GET_COURSE_PLAY = "/user/my_course_play";
	// 成长报告
	public static final String URL_KID_EVALUATION_CONCLUSION = "/user/kid_evaluation_conclusion ";
	// 历史报告
	public static final String URL_KID_HISTORY_EVALUATION = "/user/history_evaluation ";
	// Vip Membership
	public static final String URL_POWER_PROMOTION = "/customer/power/promotion";
	// VIP提供成员Add Members
	public static final String URL_VIP_ADD = "/Lineuser/add_user";
	// VIP提供成员列表
	public static final String URL_VIP_LIST = "/Lineuser/A_contacts";
	/**
	 * First of the /Lineuser member paths: renewal, extension and member info.
	 */
	public static final String URL_VIP_RENEWAL = "/Lineuser/member_renewal";
	/**
	 * Member extension under /Lineuser.
	 */
	public static final String URL_VIP_EXTEND = "/Lineuser/member_extend";
	/**
	 * Member info under /Lineuser.
	 */
	public static final String URL_VIP_DATA = "/Lineuser/member_info";
	// VIP会员报告列表
	public static final String URL_VIP_EVALUATION_LIST = "/Lineuser/evaluation_list";
	/**
	 * Counterpart of URL_KID_GUIDANCE_MONTH, but under /Lineuser instead of /Appointment.
	 */
	public static final String URL_VIP_GUIDANCE_MONTH = "/Lineuser/guidance_month";
	// VIP行动计划列表
	public static final String URL_VIP_ACTION_LIST = "/Lineuser/activity_list";
	/**
	 * Adds an action item; URL_VIP_ACTION_LIST lists them and URL_VIP_ACTION_UPDATE edits one.
	 */
	public static final String URL_VIP_ACTION_ADD = "/Lineuser/add_activity";
	/**
	 * User type path under /Lineuser.
	 */
	public static final String URL_VIP_TYPE = "/Lineuser/user_type";
	/**
	 * Updates an action item added through URL_VIP_ACTION_ADD.
	 */
	public static final String URL_VIP_ACTION_UPDATE = "/Lineuser/update_activity";
	/**
	 * Toy update path. The two replace_toy paths that follow perform a replacement and list
	 * candidates.
	 */
	public static final String URL_VIP_UPDATE_TOY = "/Lineuser/update_toy";
	/**
	 * Toy replacement under /Lineuser.
	 */
	public static final String URL_VIP_REPLACE_TOY = "/Lineuser/replace_toy";
	/**
	 * List used with URL_VIP_REPLACE_TOY.
	 */
	public static final String URL_VIP_REPLACE_TOY_LIST = "/Lineuser/replace_toy_list";
	/**
	 * Same final segment as the /appointment update_kid path, but routed to /Lineuser.
	 */
	public static final String URL_VIP_UPDATE_KID = "/Lineuser/update_kid";
	// VIP会员评估宝宝
	public static final String URL_VIP_EVALUATION_KID = "/Lineuser/evaluation_kid";
	/**
	 * Month guide under /Lineuser, beside URL_VIP_GUIDANCE_MONTH.
	 */
	public static final String URL_VIP_ARA_MONTH_GUIDE = "/Lineuser/month_guide";
	/**
	 * Same final segment as URL_KID_HISTORY_EVALUATION, but under /Lineuser instead of /user.
	 */
	public static final String URL_VIP_EVALUATION_DATA = "/Lineuser/history_evaluation";
	/**
	 * Starts a /Lineuser evaluation. It mirrors URL_VIRTUAL_FIRST_QUESTION under /appointment.
	 */
	public static final String URL_VIP_ARA_FIRST_QUESTION = "/Lineuser/line_evaluation_first_question";
	/**
	 * Follow-up question for the evaluation started by URL_VIP_ARA_FIRST_QUESTION.
	 */
	public static final String URL_VIP_ARA_NEXT_QUESTION= "/Lineuser/line_evaluation_next_question";

}
