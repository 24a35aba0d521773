package com.zenralio.e_lap.clap.bean;

public class ClapParentData extends ClapBaseBean {

        public  int id;
        public  String nick_name;    // 用户微信名
        public  String real_name;    // 用户姓名
        /**
         * This coding differs from ClapKid.sex, where 1 is boy and 2 is girl, and here sex is an
         * int rather than a string.
         */
        public  int sex;  // 0 => 女; 1 => 男
        public  String mobile;  // 用户手机号
        public  String email;  // 用户邮箱
        public  String icon;  // 用户头像
        public  String password;  // 用户密码
        public  String education;  // 用户教育程度
        public  String occupation;  // 用户工作
        public  int zip; // 邮编
        public  String city; // 城市
        public  String created_time; // 创建时间
        public  String updated_time; // 更新时间
        public  String last_login_time; // 登录时间
        public  String user_uniqid; // 唯一标识
        public  String binding_teachaer_id; // 绑定老师创始ID
        public  String membership_start_time; // 会员关系起始
        public  String membership_end_time; // 会员关系结束
        public  int membership_status; // 会员关系
        public  String device_num; // 设备唯一标识
        public  String token; // token
        public  int status; // 1 => 有效状态；2 => 无效状态
        public  String teacher_uniqid; // 老师唯一标识

        /**
         * kaitong is a string "0" or "1", while membership_status is an int, so compare each by
         * its own type.
         */
        public  String kaitong ;// 0 => 没有开通; 1 => 开通
        public  String kaitong_msg;


}
