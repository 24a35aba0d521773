package com.zenralio.e_lap.clap.bean;

//直播和活动
public class ClapLiveAndActivity extends ClapBaseBean {
	/**
	 * These are the values of type_my. Keep them equal to the 0 item and 1 section codes noted on
	 * that field.
	 */
	public static final int ITEM     = 0;
	public static final int SECTION  = 1;

    public String  teacher_uniqid;
    public String  id;
    public String  type;        //1 直播间，2 线下活动
    public String  title;       //活动/直播 主题
    public String  start_time;  //活动开始时间
    public String  month;       //月份
    public String  week;        //周
    public String  day;         //日
    public String  h;         //时分
    public String  year;         //年
    /**
     * is_cancel and is_updated are strings, so compare them with "1", not with the int 1.
     */
    public String  is_cancel;   //是否取消，如果任务取消是1，如果没有取消是0
    public String  is_bird;     //早鸟票是否结束
    public String  is_updated;  //是否修改，如果修改是1，如果没有修改是0
    public String  chatroom_id; //网易云信里的房间id
    public String  activity_id; //活动id
    public String  user_uniqid;
    public String  created_time;
    public int  type_my;  // 0 item ; 1 section ;
    public String  month_image;
    public String  order_id;

}
