/*
 * Home calendar data grouped into months, weeks and days, which getList flattens into one list of
 * rows. Each month except the first gets a month header row, each week gets a week header row, and
 * then that week's day rows follow. Paging values, a push id and a list of messages are also
 * carried.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.util.DensityUtil;

import java.util.ArrayList;

public class ClapHome {
    public int count_page;
    public ArrayList<MonthBean> data;
    public String jpush_id;
    public int limit;
    public ArrayList<ClapMyMessage> news;
    public String source;
    /**
     * getList fills this list and never clears it, so each call appends another full copy of the
     * rows.
     */
    ArrayList<HomeListBean> allList = new ArrayList<>();

    public ArrayList<HomeListBean> getList() {
        for (int i = 0; i < data.size(); i++) {
            // The first month gets no header row: with two months of one week each, the list reads
            // week, days, month header, week, days.
            if (i > 0) {
                //一个月
                HomeListBean m = new HomeListBean();
                m.month_image = data.get(i).image;
                allList.add(m);
            }
            for (int j = 0; j < data.get(i).week.size(); j++) {
                //一周
                HomeListBean w = new HomeListBean();
                // Takes characters 5 to 10 of the string returned by DensityUtil.getDate, which
                // throws StringIndexOutOfBoundsException if that string is shorter than 11
                // characters.
                String start = DensityUtil.getDate(data.get(i).week.get(j).sunday).substring(5, 11);
                String end = DensityUtil.getDate(data.get(i).week.get(j).saturday).substring(5, 11);
                w.week_title = start + "-" + end;
                allList.add(w);
                allList.addAll(data.get(i).week.get(j).day_data);
            }
        }
        return allList;
    }


    public static class MonthBean {
        /**
         * year
         * month
         * image
         * week
         */
        public String year;
        public String month;
        public String image;
        public ArrayList<WeekBean> week;


        public static class WeekBean {
            /**
             * sunday
             * saturday
             * day_data
             */
            public String sunday;
            public String saturday;
            public ArrayList<HomeListBean> day_data;

        }
    }

    /**
     * One row type serves all three kinds of row: month headers set only month_image, week headers
     * set only week_title, and day rows come as parsed.
     */
    public static class HomeListBean {
        public String month_image;//月份的背景
        public String appointment_type;
        public String appointment_id;
        public String appointment_time;
        public String nick_name;
        public String type_index;
        public String type_name; // 可用作及刻时间的标记
        public String colour; //颜色
        public String chatroom_id;//聊天室id
        public String chatroom_time;//聊天室有效截止

        public String event_name;//直播活动标题
        public String start_appointment_time; //直播开始时间
        public String end_appointment_time;  //直播结束事件

        public String created_time;//活动日期

        public String year; //日历的年
        public String month;//日历的月
        public String day;// 日历的日

        public String title;//活动标题
        public String start_time;//活动时间（时分）
        public String end_time;
        public String activity_time; //开始时间
        public String activity_id; //该条活动id
        public String week_title;//周的标题

        public String launch_time;
    }

}
