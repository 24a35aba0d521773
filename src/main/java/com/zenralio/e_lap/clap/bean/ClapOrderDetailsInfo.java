/*
 * Full detail of one order: ids, int type and status codes, string prices, an address, a coupon
 * and the product lines. The last group of fields is filled only for activity orders.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapOrderDetailsInfo extends ClapBaseBean {

	/**
	 * 订单ID
	 */
	public  String  order_id;
	/**
	 * 优惠券
	 */
	public  ClapCoupons  data_coupon;
	/**
	 * 地址
	 */
	public  ClapAddressData  address;

	public  String  user_uniqid;
	public  String product_id;
	/**
	 * product_type is an int here, while ClapOrderInfo keeps product_type as a String.
	 */
	public  int product_type;
	/**
	 * 订单来源：0=>正常订单，1=>新商城订单，2=>直通车订单
	 */
	public  int order_type;
	public  String order_type_name;
	public  String product_name;
	public  int count;
	public  String product_image;
	/**
	 * 商品价格//(活动的时候其实是票数)
	 */
	public  String order_price;
	/**
	 * 快递费
	 */
	public  String courier_price;
	public  String created_time;
	/**
	 * pay_time is a String here, whereas ClapMyOrder types it as Object.
	 */
	public  String pay_time;

	public  String tel;
	/**
	 * 订单总计
	 */
	public  String order_total_price;
	public  int courier_id;
	public  String courier_company;
	/**
	 * 快递单号
	 */
	public  String courier_single;
	public  String add_info;
	/**
	 * 0=>微信支付，1=>支付宝支付
	 */
	public  int pay_type;
	public  String pay_type_name;
	/**
	 * 支付状态：0=>未支付，1=>已支付
	 */
	public  int pay_status;
	/**
	 * 发票类型：0=>不开发票，1=>开发票
	 */
	public  int invoice_type;
	public  int add_id;
	public  String invoice_rise;
	/**
	 * 0=>正常订单，2=>已删除
	 */
	public  int is_delete;
	public  String updated_time;

	/**
	 * Product lines are held as a List of ClapProduct, while ClapMyOrder uses an ArrayList of the
	 * same type.
	 */
	public List<ClapProduct> order_detail;


	//下面字段是活动特有的字段

	public String activity_name;	//活动名字
	public String activity_time;	//时间
	public String activity_adult;	//票数
	public String activity_child;	//早鸟票
	public String activity_mobile;	//电话

}
