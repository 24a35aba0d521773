/*
 * A news item with its id, topic, content, author and creation time, all stored as strings.
 */
package com.zenralio.e_lap.clap.bean;

//消息
public class ClapMyNews extends ClapBaseBean {

	public  String  news_id;
	public  String  topic;
	public  String  content;
	public  String  author;
	public  String  created_time;

}
