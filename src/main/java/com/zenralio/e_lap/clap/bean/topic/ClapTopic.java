package com.zenralio.e_lap.clap.bean.topic;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

import java.util.ArrayList;

/**
 * Fields are public and set directly. No accessor sits between a caller and the stored value.
 */
public class ClapTopic extends ClapBaseBean {

	public String topic_posting_id;//帖子 id
	public String title;//标题
	public String time;//时间
	public String is_test;//测试帖 1 测试帖
	public String image;//大图
	public String content;//内容
	public String created_time;//创建时间
	public Object updated_time;
	public String topic_id;//话题id
	public String topic_title;//话题标题
	public String comment_count;//评论数量
	public String is_delete;
	public String teacher_uniqid;
	public String topic_label_id;//话题标签 id
	public String label_title;//话题标签 名称
	public String is_like;//是否点赞
	/**
	 * like_count is an int, while comment_count and read_count are strings. Parse those two before
	 * any arithmetic.
	 */
	public int like_count;//帖子点赞数量
	public String is_track;
	public String read_count;//阅读量
	public String icon;//头像
	public String nick_name;//用户名
	public String sort;
	public String status;
	public String video_path;
	public String comment;
	public String id;
	public ArrayList<Image> image_info;
	public ArrayList<TopicLabel> data_label;
	public String user_uniqid;

	public static class TopicLabel extends ClapBaseBean {
		public String topic_label_id;//标签 ID
		public String title;//标签名称
	}

	/**
	 * Image is an inner class, not static, so each instance needs an enclosing ClapTopic to be
	 * created.
	 */
	public class Image {
		public String image;
		public int h;
		public int w;
	}
}
