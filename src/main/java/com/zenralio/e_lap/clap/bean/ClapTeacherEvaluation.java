/*
 * One teacher review: id, teacher and user ids, comment, star and status, timestamps, and the
 * reviewer's icon and nick name in ParentsBean.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapTeacherEvaluation extends ClapBaseBean {


    public int id;
    public String teacher_uniqid;
    public String created_time;
    public String updated_time;
    public String user_uniqid;

    public ParentsBean parents;
    public String comment;
    public int star;
    public int status;

    public static class ParentsBean {
        public String icon;
        public String nick_name;
    }
}
