/*
 * One page of ClapMyOrder entries, with limit and count_page.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 订单页面
 */
public class ClapMyOrderPage extends ClapBaseBean {

	public ArrayList<ClapMyOrder> data;
	public int count_page;
	public int limit;

}
