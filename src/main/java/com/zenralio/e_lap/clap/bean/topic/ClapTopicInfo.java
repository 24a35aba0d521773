/*
 * Carries one page of posts as three separate ClapTopic lists (data, topic_data, data_posting),
 * with the current page and total page count alongside.
 */
package com.zenralio.e_lap.clap.bean.topic;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

import java.util.ArrayList;

public class ClapTopicInfo extends ClapBaseBean {

	public int limit;//当前页
	public int count_page;//总页数
	public ArrayList<ClapTopic> data;
	public ArrayList<ClapTopic> topic_data;//话题列表
	public ArrayList<ClapTopic> data_posting;
}
