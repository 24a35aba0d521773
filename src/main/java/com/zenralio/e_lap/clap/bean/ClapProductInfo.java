/*
 * Product group: category and type labels, a member flag that starts at 0, review and store-item
 * lists, and one detailed ClapProduct.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductInfo {

    public String product_category;
    public String product_category_id;

    public String page_colour;
    public String product_type_name;
    public String product_type;

    public String is_allpay;
    public int member = 0;


    public ArrayList<ClapProductEvaluation> product_comment;
    public ArrayList<ClapStoreBean> product_list;
    public ClapProduct product_info;

}
