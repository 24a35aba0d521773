/*
 * Sends GET and form POST requests through one lazily created AsyncHttpClient, so every caller
 * shares the same client and its settings. Each call returns at once with a RequestHandle, and the
 * response arrives later on the handler passed in.
 */
package com.dalmeto.common.helper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One shared loopj AsyncHttpClient for the app's GET and form POST requests.
 */
public class AsyncHttpHelper {

    private static AsyncHttpHelper instance;
    private final AsyncHttpClient client = new AsyncHttpClient();

    private AsyncHttpHelper() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each build
     * their own instance.
     */
    public static synchronized AsyncHttpHelper getInstance() {
        if (instance == null) {
            instance = new AsyncHttpHelper();
        }
        return instance;
    }

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.post(url, params, responseHandler);
    }

    public RequestHandle get(String url, ResponseHandlerInterface responseHandler) {
        return client.get(url, responseHandler);
    }
}
