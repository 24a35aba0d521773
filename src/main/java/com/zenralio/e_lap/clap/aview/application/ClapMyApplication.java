package com.zenralio.e_lap.clap.aview.application;

import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;

import java.util.UUID;

import tormevex.application.PublicApplication;

/**
 * The app's Application. Its static getters give the request beans the logged-in teacher, this
 * install's id and the app version.
 */
public class ClapMyApplication extends PublicApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The IM session screens get the app's actions and message bubbles.
        SessionHelper.init();
    }

    /** The logged-in teacher's id ("uniqid_t"), "" when logged out. */
    public static String getUID() {
        return SP.loadUserInfo(mContext, "uniqid_t", "");
    }

    /** The teacher type saved at login ("teacher_type"), "" when logged out. */
    public static String getTeacherType() {
        return SP.loadUserInfo(mContext, "teacher_type", "");
    }

    /** A random id made on first use and kept for this install ("only_id"). */
    public static synchronized String getOnlyID() {
        String id = SP.loadUserInfo(mContext, "only_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            SP.saveUserInfo(mContext, "only_id", id);
        }
        return id;
    }

    public static String getVersion() {
        return SystemUtils.getVersion(mContext);
    }
}
