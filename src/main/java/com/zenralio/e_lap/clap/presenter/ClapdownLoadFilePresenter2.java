/*
 * Downloads a file over HTTP with OkHttp into the root of external storage as test.mp4 while a
 * progress dialog shows how far it has got, and separately posts a mobile-code request through the
 * app's API client. downloadAsyn builds the dialog and posts a JSON body; OkHttp's callback thread
 * then streams the reply to disk and reports only through mHandler messages, where 1 updates the
 * bar, 2 closes it and 3 shows a failure toast. loading sends the user id, and its reply returns
 * to apiRequestSuccess or apiRequestFail, which parse it through the shared model and update the
 * view. downloadAsyn has to run before any handler message arrives, because the handler works on
 * progressDialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapdownLoadFilePresenter2 extends ClapPresenter {
    OkHttpClient mOkHttpClient;
    private ProgressDialog progressDialog;
    private ClapIBaseView uiView;
    private ClapaaaModel model;
    private Dialog downloadDialog;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Carries download events from OkHttp's callback thread to the dialog; for what 1, arg1 holds
     * the bytes written so far and arg2 the total length.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //设置进度,更新UI
                case 1:
                    int progress = msg.arg1;
                    int count = msg.arg2;
                    ClapdownLoadFilePresenter2.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条风格
                    ClapdownLoadFilePresenter2.this.progressDialog.show();
                    // Max and progress are both byte counts, so the bar fills as the running sum
                    // nears the declared content length.
                    ClapdownLoadFilePresenter2.this.progressDialog.setMax(count);
                    ClapdownLoadFilePresenter2.this.progressDialog.setProgress(progress);
                    break;
                //下载结束,关闭进度条
                case 2:
                    ClapdownLoadFilePresenter2.this.progressDialog.dismiss();
                    break;
                case 3:
                    ToastUtil.showToast(mContext, "下载失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    public ClapdownLoadFilePresenter2(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        mOkHttpClient = new OkHttpClient();
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // Only the user id is sent; the reply is matched by this path in apiRequestSuccess.
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 异步下载文件
     *
     * @param url
     */
    public void downloadAsyn(final String url) {
        // A new dialog is made on every call, and the handler always works on the latest one.
        progressDialog = new ProgressDialog(mContext);
        ClapPost.download obj = new ClapPost.download();
        String objJson = FastJSONHelper.serialize(obj);
        RequestBody requestBody = RequestBody.create(JSON, objJson);
        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("h_bl", "onFailure");
                // No file has been opened at this point, so nothing is deleted; only the failure
                // toast is queued.
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("111111111111111", "progress=" + response);
                ClapdownLoadFilePresenter2.this.progressDialog.setMessage(" " + response);
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    // An error status's body is not the file, so it leaves the earlier file as it is.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    // This is the length the response declares, cast to int for the dialog
                    // maximum; OkHttp gives -1 when the length is unknown.
                    int total = (int) response.body().contentLength();
                    File file = new File(savePath, "test.mp4");
                    // Opening the stream without append replaces the content of any earlier
                    // test.mp4.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // progress is a running byte total, not a percentage; for example, a
                        // 5000-byte body read in chunks of 2048, 2048 and 904 sends 2048, 4096 and
                        // 5000.
                        int progress = (int) (sum);
                        Log.d("h_bl", "progress=" + progress);
                        // 下载中更新进度条
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = progress;
                        msg.arg2 = total;
                        // One message is queued for each read, so a large file sends many updates
                        // to the handler.
                        mHandler.sendMessage(msg);
                    }
                    fos.flush();
                    // 下载完成
                    Log.d("h_bl", "文件下载成功");
                } catch (Exception e) {
                    Log.d("h_bl", "文件下载失败");
                    // A partly written file is removed only when the output stream had already
                    // been opened.
                    if (fos != null) {
                        new File(savePath, "test.mp4").delete();
                    }
                    mHandler.sendEmptyMessage(3);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                    // Message 2 is sent after success and failure alike, so after a failure it
                    // follows the toast message and closes the dialog.
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
    }


    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/code/get_mobile_code":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    // On success the view is given null data.
                    uiView.setData(null);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }


    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
