/*
 * Pay type, order id and a ClapOrderWeiXin object held in pay.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapOrderPayInfo  {

    public int pay_type;// 0 微信支付 1 支付宝支付
    public String order_id;
    public ClapOrderWeiXin pay;// 微信支付对象
}
