/*
 * One product review: star, content, time and ids, with the reviewer's icon and nick name kept in
 * ParentsBean.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapProductEvaluation extends ClapBaseBean {


    public String created_time;
    public int star;

    public ParentsBean parents;
    public String content;
    public int product_id;
    public String user_uniqid;
    public int common_id;

    public static class ParentsBean {
        public String icon;
        public String nick_name;
    }
}
