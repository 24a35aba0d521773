/*
 * Holds one comment on a post, with its author fields and a nested list of ReferenceDataBean
 * second-level replies. Every field except updated_time and reference_data is a String, counts
 * included.
 */
package com.zenralio.e_lap.clap.bean.topic;

import java.util.List;

public class TopicComment {
	public String topic_posting_id;//帖子 id
	public String icon;//头像
	public String content;//评论内容
	public String comment_id;//评论id
	/**
	 * Because this is a String, a top-level comment has to be detected by comparing the text with
	 * "0", not by a numeric test.
	 */
	public String parent_id;//被回复的评论id，为0是原评论，!=0则为回复
	public String id;
	public String time;//评论时间
	public String delete;
	public Object updated_time;
	public String created_time;
	public String is_delete;
	public String like_count;//评论点赞数
	public String user_uniqid;
	public String teacher_uniqid;
	public String status;
	public List<ReferenceDataBean> reference_data;//二级评论列表
	public String topic_id;
	public String topic_label_id;
	public String nick_name;

	public static class ReferenceDataBean {
		public String nick_name;
		public String comment_id;
		public String delete;
		public String content;

	}
}
