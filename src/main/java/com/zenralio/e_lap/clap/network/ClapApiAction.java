/*
 * Holds one request's relative path, body object and result listener, and is itself the OkHttp
 * callback for that request. OkHttp reports the outcome on a worker thread, and onResponse or
 * onFailure posts it as a Message to mHandler. mHandler then calls the listener's
 * apiRequestSuccess or apiRequestFail on the thread whose Looper built the action, passing the
 * relative path rather than the full address. After removeHandler, nothing more is delivered.
 */
package com.zenralio.e_lap.clap.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tormevex.utils.Logger;

public class ClapApiAction implements Callback {
    private Context context;
    private String url;
    private Object paras;
    private ClapIResponseHandler handler;
    private static final int CALLBACK_SUCCESSFUL = 0x0001;
    private static final int CALLBACK_FAILED = 0x0002;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the action; constructing on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The handler may have been removed while the message was queued
            if (handler == null) {
                return;
            }
            switch (msg.what) {
                case CALLBACK_SUCCESSFUL:
                    // Only onResponse sends this code, and it always sets obj to the body text.
                    String result = (String) msg.obj;
                    handler.apiRequestSuccess(result, getLocalUrl());
                    break;
                case CALLBACK_FAILED:
                    // Failures carry no body, so data is an empty string.
                    handler.apiRequestFail("", getLocalUrl());
                    break;
            }
        }
    };

    public ClapApiAction(Context context, String url, ClapIResponseHandler handler) {

        this.context = context;
        this.url = url;
        this.handler = handler;

    }

    public ClapApiAction(Context context, String url, Object paras, ClapIResponseHandler handler) {

        this.context = context;
        this.url = url;
        this.paras = paras;
        this.handler = handler;

    }

    public void removeHandler() {
        this.handler = null;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUrl() {
        String _url = url;
        // Both branches prepend a base address by plain concatenation, e.g. a base of B and path
        // /user/login give B/user/login; ClapUrlSetting.isTest picks the test base.
        _url = ClapUrlSetting.isTest ? String.format("%s%s", ClapUrlSetting.UrlBaseTest, _url) : String.format("%s%s", ClapUrlSetting.UrlBase, _url);
        return _url;
    }

    public String getLocalUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getParas() {
        return paras;
    }

    public void setParas(Object paras) {
        this.paras = paras;
    }

    public ClapIResponseHandler getHandler() {
        return handler;
    }

    public void setHandler(ClapIResponseHandler handler) {
        this.handler = handler;
    }

    //添加用于请求网络之后的回调方法
    @Override
    public void onFailure(Call call, IOException e) {
        // With no handler the failure is dropped without logging, whereas onResponse logs that
        // case.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = CALLBACK_FAILED;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result;
        try {
            // string() reads the whole body into memory; a read error is reported through
            // onFailure as if the call itself had failed.
            result = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        Log.d(ClapApiClient.LOG_TAG, String.format(
                "apiRequestSuccess: result:%s", result));
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = CALLBACK_SUCCESSFUL;
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {
            Logger.d(ClapApiClient.LOG_TAG, "!!!!!no handler or response data!!!!!");
        }
    }
}
