// Stand-in for the NetEase IM SDK's SystemMessageService (not served by Maven Central): the in-memory world has no friend or team requests, so there is never an unread system message.
package com.netease.nimlib.sdk.msg;

public class SystemMessageService {

    /** Unread system messages: none exist without the IM server's friend and team requests. */
    public int querySystemMessageUnreadCountBlock() {
        return 0;
    }
}
