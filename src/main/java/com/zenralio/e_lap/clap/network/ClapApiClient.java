/*
 * Builds OkHttp requests for a ClapApiAction and enqueues them with the action as callback, so
 * results reach the action's handler asynchronously. Every method resolves the full address
 * through action.getUrl() and shares one lazily created client with 30-second read, write and
 * connect timeouts. sendGet sends no body, sendPost serialises the action's paras to JSON, and the
 * two upload methods build multipart form bodies from string fields plus files.
 */
package com.zenralio.e_lap.clap.network;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;

public class ClapApiClient {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    static final String LOG_TAG = "network";
    private static OkHttpClient defaultHttpClient = null;

    public static final int READ_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;
    public static final int CONNECT_TIMEOUT = 30;

    /**
     * Builds the client on first use and returns the same instance afterwards; the timeout
     * constants are read only at that first build.
     */
    public static OkHttpClient getDefaultHttpClient() {

        if (defaultHttpClient == null)

        {
            defaultHttpClient = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                    .build();
        }
        return defaultHttpClient;
    }


    /**
     * The action itself is the callback, so its onResponse and onFailure run on an OkHttp worker
     * thread.
     */
    public static void sendGet(ClapApiAction action) {
        String sUrl = action.getUrl();
        Logger.d(LOG_TAG, "@@@@@Get=Url:   \n" + sUrl);
        getDefaultHttpClient().newCall(new Request.Builder().url(sUrl).get().build()).enqueue(action);
    }

    public static void sendPost(ClapApiAction action) {
        String sUrl = action.getUrl();
        Log.d(LOG_TAG, "@@@@@Post=Url:    \n" + sUrl);

        try {
            defaultHttpClient = getDefaultHttpClient();
            // paras is serialised with FastJSONHelper and sent as a UTF-8 JSON body; any exception
            // here is only logged, and the action gets no callback.
            String json = FastJSONHelper.serialize(action.getParas());
            Logger.d(LOG_TAG, "@@@@@Post=Url:   json=     \r\n" + json);
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder().url(action.getUrl()).post(body).build();
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
        }
    }

    /**
     * 上传图片文件 异步
     */
    public static void postFileAsync(ClapApiAction action, String file, Map<String, String> paramsMap) {
        String sUrl = action.getUrl();
        Log.d(LOG_TAG, "@@@@@Post=Url: " + sUrl);
        File fileB = new File(file);
        // A missing or empty file shows a toast through the action's Context and returns without
        // enqueueing, so the handler is never called.
        if (!fileB.exists() || fileB.length() <= 0) {
            Toast.makeText(action.getContext(), "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }

        defaultHttpClient = getDefaultHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            // Text fields are added before the file, and the file part is always named icon with
            // filename test.jpg whatever the real name, with no media type.
            for (String key : paramsMap.keySet()) {
                multipartBuilder.addFormDataPart(key, paramsMap.get(key));
            }
            multipartBuilder.addFormDataPart("icon", "test.jpg", RequestBody.create(null, fileB));
            RequestBody body = multipartBuilder.build();
            Request request = new Request.Builder().url(action.getUrl()).post(body).build();
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            e.printStackTrace();
            // A build error becomes a failure callback with a null Call, so the handler still
            // receives apiRequestFail.
            action.onFailure(null, new IOException(e));
        }
    }


    public static void postPhotoMore(ClapApiAction action, Map<String, String> paramsMap, String[] mImgUrls) {
        String sUrl = action.getUrl();
        Log.d(LOG_TAG, "@@@@@Post=Url: " + sUrl);
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            for (int index = 0; index < mImgUrls.length; index++) {
                // Null or empty paths are skipped; e.g. paths a.jpg, an empty string and b.jpg
                // yield two image[] parts, each under its own file name.
                if (!TextUtils.isEmpty(mImgUrls[index])) {
                    File f = new File(mImgUrls[index]);
                    if (f != null) {
                        builder.addFormDataPart("image[]", f.getName(), RequestBody.create(null, f));
                    }
                }
            }
            // Here the form fields follow the images, the reverse of the order in postFileAsync.
            for (String key : paramsMap.keySet()) {
                builder.addFormDataPart(key, paramsMap.get(key));
            }
            MultipartBody requestBody = builder.build();
            //构建请求
            Request request = new Request.Builder()
                    .url(action.getUrl())//地址
                    .post(requestBody)//添加请求体
                    .build();
            defaultHttpClient = getDefaultHttpClient();
            defaultHttpClient.newCall(request).enqueue(action);
        } catch (Exception e) {
            e.printStackTrace();
            action.onFailure(null, new IOException(e));
        }
    }

}
