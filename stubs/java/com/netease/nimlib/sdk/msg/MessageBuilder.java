// Stand-in for the NetEase IM SDK's MessageBuilder (not served by Maven Central): makes the messages MsgService sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, sessionType, text, null, System.currentTimeMillis());
    }

    /** content is the text shown where the attachment can't be (e.g. the digest). */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return create(sessionId, sessionType, content, attachment, System.currentTimeMillis());
    }

    /** A message that is never sent, only used as the anchor (session and time) of a query. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return create(sessionId, sessionType, "", null, time);
    }

    private static IMMessage create(String sessionId, SessionTypeEnum sessionType, String content,
                                    MsgAttachment attachment, long time) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, content, attachment, time);
        message.fromAccount = NIMClient.getService(AuthService.class).getAccount();
        return message;
    }
}
