// Stand-in for the WeChat SDK's IWXAPI (not served by Maven Central): app registration, request sending and reading WeChat's answer back.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    /** Reads WeChat's answer from the intent it started the app's entry screen with; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
