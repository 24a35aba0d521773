/*
 * Teacher detail: the teacher plus a second ClapTeacher in teacher_sales, binding and type
 * strings, comments carrying the commenter's nick name and icon, type-to-price pairs, and the
 * huiyuan string.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapTeacherData extends ClapBaseBean {

    public ClapTeacher teacher;
    public String binding;
    public String teacher_type;
    public String content;
    public List<CommontListBean> commont_list;
    public ClapTeacher teacher_sales;

    public List<priceInfo> price;

    public String huiyuan;


    public static class CommontListBean {

        public String comment;
        public String created_time;
        public String user_uniqid;
        public ParentsBean parents;

        public static class ParentsBean {

            public String nick_name;
            public String icon;
        }
    }

    public static class priceInfo {

        public String type;
        public String type_price;
    }
}
