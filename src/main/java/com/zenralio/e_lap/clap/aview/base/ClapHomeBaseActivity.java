/*
 * Base activity that requests permissions and starts an update check when created, then checks
 * again when the app returns from the background. ClapUpdatePresenter gets this activity as its
 * ClapaaaaInterf, and setData receives an Update whose version_upgrade picks the optional ("2") or
 * mandatory ("1") update dialog. Either dialog's confirm button starts UpdateService with the apk
 * URL and name. The static isActive flag links onStop and onResume: onStop clears it once no
 * process of this package is foreground, and the next onResume sets it again and calls
 * presenter.init.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.Update;
import com.zenralio.e_lap.clap.presenter.ClapUpdatePresenter;
import com.zenralio.e_lap.clap.service.update.UpdateService;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.PermissionUtils;

import java.util.Iterator;
import java.util.List;

import tormevex.utils.ToastUtil;

public class ClapHomeBaseActivity extends ClapaBaseSharectivity implements ClapaaaaInterf{

    /**
     * Built with this activity as its ClapaaaaInterf, the interface whose setData this class
     * implements.
     */
    private ClapUpdatePresenter presenter;//更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the mPermissionGrant callback that this class inherits, because it does not declare
        // one.
        requestBasicPermission(this);
        presenter = new ClapUpdatePresenter(mContext,this);
        presenter.init();
        isActive = true;
        clapDialogUtils=new ClapDialogUtils(mContext);
    }

    //判断程序是否在后台唤醒
    public static boolean isActive = false;

    private ClapDialogUtils clapDialogUtils;

    @Override
    protected void onResume() {
        super.onResume();
        //从后台回到前台时调用
        if (!isActive) {
            // isActive is static, so every instance shares it. onCreate sets it true, so the first
            // resume after launch does not call init again after the call in onCreate.
            isActive = true;
            Log.i("ACTIVITY", "程序从后台唤醒");
            presenter.init();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping one activity while another screen of the app is in front does not count as
        // going to the background, so isActive stays true.
        if (!isAppOnForeground()) {
            //app 进入后台
            isActive = false;//记录当前已经进入后台
            Log.i("ACTIVITY", "程序进入后台");
        }
    }

    /**
     * Scans the running processes for one whose processName equals this package name and whose
     * importance is IMPORTANCE_FOREGROUND. A null process list returns false, so onStop then
     * treats the app as backgrounded.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否有所需权限，当权限不足的时候会自动申请权限
     **/
    public void requestBasicPermission(Activity context) {
        PermissionUtils.requestMultiPermissions(context, mPermissionGrant);
    }

    /**
     * Holds the latest Update so that the dialog click listeners read jump_url and apk_name when
     * the button is pressed.
     */
    Update update;

    @Override
    public void setData(Object object) {
        // The cast throws ClassCastException for any object that is not an Update. Comparing with
        // the constant first means a null version_upgrade, or any value other than "1" or "2",
        // shows no dialog and does not throw.
        update= (Update) object;
        //info.version_upgrade 1，强制升级，2，非强制性升级
        if ("2".equals(update.version_upgrade)){
            /**
             * 下载安装
             */
            initDialogDelete();
        }else if ("1".equals(update.version_upgrade)){
            initDialogDelete2();
        }

    }

    /**
     * Optional update: confirm dismisses the dialog, starts UpdateService with the "apk_url" and
     * "apk_name" extras, and shows a toast. How cancel is handled is left to ClapDialogUtils.
     */
    public void initDialogDelete(){
        clapDialogUtils.initDialogSure("是否更新？", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clapDialogUtils.dismissDialog();
                Intent intent=new Intent(mContext, UpdateService.class);
                intent.putExtra("apk_url",update.jump_url);
                intent.putExtra("apk_name",update.apk_name);
                mContext.startService(intent);
                ToastUtil.showToast(mContext,"正在后台进行下载，稍后会自动安装");
            }
        });
    }

    /**
     * Mandatory update: confirm does not dismiss. After starting UpdateService it calls
     * initDialogSure2 again with a downloading message and a null listener.
     */
    public void  initDialogDelete2(){
        clapDialogUtils.initDialogSure2("您的版本太低，必须更新后才能使用", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, UpdateService.class);
                intent.putExtra("apk_url",update.jump_url);
                intent.putExtra("apk_name",update.apk_name);

                mContext.startService(intent);
                ToastUtil.showToast(mContext,"正在后台进行下载，稍后会自动安装");
                clapDialogUtils.initDialogSure2("下载中", "请稍后", "", null);
            }
        });
    }

}
