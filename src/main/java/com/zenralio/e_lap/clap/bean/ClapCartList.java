/*
 * One cart line with its product, quantity and unit price; checked holds the line's selection
 * state and starts as false.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapCartList extends ClapBaseBean {
    public String lease_time;//有是的,说以添加了, 类似租赁有效期,是天
    public String product_color;
    public String product_image;
    public String product_name;
    public int car_id;
    public int product_num;
    public int product_id;
    public int new_num;
    public float product_price;
    public String user_uniqid;
    public int product_type;
    public boolean checked;
}
