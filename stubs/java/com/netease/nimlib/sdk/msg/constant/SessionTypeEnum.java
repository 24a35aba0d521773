// Stand-in for the NetEase IM SDK's SessionTypeEnum (not served by Maven Central): one-to-one or team conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
