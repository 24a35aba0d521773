package com.dalmeto.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * <b>功能描述：</b>吐司工具类<br />
 * 提供两个Toast，分别是长、短<br />
 */
public class ToastUtil {
    /**
     * 功能描述：封装Toast，提供显示提示的接口
     *
     * @param mContext    上下文对象
     * @param msg         显示文本
     * @param longOrShort true为长时间显示，false为短时间显示
     */
    public static void showToast(Context mContext, String msg, boolean longOrShort) {
        // A null message shows nothing, but an empty string still shows a toast.
        if (msg != null) {
            // The application context keeps the toast from holding the caller.
            Toast.makeText(mContext.getApplicationContext(), msg, longOrShort ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能描述：封装Toast，提供显示提示的接口
     *
     * @param context     上下文对象
     * @param info        显示文本所在的资源id
     * @param longOrShort true为长时间显示，false为短时间显示
     */
    public static void showToast(Context context, int info, boolean longOrShort) {
        // info is a string resource id.
        Toast.makeText(context.getApplicationContext(), info, longOrShort ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

}
