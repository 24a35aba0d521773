/*
 * Downloads an APK from the apk_url extra into app-private storage and hands it to the installer.
 * onStartCommand prepares the folder and starts an asynchronous download. The callback reports
 * through notifyMsg, which reuses one notification id. On completion notifyMsg vibrates, attaches
 * an install intent and launches the installer. The service stops itself after success, after
 * failure, or when started with a null intent.
 */
package com.zenralio.e_lap.clap.service.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;

import com.squareup.okhttp.Request;
import com.zenralio.e_lap.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

public class DownloadService extends Service {

    private String mDownloadUrl;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * Set by initAPKDir before each download; getApkUri and both install paths build
     * training.apk's path from it.
     */
    private String APK_dir = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so a failure notice is posted and the service stops
        // without downloading.
        if (intent == null) {
            notifyMsg("温馨提醒", "文件下载失败", 0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        initAPKDir();
        mDownloadUrl = intent.getStringExtra("apk_url");
        System.out.println("apk_url =  " + mDownloadUrl);
        downloadFile(mDownloadUrl);
        return super.onStartCommand(intent, flags, startId);
    }

    private void initAPKDir() {
        // 安装包放在应用自己的目录里, 别的应用换不掉它
        APK_dir = getApplicationContext().getFilesDir().getAbsolutePath() + "/apk/download/";

        File destDir = new File(APK_dir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

    }

    private void notifyMsg(String title, String content, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.clap_ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.clap_ic_launcher))
                .setContentTitle(title);

        // Only 1 to 99 shows a determinate bar out of 100. Failure (0) and completion (100) set
        // max 0, which removes the bar.
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(content);
        // Completion both sets a tap action that reopens the installer and starts the installer
        // right away.
        if (progress >= 100) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(1000);

            System.out.println("下载完成 =  ");
            builder.setContentIntent(getInstallIntent());
            installApk(this);
        }

        mNotification = builder.build();

        //这里的id表示更新会覆盖之前的
        mNotificationManager.notify(0, mNotification);
    }

    //最总完成完成之后调用进行安装
    private PendingIntent getInstallIntent() {

        // This file name must match the one given to FileCallBack in downloadFile.
        File file = new File(APK_dir + "training.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a non-activity context. The read grant lets
        // the installer open the content URI used from Android 7.0.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        System.out.println("下载完成 =  " + Uri.fromFile(file));
        intent.setDataAndType(getApkUri(file), "application/vnd.android.package-archive");

        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent and updates it,
        // instead of creating a new one per call.
        return PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

    }


    public void installApk(Context context) {

        File file = new File(APK_dir + "training.apk");

        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW); // 动作
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        System.out.println("下载完成 =  " + Uri.fromFile(file));
        install.setDataAndType(getApkUri(file), "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    //安装器读安装包的地址: 7.0 起经 FileProvider, 之前的安装器只认 file: 地址, 要让它能读到
    private Uri getApkUri(File file) {
        // Below 7.0 the installer runs as another app, so the file becomes world-readable and the
        // download and apk folders world-traversable. From 7.0 the authority, package name plus
        // .fileprovider, must match a provider the app declares.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            file.setReadable(true, false);
            file.getParentFile().setExecutable(true, false);
            file.getParentFile().getParentFile().setExecutable(true, false);
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }


    /**
     *   下载文件
     */
    private void downloadFile(String url) {
        OkHttpUtils.get()
            .url(url)
            .build()
            .execute(new FileCallBack(APK_dir, "training.apk") {
                @Override
                public void inProgress(float progress) {
                    // Throttles notifications by skipping most callbacks. Progress 0.30 gives 30,
                    // 300 and 3000, which pass all three tests and notify. Progress 0.31 gives 31,
                    // which fails the first test and posts nothing.
                    if ((int) (progress * 100) % 3 == 0 && (int) (progress * 1000) %5 == 0&& (int) (progress * 10000) %5 == 0) {
                        notifyMsg("温馨提醒", "文件正在下载..", (int) (progress * 100));
                        System.out.println("文件下载中 " + (progress * 100));
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    notifyMsg("温馨提醒", "文件下载失败", 0);
                    // Each outcome posts its notice and then stops the service.
                    stopSelf();
                }

                @Override
                public void onResponse(File response) {
                    // Passing 100 makes notifyMsg vibrate and launch the installer before the
                    // service stops.
                    notifyMsg("温馨提醒", "文件下载已完成", 100);
                    stopSelf();
                }
            });
    }

}
