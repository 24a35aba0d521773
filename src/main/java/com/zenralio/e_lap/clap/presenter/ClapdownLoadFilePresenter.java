/*
 * Presenter that sends a code request through the shared API client, opens player screens for
 * remote media, and downloads files over OkHttp into a folder on external storage. A download runs
 * on an OkHttp worker thread and writes to a temporary name under SDPath. It reports progress and
 * the outcome as Handler messages, then renames the file. The Handler turns those messages into a
 * progress dialog, toasts or a player activity on the thread that built the presenter. The
 * is_download flag is shared between the calling thread and the worker and limits the presenter to
 * one download at a time, while API replies arrive in apiRequestSuccess or apiRequestFail keyed by
 * request path.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenralio.e_lap.clap.aview.interf.ClapIProductData;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;
import com.zenralio.e_lap.clap.aview.live.ZyAraVoiceDialog3;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.xy.ara.activities.ZyAraVideoDialog;
import com.xy.ara.activities.ZyAraVoiceDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapdownLoadFilePresenter extends ClapPresenter {

    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final int CONNECT_TIMEOUT = 60 * 10;
    public static final int READ_TIMEOUT = 1000;
    public static final int WRITE_TIMEOUT = 60 * 10;
    /**
     * These are the msg.what values mHandler switches on; fail is negative, so it cannot collide
     * with the progress, video, audio and no-data codes.
     */
    private final int fail = -1; // 网络异常
    private final int handler_code_1 = 1;
    private final int handler_code_2 = 2; // 视频
    private final int handler_code_3 = 3; // 音频
    private final int no_data = 4; // 文件不存在

    private ClapaaaModel model;
    private ClapIProductData uiView;
    private String nameMd5;
    String downloadDir;
    private Intent intent;
    private boolean is_download = false;
    /**
     * Every temporary and renamed download is placed in this folder.
     */
    String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/teacher/download/video/";
    private ProgressDialog progressDialog;

    private MediaPlayer mediaPlayer;
    private Dialog downloadDialog;

    /**
     * Temporary file name of the current download, kept so the worker can rename it and copyFile
     * can delete it after an error.
     */
    private String tmp;

    /**
     * Message code posted to mHandler once the downloaded file has been renamed.
     */
    private int type_play = 0;

    OkHttpClient mOkHttpClient = null;


    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that creates the
     * presenter, so the worker thread in downloadAsyn2 updates dialogs and starts activities only
     * through these messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) { // handle message
            switch (msg.what) {
                // arg1 is the byte count received and arg2 the total; both are divided by 1024, so
                // the bar counts KiB. For example, 3,145,728 of 5,242,880 bytes shows 3072 of
                // 5120. The dialog is created once and reused for later progress messages.
                case handler_code_1:
                    int done = msg.arg1;
                    int max = msg.arg2;

                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                    }

                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage("亲，努力下载中。。。");
                    progressDialog.show();
                    progressDialog.setMax(max / 1024);
                    progressDialog.setProgress(done / 1024);
                    break;
                // Because downloadDir equals SDPath, the path checked here and the path handed to
                // the video dialog name the same file.
                case handler_code_2:
                    progressDialog.dismiss();
                    if (fileIsExists(SDPath + nameMd5)) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(mContext, ZyAraVideoDialog.class);
                        intent.putExtra("bundle_vdieo_url", downloadDir + nameMd5);
                        intent.putExtra("product_url", true);
                        mContext.startActivity(intent);
                    }
                    break;
                case handler_code_3:
                    progressDialog.dismiss();
                    // Both existence checks test one path, and the Intent is kept in the intent
                    // field rather than in a local.
                    if (fileIsExists((SDPath + nameMd5)) && fileIsExists(downloadDir + nameMd5)) {

                        progressDialog.dismiss();
                        ClapdownLoadFilePresenter.this.intent = new Intent(mContext, ZyAraVoiceDialog.class);
                        ClapdownLoadFilePresenter.this.intent.putExtra("voice_url", downloadDir + nameMd5);
                        mContext.startActivity(ClapdownLoadFilePresenter.this.intent);
                    }
                    break;
                case no_data:
                    ToastUtil.showToast(mContext, "暂无资源");
                    break;
                // The dialog is dismissed only if one was ever created; with no break, control
                // falls through to default and leaves the switch.
                case fail:
                    ToastUtil.showToast(mContext, "下载失败");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    public ClapdownLoadFilePresenter(Context context, ClapIProductData view) {
        super(context, view);
        this.uiView = view;
        this.model = new ClapaaaModel(mContext);
        downloadDir = mContext.getFilesDir().toString();

        // This overwrites the getFilesDir() value. From here on downloadDir equals SDPath, so
        // paths built from either one point into the same directory.
        downloadDir = SDPath;

        // mkdirs also creates missing parent folders, so the FileOutputStreams in onResponse and
        // copyFile can open files here.
        File dirPath = new File(SDPath);
        if (!dirPath.exists()) {
            dirPath.mkdirs();

        }

        // One client is reused by every downloadAsyn2 call. The constants are taken as seconds, so
        // a read may stall up to 1000 s and a connect or write up to 600 s.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();


    }

    @Override
    public void loading() {
        // Posts the user id from model to the code endpoint; the reply comes back to
        // apiRequestSuccess or apiRequestFail with this same path, which selects the branch there.
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", obj, this);
        ClapApiClient.sendPost(action);
    }


    /**
     * Fetches nothing itself: it opens SuperVideoDetailsActivity2 with the path as a non-live url
     * and keeps the Intent in the intent field.
     */
    public void downloadAsyn(String path) {

        intent = new Intent(mContext, SuperVideoDetailsActivity2.class);
        intent.putExtra("isLive", false);
        intent.putExtra("url", path);
        mContext.startActivity(intent);

    }

    /**
     * Opens ZyAraVoiceDialog3 with the path as voice_url, without fetching anything here.
     */
    public void downloadAsynAudio(String path) {
        intent = new Intent(mContext, ZyAraVoiceDialog3.class);
        intent.putExtra("voice_url", path);
        mContext.startActivity(intent);
    }

    /**
     * Returns true only when the path exists. A null path makes new File throw
     * NullPointerException, and the catch turns that into false, as it does for a
     * SecurityException.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public void downloadAsyn2(final String url, RequestBody requestBody,
                              final String tmpName) {

        // is_download allows one request at a time. It is cleared in onFailure, on a body under
        // 10 KiB, in the catch block, on a close error, and after a successful rename.
        if (is_download) {
            ToastUtil.showToast(mContext, "正在连接");
        } else {

            // The flag is set before the request is queued, so a second call made during this
            // download only shows a toast; tmp is read later by the worker for the rename.
            is_download = true;
            tmp = tmpName;
            final Request request = new Request.Builder().url(url).post(requestBody).build();
            // enqueue returns at once; the callbacks below run on an OkHttp worker thread and
            // reach the UI only through mHandler.
            mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    is_download = false;
                    Log.d("h_bl", "onFailure");
                    mHandler.sendEmptyMessage(fail);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    /**
                     * 此方法执行在微线程（工作线程）当中。不是主线程
                     */
                    InputStream is = null;
                    // This is a 1 MiB buffer, and each read that returns data posts one progress
                    // message, so smaller reads mean more messages.
                    byte[] buf = new byte[1024 * 1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        Log.d("111111111111111", "progress=" + response);
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length. That case, like any
                        // body under 10240 bytes, is reported as no_data, and nothing is written
                        // to disk.
                        final int total = (int) response.body().contentLength();
                        if (total < 1024 * 10) {
                            mHandler.sendEmptyMessage(no_data);
                            is_download = false;
                            return;
                        }
                        int progress = 0;
                        // The body is written under the temporary name in SDPath, and
                        // FileOutputStream truncates any existing file with that name.
                        File file = new File(SDPath, tmpName);
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            progress = (int) sum;
                            Log.d("h_bl", "progress=" + progress);

                            Message msg = mHandler.obtainMessage();
                            msg
                                    .what = handler_code_1;
                            // sum counts the bytes written so far, while total stays fixed, giving
                            // the dialog its done and max values.
                            msg.arg1 = progress;
                            msg.arg2 = total;
                            mHandler.sendMessage(msg);
                        }
                        fos.flush();
                        Log.d("h_bl", "文件下载成功");

                        // Renames SDPath + tmp so its last extension becomes .tmp, for example
                        // video/abc.part to video/abc.tmp. The flag is cleared and type_play
                        // posted only when the rename succeeds.
                        if (rename(SDPath + tmp, ".tmp", true)) {
                            is_download = false;
                            mHandler.sendEmptyMessage(type_play);
                        }
                    } catch (Exception e) {
                        // Any exception while reading or writing posts fail to the Handler.
                        Log.d("h_bl", e.toString());
                        Log.d("h_bl", "文件下载失败");
                        mHandler.sendEmptyMessage(fail);
                        is_download = false;
                    } finally {
                        // Each stream is closed in its own try, so a failure while closing the
                        // input still lets the output be closed.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            is_download = false;
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            is_download = false;
                        }
                    }
                }
            });
        }
    }

    private void playAudio() {
        Environment.getExternalStorageDirectory();
        try {
            // One MediaPlayer is created on the first call and reset on later ones, because
            // setDataSource needs the idle state that reset restores. prepare blocks until the
            // file is ready, and any error is only printed.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(SDPath + nameMd5);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {

        // Deletes the file named by nameMd5 from downloadDir; a missing file or an exception is
        // ignored.
        deleteAllFiles();
    }

    private void deleteAllFiles() {

        try {
            File f = new File(downloadDir, nameMd5);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        // Both dialogs are dismissed before parsing, and setResult loads the reply into model so
        // getCode and getMsg read it. Code 0 means success, and an empty server message falls back
        // to the shared success or failure text. Paths other than the two cases do nothing
        // further.
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/code/get_mobile_code":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success
                            : model.getMsg());

                    // Passes null to the view's setData; the reply itself stays in model.
                    uiView.setData(null);

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails
                            : model.getMsg());
                }
                break;
            case "/user/register":

                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails
                            : model.getMsg());
                }

                break;

        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        // Whatever the path, the loading dialog is replaced by the no-data dialog.
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    /**
     * Replaces the last extension of filePath with newName and renames the file in place. For
     * example, /d/a.part with .tmp targets /d/a.tmp; if that exists and admitCopyName is true, it
     * tries /d/a(1).tmp, /d/a(2).tmp and so on until a name is free. It returns true without
     * touching disk when filePath already ends with the target. It returns false on null input, on
     * an existing target when admitCopyName is false, or when renameTo fails.
     */
    public boolean rename(String filePath, String newName, boolean admitCopyName) {
        boolean fileIsRenamed = false;

        if ((filePath == null) || (newName == null)) {
            Log.e(TAG, "Rename: null parameter");
            return false;
        }
        Log.d(TAG, "Rename---original path = " + filePath);
        String oldfileName = getFileNameNoEx(filePath);

        String tmpFilePath = oldfileName + newName;
        Log.d(TAG, "Rename---new Path = " + tmpFilePath);
        if (filePath.endsWith(tmpFilePath)) {
            return true;
        }

        try {
            File file = new File(tmpFilePath);
            if (file.exists() && !admitCopyName) {
                return false;
            }
            int copyIndex = 0;
            while (file.exists()) {
                Log.w(TAG, "Rename---新文件路径名称已存在文件 ---" + tmpFilePath);
                copyIndex++;
                tmpFilePath = oldfileName + "(" + copyIndex + ")" + newName;
                file = new File(tmpFilePath);
                Log.i(TAG, "Rename---new copy Path = " + tmpFilePath);
            }

            // 构建源文件的操作句柄，并调用renameTo重命名
            File oldFile = new File(filePath);
            fileIsRenamed = oldFile.renameTo(file);
            Log.i(TAG, "Rename---改名成功？ " + (fileIsRenamed ? "yes!" : "no!"));
        } catch (SecurityException securityException) {
            Log.e(TAG, "Fail to rename file," + securityException.toString());
        }

        return fileIsRenamed;
    }

    /**
     * Returns the text after the last dot, for example mp3 for song.mp3. A name with no dot, a
     * name ending in a dot, null or an empty string is returned unchanged.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Cuts at the last dot, so a.b.mp3 gives a.b and .mp3 gives an empty string; once a dot is
     * found the length test always holds. With no dot, null or an empty string, the input comes
     * back unchanged.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath 原文件名（相对于 SDPath）
     * @param newPath 复制后文件名（相对于 downloadDir）
     */
    public void copyFile(String oldPath, String newPath) {
        // Reads SDPath + oldPath and writes downloadDir + newPath in 1444-byte chunks. Since both
        // folders are the same string, the copy lands beside the original, and a missing source
        // does nothing.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(SDPath + oldPath);

            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(SDPath + oldPath); // 读入原文件
                FileOutputStream fs = null;
                try {
                    // FileOutputStream creates the target or truncates an existing one.
                    fs = new FileOutputStream(downloadDir + newPath);
                    System.out.println("新路径  " + downloadDir + newPath);
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; // 字节数 文件大小
                        System.out.println("拷贝  " + bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    inStream.close();
                    if (fs != null) {
                        fs.close();
                    }
                }
            }
        } catch (Exception e) {
            // On any error, the temporary download named by tmp is deleted from SDPath.
            System.out.println("系统出错请重新下载");
            if (tmp != null) {
                File f = new File(SDPath, tmp);
                if (f.exists()) {
                    f.delete();
                }
            }

            e.printStackTrace();

        }
    }

}
