// Stand-in for the NetEase IM SDK's AuthService (not served by Maven Central): accepts the account and token it is given and holds the logged-in account in memory.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    /** The SDK's code for a wrong account or token. */
    private static final int CODE_PWD_ERROR = 302;
    private String account;

    /** Succeeds for any non-empty account and token; an empty one fails with 302 and status PWD_ERROR. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        AuthServiceObserver observer = NIMClient.getService(AuthServiceObserver.class);
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            account = null;
            observer.setStatus(StatusCode.PWD_ERROR);
            return new ResultFuture<LoginInfo>(null, CODE_PWD_ERROR);
        }
        observer.setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        observer.setStatus(StatusCode.LOGINED);
        return new ResultFuture<LoginInfo>(info, 200);
    }

    public void logout() {
        account = null;
        NIMClient.getService(AuthServiceObserver.class).setStatus(StatusCode.UNLOGIN);
    }

    /** Stand-in only: the logged-in account, or null. */
    public String getAccount() {
        return account;
    }
}
