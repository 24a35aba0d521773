/*
 * Wraps runtime permission requests around a PermitCtrl callback object. request works out which
 * of its permissions are not yet granted, lets onHint veto the system prompt, and calls onPass at
 * once when nothing is missing. The host activity must forward its onRequestPermissionsResult here
 * after request has stored ctrl, and only the most recent request's ctrl is answered.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

//动态权限请求
public class PermitUtil {
    public static abstract class PermitCtrl {
        public int requestCode;
        public String[] permissions;

        public PermitCtrl(int requestCode, @NonNull String... permissions) {
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        /**
         * Receives the missing permissions for which Android says no rationale should be shown;
         * returning false skips the system request, so neither onPass nor onDenied is called.
         */
        public boolean onHint(ArrayList<String> permissions) {
            return true;
        }

        public abstract void onPass();

        public abstract void onDenied();
    }

    private PermitCtrl ctrl;

    public PermitUtil() {
    }

    public void request(@NonNull Activity context, @NonNull PermitCtrl ctrl) {
        this.ctrl = ctrl;

        ArrayList<String> requests = new ArrayList<String>();
        ArrayList<String> shows = new ArrayList<String>();
        for (String permission : ctrl.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                requests.add(permission);
                // A false rationale flag covers both a first-time ask and a permanent denial.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                    shows.add(permission);
                }
            }
        }

        if (requests.size() > 0) {
            if (ctrl.onHint(shows))
                ActivityCompat.requestPermissions(
                        context, requests.toArray(new String[requests.size()]), ctrl.requestCode
                );
        } else
            ctrl.onPass();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (ctrl.requestCode == requestCode) {
            // Any result that is not granted calls onDenied once and stops; an empty grantResults
            // array, as for an interrupted request, falls through to onPass.
            for (int result : grantResults)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ctrl.onDenied();
                    return;
                }
            ctrl.onPass();
        }
    }
}
