// Stand-in for the WeChat SDK's WXAPIFactory (not served by Maven Central): an IWXAPI with no WeChat client behind it, so sendReq reports failure (a payment stays unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            /** Registration is local; there is no WeChat client to tell. */
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
