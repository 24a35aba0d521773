// Stand-in helper for the NetEase IM SDK's futures (not served by Maven Central): holds a finished result and posts it to the callback on the main thread, as the SDK answers asynchronously.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class ResultFuture<T> implements InvocationFuture<T> {
    private final T result;
    private final int code;

    /** code 200 means success; any other code is reported through onFailed. */
    public ResultFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
