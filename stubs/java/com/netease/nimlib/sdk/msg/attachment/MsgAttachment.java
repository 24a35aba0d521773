// Stand-in for the NetEase IM SDK's MsgAttachment (not served by Maven Central): the body of a custom message, kept with the message (Serializable, as messages travel in intents).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
