/*
 * Order draft data: product ids, an address, a price, courier choices, cart products and coupons.
 * Only data_coupon is private, and it is reached through getData_coupon and setData_coupon.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//信息
public class ClapOrderInfo extends ClapBaseBean {

	/**
	 * data_courier : [{"courier_id":1,"courier_price":44,"courier_name":"顺丰速递"},{"courier_id":2,"courier_price":"","courier_name":"自己拿"}]
	 * product_id : 24
	 * product_num : 1
	 * product_type : 1
	 * attr_id : 0
	 * order_price : 1452
	 */

	public  String product_id;
	public  String product_num;
	public  String product_type;
	public  String attr_id;

	public  ClapAddressData data_add;

	/**
	 * order_price is a double, unlike the string prices kept in the other order beans.
	 */
	public double order_price;
	public boolean is_pink;
	public String cart_id;

	public int is_logistics;
	private List<ClapCoupons> data_coupon;//优惠券集合



	/**
	 * When the field is null, this creates and stores an empty ArrayList, so it never returns null
	 * and items added to the result stay in the bean. A later setData_coupon(null) is replaced on
	 * the next call.
	 */
	public List<ClapCoupons> getData_coupon() {
		if(data_coupon==null){
			data_coupon = new ArrayList<>();
		}
		return data_coupon;
	}

	public void setData_coupon(List<ClapCoupons> data_coupon) {
		this.data_coupon = data_coupon;
	}

	/**
	 * data_courier : [{"courier_id":1,"courier_price":44,"courier_name":"顺丰速递"},{"courier_id":2,"courier_price":"","courier_name":"自己拿"}]
	 */

	public List<DataCourierBean> data_courier;
	/**
	 * title : 评测
	 * product_id : 10
	 * is_del : 0
	 * product_type : 2
	 * price : 1000
	 * updated_time :
	 */

	public List<ClapProduct> car_data;

	public static class DataCourierBean implements Serializable{
		/**
		 * courier_id : 1
		 * courier_price : 44
		 * courier_name : 顺丰速递
		 */

		public int courier_id;
		public float courier_price;
		public String courier_name;

	}

}
