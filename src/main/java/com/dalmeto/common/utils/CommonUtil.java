package com.dalmeto.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.util.regex.Pattern;

/**
 * Small device and input helpers (also reached as tormevex.utils.CommonUtil).
 */
public class CommonUtil {

    /** Mainland mobile numbers: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The installed versionCode of this app, or 0 if it can't be read. */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The external storage root when it is mounted, otherwise the data directory. */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getDataDirectory().getAbsolutePath();
    }

    public static boolean checkPhoneNum(String phoneNum) {
        return phoneNum != null && PHONE.matcher(phoneNum).matches();
    }
}
