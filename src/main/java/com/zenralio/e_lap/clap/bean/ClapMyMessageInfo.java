/*
 * Wraps a single ClapMyMessage, which is held in messages_list.
 */
package com.zenralio.e_lap.clap.bean;

//消息
public class ClapMyMessageInfo extends ClapBaseBean {

	public ClapMyMessage messages_list;

}
