/*
 * Holds one page of a post's detail: the post itself, its comment list, and the page counters.
 */
package com.zenralio.e_lap.clap.bean.topic;

import java.util.ArrayList;

public class ClapTopicDataPage {
	public int limit;//当前页
	public int count_page;//总页数
	public ClapTopic topic_posting_info;
	//评论列表
	public ArrayList<TopicComment> data_comment;
}
