// Stand-in for zhy okhttputils' Callback (not served by Maven Central): parses a response off the main thread and receives the result or error on it.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class Callback<T> {

    /** Download progress from 0 to 1, on the main thread; only callbacks that track it override this. */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
