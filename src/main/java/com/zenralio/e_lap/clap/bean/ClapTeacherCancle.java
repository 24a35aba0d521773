/*
 * List of reasons, each with an id, its text and a checked flag that starts false.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapTeacherCancle extends ClapBaseBean {


    public ArrayList<ReasonBean> reason_list;

    public static class ReasonBean {
        public int id;
        public String reason;
        public boolean checked;
    }
}
