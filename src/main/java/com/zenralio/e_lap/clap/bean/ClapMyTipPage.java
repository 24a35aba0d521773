/*
 * One page holding three separate lists of messages, news and tips, which share one set of paging
 * values.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 消息
 */
public class ClapMyTipPage  {


	public ArrayList<ClapMyMessage> messages_list;
	public ArrayList<ClapMyNews> news_list;
	public ArrayList<ClapMyTip> tip_list;

	public int count_page;
	public int limit;

}
