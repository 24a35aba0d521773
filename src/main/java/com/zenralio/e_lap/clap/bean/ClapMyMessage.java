/*
 * A single message record. look_time and updated_time are typed Object, so either may hold any
 * value, including null, and must be type-checked before use.
 */
package com.zenralio.e_lap.clap.bean;

//消息
public class ClapMyMessage extends ClapBaseBean {

	public  String  teacher_uniqid;
	public  String  msg_id;         // 消息ID
	public  String  title;          // 标题
	public  String  content;        // 内容
	public Object look_time;      // 查看时间
	public  String  news_time;
	public  String  type;         //消息类型：0=>通知消息，1=>商品消息
	public Object updated_time;     // 更新时间
	public  String  created_time;   // 消息发送时间

}
