// Stand-in for the WeChat SDK's IWXAPI (not served by Maven Central): app registration and request sending.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
