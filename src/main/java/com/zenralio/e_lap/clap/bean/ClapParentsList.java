/*
 * Four source lists of ClapWYUser; getlist merges them into one list and tags each user's type
 * with the list it came from.
 */
package com.zenralio.e_lap.clap.bean;

import com.netease.nim.uikit.clapdb.ClapWYUser;

import java.util.ArrayList;

/**
 * 绑定的家长信息，getlist 按来源列表给 type 赋值 0~3
 */
public class ClapParentsList  {



    public ArrayList<ClapWYUser> try_partents_list;
    public ArrayList<ClapWYUser> order_partends_list;
    public ArrayList<ClapWYUser> sales_partents_list;
    public ArrayList<ClapWYUser> customer_partents_list;

    /**
     * Lists are read in order: try_partents_list, order_partends_list, sales_partents_list, then
     * customer_partents_list, tagged "0" to "3", and null lists are skipped. The tag is written
     * onto the shared objects, so the source lists change too. For example, two try users and one
     * customer user give three items typed "0", "0", "3". A user found in two lists appears twice
     * and keeps the later tag.
     */
    public ArrayList<ClapWYUser> getlist(){
        ArrayList<ClapWYUser> parents = new ArrayList<>();
        if (try_partents_list!=null) {
            for (int i=0;i<try_partents_list.size();i++) {
                try_partents_list.get(i).type="0";
                parents.add(try_partents_list.get(i));
            }
        }

        if (order_partends_list!=null) {
            for (int i=0;i<order_partends_list.size();i++) {
                order_partends_list.get(i).type="1";
                parents.add(order_partends_list.get(i));
            }
        }
        if (sales_partents_list!=null) {
            for (int i=0;i<sales_partents_list.size();i++) {
                sales_partents_list.get(i).type="2";
                parents.add(sales_partents_list.get(i));
            }
        }
        if (customer_partents_list!=null) {
            for (int i=0;i<customer_partents_list.size();i++) {
                customer_partents_list.get(i).type="3";
                parents.add(customer_partents_list.get(i));
            }
        }
        return parents;
    }
}
