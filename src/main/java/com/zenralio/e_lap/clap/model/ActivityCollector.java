package com.zenralio.e_lap.clap.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every open ClapBaseActivity, added in onCreate and removed in onDestroy.
 */
public class ActivityCollector {

    private static final Map<Activity, Class<?>> activities = new LinkedHashMap<Activity, Class<?>>();

    public static void addActivity(Activity activity, Class<?> clz) {
        activities.put(activity, clz);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** True while a screen of class clz is open and not finishing. */
    public static boolean isActivityExist(Class<?> clz) {
        for (Map.Entry<Activity, Class<?>> entry : activities.entrySet()) {
            if (entry.getValue() == clz && !entry.getKey().isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every open screen. */
    public static void removeAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities.keySet())) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
