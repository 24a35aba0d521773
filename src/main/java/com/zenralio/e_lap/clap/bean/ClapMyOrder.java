/*
 * One order as listed to the user. Its type and status fields are int codes, explained in the
 * notes below, while prices stay strings, and order_detail holds the ClapProduct lines.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

//订单
public class ClapMyOrder extends ClapBaseBean {

	public  String  order_id;
	public  String  product_id;
	/**
	 * confirm_time, pay_time and delivery_time are typed Object, so they take any value they are
	 * given and must be type-checked before use.
	 */
	public Object confirm_time;
	public Object pay_time;
	public Object delivery_time;
	public  int  id;
	public  String  user_uniqid;
	/**
	 * 订单类型：0=>正常商品订单，1=>秒杀订单
	 */
	public  int  order_type;
	/**
	 * 商品类型：门票；1=>网课；2=>疫苗；3=>检测；4=>诊疗；5=>知识; 6=>公益基金
	 */
	public  int  product_type;
	public  String  title;
	/**
	 * 商品件数
	 */
	public  int  count;
	public  String  order_price;
	public  String  courier_price;
	public  String  invoice_rise;
	/**
	 * 订单总计
	 */
	public  String  order_total_price;
	/**
	 * 快递类型ID
	 */
	public  int  courier_id;
	/**
	 * 支付方式：0=>微信，1=>支付宝
	 */
	public  int  pay_type;
	/**
	 * 支付状态：0=>未支付，1=>已支付
	 */
	public  int  pay_status;
	/**
	 * 发票类型：0=>不开发票，1=>开发票
	 */
	public  int  invoice_type;
	/**
	 * 关联地址ID
	 */
	public  int  add_id;
	/**
	 * 0=>正常订单，2=>已删除
	 */
	public  int  is_delete;
	public Object updated_time;
	public  String  created_time;

	public  String  order_type_name;

    public  String  activity_id;

	public ArrayList<ClapProduct> order_detail;

}
