/*
 * Wraps one ClapOrderDetailsInfo in order_info.
 */
package com.zenralio.e_lap.clap.bean;

//订单
public class ClapOrderDetailsInfoAll extends ClapBaseBean {

	public ClapOrderDetailsInfo order_info;

}
