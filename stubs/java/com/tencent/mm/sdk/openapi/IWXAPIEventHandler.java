// Stand-in for the WeChat SDK's IWXAPIEventHandler (not served by Maven Central): the app's entry screen gets WeChat's answer here.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
