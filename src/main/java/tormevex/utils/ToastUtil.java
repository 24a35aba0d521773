package tormevex.utils;

import android.content.Context;

/**
 * The common toast helper, with the short toast as the default.
 */
public class ToastUtil extends com.dalmeto.common.utils.ToastUtil {

    public static void showToast(Context mContext, String msg) {
        showToast(mContext, msg, false);
    }

    public static void showToast(Context mContext, int info) {
        showToast(mContext, info, false);
    }
}
