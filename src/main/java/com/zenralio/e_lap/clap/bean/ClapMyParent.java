/*
 * Parent account data together with the parent's children: kid_info lists ClapKid records and info
 * holds the parent profile.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 家长及宝宝信息
 */
public class ClapMyParent extends ClapBaseBean {

	public ArrayList<ClapKid> kid_info;

	public InfoBean info;

	/**
	 * InfoBean is an inner, non-static class, so each instance keeps a reference to the
	 * ClapMyParent that created it; it implements Serializable on its own.
	 */
	public class  InfoBean   implements Serializable {

		public String id;
		public String uniq_id;
		public String accid;
		public String real_name;
		public String nick_name;
		public String icon;
		public String sex;
		public String education;
		public String occupation;
		public String mobile;
		public String email;
		/**
		 * zy_customer_id is typed Object here, while ClapKid keeps a field of the same name as a
		 * String.
		 */
		public Object zy_customer_id;
		public String wechat_id;
		public String device_num;
		public String source;
		public String system;
		public String jpush_id;

		public String membership_name;
		/**
		 * Both teacher links use the ClapTeacher type, and either stays null until it is set.
		 */
		public ClapTeacher sales_teacher;
		public ClapTeacher service_teacher;
		public String binding_sales_teacher_id;
		/**
		 * 绑定销售老师时间
		 */
		public String binding_sales_time;

		/**
		 * 绑定销售老师结束时间
		 */
		public String binding_sales_end_time;
		public String binding_teacher_id;
		public String membership_status;
		public String membership_start_time;
		public String membership_end_time;

		/**
		 * These counts are kept as strings, as they are in ClapKid and ClapKidNumber.
		 */
		public String evaluation_num;
		public String guidance_course_num;

		public String city;
		public String zip;
		public String password;
		public String token;
		public String is_test;
		public String status;
		public String version;
		public String last_login_time;
		public String promotion_code_id;
		/**
		 *  提醒type 值
		 * 1 ：评测提醒
		 * 2 ：购买宝宝指导课提醒
		 * 3 ：领取宝宝指导课提醒
		 * 4 ：完成宝宝指导课提醒
		 * 5 ：宝宝生日提醒
		 * 6 ：宝宝绑定老师提醒
		 * 100 : 赠送VIP 没有sure的
		 * 101 ：赠送VIP 没有sure的 有sure的
		 * 102 : 赠送指导课 没有sure的
		 * 103 ：赠送指导课 有sure的
		 * 104 ：赠送评测
		 * 105 : 赠送指导课+评测
		 * 1000 : 长时间不登陆引发的提醒
		 */
		public String notify_status;
		public String remark;
		public String remark_info;
		public String is_allpay;
		public String is_allpay_time;

		public String updated_time;
		public String created_time;
	}

}
