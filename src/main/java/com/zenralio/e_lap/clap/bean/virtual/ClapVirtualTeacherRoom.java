/*
 * Bundles what a teacher room shows: chat messages, a toy list, the kids who can take part, the
 * teacher's info and the current user's info. RoomMessage is a static nested class, so message
 * entries can be created without a room instance.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;

import java.util.ArrayList;

public class ClapVirtualTeacherRoom extends ClapBaseBean {
    //	按时间排序
    public ArrayList<RoomMessage> data;
    //	软宝豆
    public ArrayList<ClapVirtualToy> data_toy;
    //	可参与人员列表
    public ArrayList<ClapKid> data_kid;
    //	老师信息
    public ClapTeacher data_teacher;
    //	自己的信息
    public ClapUserInfo data_user;

    public static class RoomMessage {
        public String created_time;//1495635153,
        public String direction;//left,
        public String user_uniqid;
        public String chat_type;//text,
        public String teacher_uniqid;
        public String appointment_id;
        public String nick_name;
        /**
         * This field is typed Object, so code reading it must check its type, or check for null,
         * before casting.
         */
        public Object updated_time;//null
        public String chat_content;
    }
}
