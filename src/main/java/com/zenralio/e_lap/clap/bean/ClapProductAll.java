/*
 * Page of product data with page count and size; getList returns the data_product list itself, not
 * a copy.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductAll {

    public int count_page;
    public int limit;
    public ArrayList<ClapProductInfo> data_product;
    public ArrayList<ClapProductInfoAD> product_advert;

    public ArrayList<ClapProductInfo> getList() {
        return data_product;
    }


}
