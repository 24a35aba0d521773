/*
 * Stores incoming IM messages in the local database and forwards send requests to ClapWYService.
 * onReceive dispatches on the intent action. For a send request, isServiceRunning decides the
 * route: a running service gets the request as a second broadcast, otherwise the service is
 * started with the same extras.
 */
package com.zenralio.e_lap.clap.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.clap.service.ClapWYService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tormevex.utils.Logger;

public class ClapWYReceiver extends BroadcastReceiver {

    protected final String TAG = getClass().getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {
        // The expected action is the app's own package name plus .ACTION.RECEIVE_MSG, so it
        // differs for each installed package.
        String action = context.getPackageName() + ".ACTION.RECEIVE_MSG";
        LogUtil.i(TAG, "receive custom notification:   111111111111" + intent.getAction());
        if (action.equals(intent.getAction())) {
            try {
                // A missing extra or an empty list makes the get(0) calls below throw. The catch
                // then only logs it, so nothing is saved and no prompt broadcast is sent.
                ArrayList<IMMessage> notification = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
                LogUtil.i(TAG, "receive custom notification:   id" + notification.get(0).getFromAccount());
                LogUtil.i(TAG, "receive custom notification:   " + notification.get(0).getContent());

                for (IMMessage message : notification) {
                    ClapWYDButils.saveMessage(message);
                }
                // Sent only after the loop has saved every message in the list.
                context.sendBroadcast(new Intent("message_prompt_t"));
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
            LogUtil.i(TAG, "收到网易消息 ");
        } else if ("send_message_t".equals(intent.getAction())) {
            String type = intent.getStringExtra("message_type_t");
            Serializable obj = intent.getSerializableExtra("message_data_t");
            String message_to_account = intent.getStringExtra("to_account_t");
            // The type, payload and recipient extras are copied unchanged onto whichever intent is
            // used. That is either a send_message2_t broadcast, handled by the receiver
            // ClapWYService registers in onCreate, or a start intent handled in its
            // onStartCommand.
            if (isServiceRunning(context, ClapWYService.class)) {
                Logger.d("ClapWYService", "app 服务在运行 send_message2_t");
                Intent  broadcastIntent = new Intent("send_message2_t");
                broadcastIntent.putExtra("message_type_t", type);
                broadcastIntent.putExtra("to_account_t", message_to_account);
                broadcastIntent.putExtra("message_data_t", obj);
                context.sendBroadcast(broadcastIntent);
            } else {
                Logger.d("ClapWYService", "app 服务不在运行 ");
                Intent i = new Intent(context, ClapWYService.class);
                i.putExtra("message_type_t", type);
                i.putExtra("to_account_t", message_to_account);
                i.putExtra("message_data_t", obj);
                context.startService(i);

            }


        }
    }

    /**
     * Scans the running services and returns true at the first one whose component class name
     * equals the fully qualified name of serviceName. Returns false if none matches or the list is
     * empty.
     */
    private boolean isServiceRunning(Context c, Class<?> serviceName) {
        boolean isExit = false;
        // 通过ActivityManager来获取所有Service
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        // 遍历Service
        for (ActivityManager.RunningServiceInfo info : services) {
            // 获得Service的名字
            String name = info.service.getClassName();
            // 判断Service是否已经存在
            if (serviceName.getName().equals(name)) {
                isExit = true;
                break;
            }
        }
        return isExit;
    }
}
