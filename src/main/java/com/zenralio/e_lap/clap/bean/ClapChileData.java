/*
 * Response wrapper whose data field holds one child's membership record.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;

public class ClapChileData  extends ClapBaseBean{
    public ChileBean data;


    /**
     * Almost every field is a string, so dates, ids and counts need parsing. Only month is an int,
     * and updated_time is an Object whose runtime type depends on the deserializer.
     */
    public static class ChileBean implements Serializable {
        public String birth_date;
        public String created_time;
        public String id;
        public String is_delete;
        public String member_dating;
        public String kid_uniqid;
        public String member_end_time;
        public String member_evaluation;
        public String member_kid_name;
        public String member_lesson;
        public String member_number;
        public String member_receive_product;
        public String member_source;
        public String member_start_time;
        public String member_time;
        public String member_type;
        public String mobile;
        public int month;
        public String nick_name;
        public String sex;
        public String teacher_name;
        public Object updated_time;
        public String user_id;
    }


}
