/*
 * Three product groups plus adverts and a flat list; getlist merges the groups' lists.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapProductMyCourse {

    public int count_page;
    public ClapProductInfo data_course;
    public ClapProductInfo data_game;
    public ClapProductInfo data_voice;
    public ArrayList<ClapProductInfoAD> product_advert;
    public ArrayList<ClapStoreBean> product_list;

    /**
     * Returns a new list with data_course, data_game and data_voice product_list entries in that
     * order, ignoring the top-level product_list. All three groups and their lists must be
     * non-null, or a NullPointerException is thrown.
     */
    public ArrayList<ClapStoreBean> getlist() {
        ArrayList<ClapStoreBean> list = new ArrayList<>();
        list.addAll(data_course.product_list);
        list.addAll(data_game.product_list);
        list.addAll(data_voice.product_list);
        return list;
    }
}
