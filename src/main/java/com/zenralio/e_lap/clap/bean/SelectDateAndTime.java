/*
 * Holds a picked date plus hour and minute strings, and a second hour string.
 */
package com.zenralio.e_lap.clap.bean;

public class SelectDateAndTime {
    //mHour是小时 mMinute是分钟
    public String date;
    public String mHour;
    public String mMinute;
    public String mHour2;
}
