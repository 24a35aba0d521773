/*
 * Two teacher lists that getlist merges into one.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapTeacherList2 {


    public ArrayList<ClapTeacher> try_partents_list;

    public ArrayList<ClapTeacher> order_partends_list;

    /**
     * Builds a new list holding every try_partents_list entry followed by every
     * order_partends_list entry. For example, sizes 2 and 3 give 5 entries in that order. Both
     * lists must be non-null.
     */
    public ArrayList<ClapTeacher> getlist() {
        ArrayList<ClapTeacher> myTeacher = new ArrayList<>();
        int i;
        for (i = 0; i < try_partents_list.size(); i++) {
            myTeacher.add(try_partents_list.get(i));
        }
        for (i = 0; i < order_partends_list.size(); i++) {
            myTeacher.add(order_partends_list.get(i));
        }
        return myTeacher;
    }
}
