/*
 * Shows date and 24-hour time pickers and posts the user's choice to a Handler as a
 * SelectDateAndTime in a Message whose what is the id of the passed view, so one handler can tell
 * several trigger views apart. selectData formats the date as year-month-day and rejects any day
 * before the day the picker was opened, showing a toast and sending nothing. selectTime formats
 * hour, next hour and minute as two-digit strings. Both pickers open on the current moment, and
 * the last dialog of each kind is kept in a static field.
 */
package com.zenralio.e_lap.clap.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.SelectDateAndTime;

import java.util.Calendar;

import tormevex.utils.ToastUtil;

/**
 * 选择时间和选择时分工具类
 */

public class ClapDialogDataTime {

    /**
     * Replaced by each selectData call, as timePickerDialog is by each selectTime call.
     */
    static DatePickerDialog dataPickerDialog;
    static TimePickerDialog timePickerDialog;

    public static void selectData(final Context mContext,
                                  final View view,
                                  final Handler mHandler) {
        //获取当前时间
        final Calendar calendar = Calendar.getInstance();
        //时间监听
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months are zero-based, hence the + 1: picking day 3 of month index 0
                // in year y gives "y-01-03".
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                String strDate = sb.toString();
                SelectDateAndTime bean = new SelectDateAndTime();
                bean.date = strDate;
                // Compares against the Calendar taken when selectData was called, field by field
                // from year down to day, so today passes and an earlier day is refused: in the
                // same year and month, day 5 is rejected when today is day 7.
                if (calendar.get(Calendar.YEAR) > year) {
                    ToastUtil.showToast(mContext, "时间有误，请从新选择");
                } else if (calendar.get(Calendar.YEAR) == year) {
                    if (calendar.get(Calendar.MONTH) > month) {
                        ToastUtil.showToast(mContext, "时间有误，请从新选择");
                    } else if (calendar.get(Calendar.MONTH) == month) {
                        if (calendar.get(Calendar.DAY_OF_MONTH) > day) {
                            ToastUtil.showToast(mContext, "时间有误，请从新选择");
                        } else {
                            resultData(view, mHandler, bean);
                        }
                    } else {
                        resultData(view, mHandler, bean);
                    }
                } else {
                    resultData(view, mHandler, bean);
                }
            }
        };
        // Opens on today's year, zero-based month and day.
        dataPickerDialog = new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme,
                onDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dataPickerDialog.show();
    }


    public static void selectTime(final Context mContext,
                                  final View view,
                                  final Handler mHandler) {
        //获取当前时间
        final Calendar c = Calendar.getInstance();
        //时间监听
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker datePicker, int hour, int minute) {
                String mHour, nextHour;
                if (hour < 10) {
                    mHour = "0" + hour;
                } else {
                    mHour = hour + "";
                }
                // 下一个小时，补齐两位
                if (hour < 9 || hour == 23) {
                    // The next hour wraps past midnight: 8 gives "09", 9 falls to the else branch
                    // and gives "10", and 23 gives (23 + 1) % 24 = 0, padded to "00".
                    nextHour = "0" + ((hour + 1) % 24);
                } else {
                    nextHour = hour + 1 + "";
                }
                String mMinute;
                if (minute < 10) {
                    mMinute = "0" + minute;
                } else {
                    mMinute = "" + minute;
                }
                SelectDateAndTime bean = new SelectDateAndTime();
                bean.mHour = mHour;
                bean.mHour2 = nextHour;
                bean.mMinute = mMinute;
                resultTime(view, mHandler, bean);
            }
        };
        timePickerDialog = new TimePickerDialog(mContext, R.style.MyDatePickerDialogTheme,
                onTimeSetListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    //选择日期结果回调
    public static void resultData(View view, Handler mHandler, SelectDateAndTime bean) {
        // Does nothing when mHandler is null; otherwise view must be non-null, since its id
        // becomes msg.what. Message.obtain takes a message from the pool rather than allocating a
        // new one.
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = view.getId();
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }
    }

    //选择时间结果回调
    public static void resultTime(View view, Handler mHandler, SelectDateAndTime bean) {
        // Posts the same way as resultData; here the bean carries only the hour, next-hour and
        // minute fields.
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = view.getId();
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }
    }
}
