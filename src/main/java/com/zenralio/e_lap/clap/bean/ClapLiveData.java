/*
 * A chat room's details, nested in chatroom_info, with int star, teacher_star and member among
 * string fields.
 */
package com.zenralio.e_lap.clap.bean;

//直播间
public class ClapLiveData extends ClapBaseBean {


	public ChatroomInfoBean chatroom_info ;

	public static class ChatroomInfoBean {

		public String id;
		public String name;
		public String teacher_name;
		public String user_uniqid;
		public String teacher_uniqid;
		public String recommend;
		/**
		 * updated_time is typed Object, so it takes any value it is given and must be type-checked
		 * before use.
		 */
		public Object updated_time;
		public String created_time;
		public String title;

		public String image;
		public String launch_time;
		public String is_vip;
		public String announcement;
		public String tag;
		public String reservation;
		public String teacher_icon;
		public String reservation_count;
		public int star;
		public String video_url;
		public int teacher_star;
		public int member;

	}
}
