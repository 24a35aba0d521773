package com.zenralio.e_lap.clap.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tormevex.utils.CommonUtil;

/**
 * Screen sizes, dp conversion, prices with two decimals and dates from server timestamps.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtil.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Two decimals, rounded half up, e.g. 12.5f gives "12.50" and 0 gives "0.00". */
    public static String getDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A price text with two decimals, e.g. "12.5" gives "12.50"; null or non-numbers give "0.00". */
    public static String str2flo(String value) {
        try {
            return getDecimal(Double.parseDouble(value));
        } catch (Exception e) {
            return getDecimal(0);
        }
    }

    /**
     * A Unix time in seconds as "yyyy年MM月dd日", e.g. "1488672000" gives "2017年03月05日". Text that
     * is not a number is returned as it is.
     */
    public static String getDate(String seconds) {
        try {
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
        } catch (Exception e) {
            return seconds;
        }
    }
}
