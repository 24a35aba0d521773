/*
 * One encyclopedia entry with an id and a title; its other fields are inherited from
 * ClapStoreBean.
 */
package com.zenralio.e_lap.clap.bean;

/**
 * 百科信息
 */
public class ClapKnowledge extends ClapStoreBean   {

	public String id;
	public String title;
	/**
	 * HTML 格式的正文
	 */
	public String content;

}
