/*
 * Plain data holders, gathered as classes nested in one interface, whose public fields carry the
 * values for individual operations. Almost every class extends BaseBean, so each new instance
 * already has teacher_uniqid, device_num and version filled from ClapMyApplication, system set to
 * "Android" and page set to 1, all by field initializers run at construction; the caller then
 * assigns only the fields its operation needs. Some classes build on others (report on
 * appointment, feedback on Room, QuestionVip on Question, OrderData on goods, ReqRegister on
 * ReqLogin) and inherit both the base defaults and the parent's fields. Apart from
 * OrderData.toString, the classes hold no logic.
 */
package com.zenralio.e_lap.clap.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.util.SystemUtils;

import java.util.Date;

/**
 * Classes nested in an interface are implicitly public and static, so each is built on its own, as
 * in new ClapPost.goods(), with no enclosing object. A class may extend one declared further down,
 * as ReqRegister does with ReqLogin. Where a subclass redeclares a parent field, the new field
 * hides the old one and both exist on the object. Teacher's teacher_uniqid starts null instead of
 * BaseBean's computed value. ReqRegister's user_uniqid starts as an empty string while BaseBean's
 * copy stays null. Which copy a statement reads depends on the static type of the reference.
 */
public interface ClapPost {

    /**
     * 添加/更新地址
     */
    class address extends BaseBean {

        /**
         * add_id
         */
        public String add_id = "";

        /**
         * 收货人名称
         */
        public String name;

        /**
         * 手机号码
         */
        public String mobile;

        /**
         * 省份
         */
        public String province;
        /**
         * 城市
         */
        public String city;
        /**
         * 地区
         */
        public String area;
        /**
         * 详细地址
         */
        public String address;
        /**
         * 邮编
         */
        public String zip;

        /**
         * 是否设为默认地址
         */
        public int state;
    }

    /**
     * 订单
     */
    class OrderMy extends BaseBean {

        /**
         * 订单号
         */
        public String order_id = "";
    }

    /**
     * Carries one id beyond the BaseBean defaults. Those defaults are captured when the object is
     * constructed, so values that ClapMyApplication returns later do not appear in a Push built
     * earlier.
     */
    class Push extends BaseBean {

        /**
         * Has no initializer, unlike the inherited BaseBean fields, so an unassigned Push carries
         * null here.
         */
        public String jpush_id;
    }

    /**
     * 会话
     */
    class Message extends BaseBean {

        /**
         * 消息ID
         */
        public String msg_id;

    }

    /**
     * 帖子列表
     */
    class tip extends BaseBean {

        /**
         * 类型
         */
        public String tip_type = "0";

        /**
         * 话题(可默认为空)
         */
        public String topic = "";

        /**
         * 消息ID(可默认空)
         */
        public String msg_id;

        /**
         * 内容
         */
        public String content;

        /**
         * 标签ID
         */
        public String tip_id;

    }

    /**
     * 优惠券
     */
    class coupons extends BaseBean {

        /**
         * id
         */
        public String coupon_id;

        /**
         * id
         */
        public String received_id;

        /**
         * 兑换码
         */
        public String code;

        /**
         * 兑换链接
         */
        public String url;

        /**
         * 优惠券使用类型 1:全部通用 2:指定活动使用 3:仅vip可使用
         */
        public String type;

        /**
         * 是否针对所有用户 0否 1是
         */
        public int vip;

        /**
         * 指定用户使用
         */
        public String everyone;
    }

    /**
     * 话题列表 帖子搜索
     */
    class topic extends BaseBean {

        /**
         * 标签ID
         */
        public String topic_label_id;

        /**
         * 话题帖子
         */
        public String topic_posting_id;

        /**
         * 父类评论ID
         */
        public String comment_id;

        /**
         * 关键词
         */
        public String topic_id;

        /**
         * 内容
         */
        public String content;

    }

    /**
     * 分享社区帖子
     */
    class forum extends BaseBean {

        /**
         * 帖子id
         */
        public String posting_id;
        /**
         * 消息ID
         */
        public String message_id;
        /**
         * 父类ID
         */
        public String parent_id;
        /**
         * 分享人id
         */
        public String comment_id;
        /**
         * 话题类型ID
         */
        public String forum_id;
        /**
         * 话题内容
         */
        public String content;
        /**
         * 标题
         */
        public String title;
    }


    /**
     * 举报分享社区帖子
     */
    class forumReprot extends BaseBean {

        /**
         * 帖子id
         */
        public String posting_id;
        /**
         * 父类ID
         */
        public String parent_id;
        /**
         * 举报人id
         */
        public String comment_id;
        /**
         * 话题类型ID
         */
        public String forum_id;
        /**
         * 话题内容
         */
        public String content;
        /**
         * 标题
         */
        public String title;
    }

    /**
     * 预约线下课程
     */
    class appointment extends BaseBean {
        /**
         * 孩子唯一码
         */
        public String kid_uniqid;
        /**
         * 孩子ID
         */
        public String kid;
        /**
         * 预约课程ID
         */
        public String appointment_id;
        /**
         * 预约类型:1新建 2修改 3删除
         */
        public String appointment_type;
        /**
         * 备注
         */
        public String remark;

        /**
         * 备注
         */
        public String remarks;

        /**
         * 内容
         */
        public String content;

        /**
         * 关于修改预约:申请修改理由、要求
         */
        public String reason;
    }

    /**
     * 日历
     */
    class calendar extends BaseBean {
        /**
         * 日期
         */
        public String date;
        /**
         * 孩子ID
         */
        public String kid_uniqid;
        /**
         * 预约课程ID
         */
        public String appointment_id;
        /**
         * 预约类型:1新建 2修改 3删除
         */
        public String appointment_type;
        /**
         * 备注
         */
        public String remarks;

        /**
         * 预约时间
         */
        public String appointment_time;
        /**
         * 活动名称
         */
        public String event_name;
        /**
         * 1:生日 2:相关赠品 3:既送生日也送赠品
         */
        public String event;
        /**
         * 赠品
         */
        public String adds_name;

        /**
         * 生日
         */
        public String adds;
        /**
         * 预约开始时间
         */
        public String start_time;
        /**
         * 结束时间
         */
        public String end_time;
    }

    /**
     * 小孩报告
     */
    class report extends appointment {

        /**
         * 1：月 2：周
         */
        public String type;

        /**
         * 月份
         */
        public String month;

    }

    /**
     * 评价预约
     */
    class evaluation_appointment extends BaseBean {
        /**
         * 预约ID
         */
        public String appointment_id;
        /**
         * 教学水平
         */
        public String profession;
        /**
         * 老师关怀
         */
        public String feelings;

        /**
         * 教学意见建议
         */
        public String accurate;
        /**
         * 建议
         */
        public String content;
    }

    /**
     * 群组
     */
    class group extends BaseBean {
        /**
         * 销售老师ID
         */
        public String sales_teacher_uniqid;
        /**
         * 售前老师ID
         */
        public String pre_sale_teacher_id;
        /**
         * 群组ID
         */
        public String group_id;
        /**
         * 服务老师ID
         */
        public String service_teacher_uniqid;
    }

    /**
     * 活动
     */
    class Activity extends BaseBean {
        /**
         * 是否VIP
         */
        public int vip;
        /**
         * 活动ID
         */
        public String activity_id;
        /**
         * 订单ID
         */
        public String order_id;
        /**
         * 二维码中的老师
         */
        public String received_id;
        /**
         * 数量 成人
         */
        public int adult;
        /**
         * 数量 儿童
         */
        public int child;
        /**
         * 支付类型
         */
        public int pay_type;
        /**
         * 推荐人
         */
        public String name;
        /**
         * 推荐人手机号码
         */
        public String mobile;
        /**
         * 活动包ID
         */
        public String package_id;
        /**
         * 价格
         */
        public String price;

        /**
         * 是否和体验老师答疑
         */
        public int is_user;
    }

    /**
     * 家长领取活动包
     */
    class ParentPackage extends BaseBean {
        /**
         * 孩子唯一码
         */
        public String kid_uniqid;
        /**
         * 家长领取活动ID
         */
        public String user_package_id;

    }

    /**
     * Room is also the parent of feedback, which declares its own content field. On a feedback
     * object the two content fields are separate, and a statement reads or writes Room's copy or
     * feedback's copy according to whether the reference is typed Room or feedback. room_id,
     * chatroom_id and id are plain Strings, and this class requires none of them.
     */
    class Room extends BaseBean {
        /**
         * 房间ID
         */
        public String room_id;

        /**
         * 聊天室ID
         */
        public String chatroom_id;

        /**
         * ID
         */
        public String id;
        /**
         * 内容
         */
        public String content;
    }

    /**
     * 反馈
     */
    class feedback extends Room {
        /**
         * 内容
         */
        public String content;
        /**
         * 质量评价
         */
        public int quality;
        /**
         * 趣味性评价
         */
        public int interesting;
        /**
         * 合理性评价
         */
        public int reasonable;
    }

    /**
     * 留言、提问
     */
    class Question extends BaseBean {
        /**
         * 评估id
         */
        public String evaluationId;
        /**
         * 预约考试的id
         */
        public String appointment_id;
        /**
         * 评估num
         */
        public String evaluationNum;
        /**
         * 状态1 大问题 2 小问题
         */
        public String status;
        /**
         * 大分类id
         */
        public String category_id;
        /**
         * 小分类id
         */
        public String categoryNum;
    }

    /**
     * vip游戏操作，留言、提问
     */
    class QuestionVip extends Question {


        /**
         * 班级id
         */
        public String childrenMoiId;

        /**
         * 孩子唯一码
         */
        public String kid_uniqid;


        /**
         * 用户ID
         */
        public String user_id;
    }


    /**
     * 售后申请
     */
    class after_sale extends BaseBean {
        /**
         * 产品ID
         */
        public String activity_id;
        /**
         * 订单ID
         */
        public String order_id;
        /**
         * 问题
         */
        public String question;
        /**
         * 问题描述
         */
        public String content;
    }

    /**
     * 要求评价
     */
    class evaluation_app extends BaseBean {
        /**
         * 产品ID
         */
        public String activity_id;
        /**
         * 订单ID
         */
        public String order_id;
        /**
         * 问题
         */
        public String question;
        /**
         * 问题描述
         */
        public String content;
    }

    /**
     * 宝宝信息
     */
    class ClapBabyBeanWaiBao extends BaseBean {
        /**
         * 生日
         */
        @JSONField(format = "yyyy-MM-dd")
        public Date birthday;
        /**
         * These camelCase fields are separate from the snake_case fields inherited from BaseBean;
         * none of them replaces an inherited field.
         */
        public String childrenId;
        /**
         * A boxed Long, so it stays null until set instead of defaulting to 0. moonAge and sex are
         * boxed Integers for the same reason, although sex begins at -1 rather than null.
         */
        public Long customerId;
        /**
         * Independent of the inherited device_num, which BaseBean fills from
         * ClapMyApplication.getOnlyID(); setting one leaves the other unchanged.
         */
        public String deviceId;
        /**
         * 月龄
         */
        public Integer moonAge;
        public String name;
        public String photoPath;
        /**
         * Separate from the inherited user_uniqid; assigning one does not affect the other.
         */
        public String userId;
        /**
         * 性别
         */
        public Integer sex = -1;
    }

    /**
     * 发起预约
     */
    class Teacher extends BaseBean {
        /**
         * 老师id
         */
        public String teacher_uniqid;

        /**
         * 推广老师id
         */
        public String push_teacher_uniqid;
    }

    /**
     * 查询
     */
    class Evaluation extends BaseBean {
        /**
         * 查询
         */
        public String kid;
    }

    /**
     * keywords
     */
    class Knowledge extends BaseBean {
        /**
         * 游戏ID
         */
        public String product_id = "";

        /**
         * 游戏类型
         */
        public String product_type = "";

        /**
         * 其他搜索
         */
        public String search_title = "";
    }

    /**
     * 产品评价
     */
    class evaluation_product extends BaseBean {
        /**
         * 订单唯一码
         */
        public String order_id;
        /**
         * 游戏ID
         */
        public String product_id;
        /**
         * 游戏类型
         */
        public String product_type;
        /**
         * 星级
         */
        public String star;
        /**
         * 意见
         */
        public String content;
    }

    /**
     * VIP活动
     */
    class VipAction extends BaseBean {
        /**
         * 用户ID
         */
        public String user_id;

        /**
         * 活动ID
         */
        public String activity_id;

        /**
         * 成人数量
         */
        public String adult_num;
        /**
         * 儿童数量
         */
        public String child_num;

        /**
         * 活动内容
         */
        public String content;

        /**
         * 是否缴费
         */
        public String is_pay;

        /**
         * Has no default. Like the rest of VipAction, it is text: adult_num, child_num and is_pay
         * hold numbers and flags as Strings, unlike the int adult and child fields in Activity.
         */
        public String update_id;
    }


    /**
     * 评价老师
     */
    class evaluation_teacher extends BaseBean {
        /**
         * 星级数量
         */
        public String star;
        /**
         * 意见
         */
        public String comment;
        /**
         * 内容
         */
        public String content;
        /**
         * 不满意理由
         */
        public String reason;
    }

    /**
     * 送朋友
     */
    class Presents extends BaseBean {
        /**
         * 密码
         */
        public String password;
        /**
         * 邮箱
         */
        public String email;
        /**
         * 验证码
         */
        public String code;
        /**
         * 礼品
         */
        public String remark;
        /**
         * 留言
         */
        public String remark_info;
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 真名
         */
        public String real_name;
        /**
         * 昵称
         */
        public String nick_name;
        /**
         * 类型
         */
        public String type;
        /**
         * 孩子名称
         */
        public String member_kid_name;
        /**
         * 性别
         */
        public String sex;
    }

    /**
     * VIP申请游戏
     */
    class VipToy extends BaseBean {
        /**
         * 凭证ID
         */
        public String apply_id;
        /**
         * 游戏名称
         */
        public String product_name;
        /**
         * 申领码
         */
        public String unique_code;
        /**
         * 年龄段
         */
        public String kids_age;

        /**
         * 用户ID
         */
        public String user_id;

    }

    /**
     * VIP创建用户
     */
    class Vip extends BaseBean {
        /**
         * 用户ID
         */
        public String user_id;
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 孩子昵称
         */
        public String nick_name;
        /**
         * 出生日期
         */
        public String birth_date;
        /**
         * 性别
         */
        public String sex;
        /**
         * Vip keeps every value as a String, including dates such as birth_date and
         * member_start_time and counts such as member_number. Callers therefore convert numbers
         * and dates to text before assigning them. No Vip field has a default.
         */
        public String content;
        /**
         * VIP会员时间
         */
        public String member_time;
        /**
         * 预约次数VIP
         */
        public String member_number;
        /**
         * 已授课VIP
         */
        public String member_dating;
        /**
         * 已评测VIP
         */
        public String member_evaluation;
        /**
         * 已领取VIP
         */
        public String member_receive_product;
        /**
         * VIP是否缴费
         */
        public String is_pay;
        /**
         * VIP剩余产品
         */
        public String member_product;
        /**
         * 剩余游戏VIP
         */
        public String member_lesson;
        /**
         * Free text; this class defines no allowed values for it and checks none.
         */
        public String member_type;

        /**
         * Same as member_type: plain text with no default and no checks here.
         */
        public String member_source;

        /**
         * 孩子名称
         */
        public String member_kid_name;

        /**
         * A field distinct from member_kid_name and nick_name; this class keeps the three
         * independent.
         */
        public String member_name;

        /**
         * 开始时间
         */
        public String member_start_time;

        /**
         * 结束
         */
        public String member_end_time;

        /**
         * 孩子唯一码
         */
        public String kid_uniqid;
    }

    /**
     * 购物车/订单需参数
     */
    class goods extends BaseBean {
        /**
         * 产品ID
         *
         */
        public String product_id = "";

        /**
         * 方式 1 购买 2领取 3租赁 5购物车赠品
         *
         */
        public String type = "";

        /**
         * 产品类型
         *
         */
        public String product_type = "";
        /**
         * 产品分类ID
         *
         */
        public String product_category_id = "";

        /**
         * 产品数量
         *
         */
        public String product_num = "";

        /**
         * 购物车ID（用于删除购物车数据）
         */
        public String car_id = "";

        /**
         * 购物车ID（用于生成订单）
         */
        public String cart_id = "";

        /**
         * 需要租赁时长
         */
        public String lease_time = "";
        /**
         * 产品颜色
         */
        public String product_color = "";
        /**
         * 价格
         */
        public String product_price = "";

        /**
         * 产品名称
         */
        public String product_name = "";
        /**
         * 产品图片
         */
        public String product_image = "";

    }

    /**
     * 生成订单
     */
    class OrderData extends goods {
        /**
         * 地址ID
         */
        public String add_id;
        /**
         * 属性ID
         */
        public String attr_id;
        /**
         * 购物车ID
         */
        public String cart_id;
        /**
         * 优惠券
         */
        public String coupon;
        /**
         * 快递ID
         */
        public int courier_id;
        /**
         * 快递价格
         */
        public String courier_price;
        /**
         * Kept apart from coupon; both are Strings with no default. The device_num declared next
         * redeclares BaseBean's field, so on an OrderData it starts null instead of holding the
         * value from ClapMyApplication.getOnlyID(). The inherited value can still be reached
         * through a BaseBean-typed reference.
         */
        public String data_coupon;
        /**
         * 设备号
         */
        public String device_num;
        /**
         * 发票抬头
         */
        public String invoice_rise;
        /**
         * 发票类型
         */
        public int invoice_type;
        /**
         * 订单价格
         */
        public double order_price;
        /**
         * 订单总价
         */
        public String order_total_price;
        /**
         * 支付类型
         */
        public int pay_type;
        /**
         * 产品ID
         */
        public String product_id;
        /**
         * 产品数量
         */
        public String product_num;

        /**
         * Reports a fixed subset of fields and leaves out inherited goods fields such as type,
         * product_color and lease_time, as well as the BaseBean fields. product_id, product_num
         * and cart_id here are OrderData's own hiding fields, which start null, not the goods
         * copies, which start as empty strings.
         */
        @Override
        public String toString() {
            // Plain concatenation, so a null field prints as the text null. Example: with
            // device_num "d1", courier_id 3, pay_type 2, order_price 19.9 and nothing else set,
            // the result begins OrderData{device_num='d1', courier_id=3, courier_price='null',
            // shows invoice_type=0 and order_price=19.9, and ends order_total_price=null}.
            // order_total_price is printed without quotes even though it is a String.
            return "OrderData{device_num='" + device_num + "', courier_id=" + courier_id + ", courier_price='"
                    + courier_price + "', add_id='" + add_id + "', product_id='" + product_id + "', product_num='"
                    + product_num + "', cart_id='" + cart_id + "', pay_type=" + pay_type + ", invoice_type="
                    + invoice_type + ", invoice_rise='" + invoice_rise + "', order_price=" + order_price
                    + ", order_total_price=" + order_total_price + "}";
        }
    }

    /**
     * 下载
     */
    class download extends BaseBean {
        /**
         * 产品ID
         */
        public String product_id;
        /**
         * 产品类型
         */
        public String product_type;
    }

    /**
     * 首页
     */
    class Home extends BaseBean {
        /**
         * ip
         */
        public String ip = SystemUtils.getLocalAddress();

    }

    /**
     * 验证邮箱手机
     */
    class ReqCheckCode extends BaseBean {
        /**
         * 邮箱
         */
        public String email;
        /**
         * 手机
         */
        public String mobile;
        /**
         * 验证码类型
         */
        public int type = 1;
    }

    /**
     * 申请注册
     */
    class ReqRegister extends ReqLogin {
        /**
         * 验证码
         */
        public String code;
        /**
         * 来源
         */
        public String source = "";
        /**
         * 邀请人名称
         */
        public String real_name = "";
        /**
         * 邀请人唯一码
         */
        public String user_uniqid = "";
    }

    /**
     * 登录
     */
    class ReqLogin extends BaseBean {
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 密码，
         */
        public String password;
        /**
         * 微信用户昵称
         */
        public String name;
        /**
         * 账号
         */
        public String account;
        /**
         * 用户名
         */
        public String userName;
        /**
         * 微信用户头像
         */
        public String icon;
    }

    /**
     * 获取验证码
     */
    class ReqVerifyCode {
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 验证码
         */
        public String verifyCode;
    }

    /**
     * Shared base of nearly every class here. Its initializers run on each construction:
     * teacher_uniqid, device_num and version are copied from ClapMyApplication.getUID(),
     * getOnlyID() and getVersion() at that moment; system is the literal "Android"; page starts at
     * 1; user_uniqid and extra start null. Building a new object resets page to 1. Reusing one
     * object and changing page keeps the other captured values as they were.
     */
    class BaseBean {
        /**
         * 用户唯一编号
         */
        public String user_uniqid;
        /**
         * 老师ID
         */
        public String teacher_uniqid = ClapMyApplication.getUID();
        /**
         * 设备唯一编号ID
         */
        public String device_num = ClapMyApplication.getOnlyID();
        /**
         * 页数
         */
        public int page = 1;
        /**
         * 系统
         */
        public String system = "Android";
        /**
         * 版本
         */
        public String version = ClapMyApplication.getVersion();
        /**
         * 附加信息
         */
        public String extra;
    }


    /**
     * 创建孩子
     */
    class kid extends BaseBean {
        /**
         * 孩子ID
         */
        public String kid;
        /**
         * 解绑用户
         */
        public String remove_user_uniqid;
        /**
         * 绑定用户
         */
        public String binding_user_uniqid;
        /**
         * 昵称
         */
        public String nick_name;
        /**
         * 抚养
         */
        public String bring_up;
        /**
         * 真名
         */
        public String real_name = "";
        /**
         * 性别：0：女 1：男
         */
        public String sex;
        /**
         * 隐藏
         */
        public String hide_kid = "1";
        /**
         * 生日
         */
        public String birth_date;
        /**
         * 亲属关系
         */
        public String slaver_relationship;
        /**
         * 手机号
         */
        public String mobile;
    }

    /**
     * 孩子测评
     */
    class KidTest extends BaseBean {
        /**
         * 预约类型
         */
        public String appointment_type;
        /**
         * 预约时间
         */
        public String appointment_time;
        /**
         * 孩子唯一码
         */
        public String kid_uniqid;
        /**
         * 逗号隔开的评估表单字符串
         */
        public String evaluation_num;
        /**
         * 作答开始时间
         */
        public String start_time;
        /**
         * 作答结束时间
         */
        public String end_time;

        /**
         * 引导题分类编号
         */
        public String guidance_course_num;
    }


    /**
     * 用户信息
     */
    class user extends BaseBean {
        /**
         * 昵称
         */
        public String nick_name;
        /**
         * 真名
         */
        public String real_name;
        /**
         * 性别：0：女 1：男
         */
        public String sex;
        /**
         * 隐藏
         */
        public String hide_kid = "1";
        /**
         * 生日
         */
        public String birth_date;
    }

}
