/*
 * Paged product listing: total page count, page size, an advert list and a ClapStoreBean product
 * list, all with no logic.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductClassification {

    /**
     * 总页数
     */
    public int count_page;
    /**
     * 每页显示数量
     */
    public int limit;

    /**
     * 广告
     */
    public ArrayList<ClapProductInfoAD> product_advert;

    /**
     * 产品列表
     */
    public ArrayList<ClapStoreBean> product_list;

}
