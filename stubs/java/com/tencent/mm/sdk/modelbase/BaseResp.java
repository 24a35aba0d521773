// Stand-in for the WeChat SDK's BaseResp (not served by Maven Central): an answer's result code, 0 when the request went through.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
