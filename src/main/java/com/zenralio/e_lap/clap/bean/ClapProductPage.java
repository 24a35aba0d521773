/*
 * One page of ClapProduct items with page count and page size.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductPage  extends ClapBaseBean {


    public int count_page;
    public int limit;

    public ArrayList<ClapProduct> product_list;

}
