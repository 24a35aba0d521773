package com.zenralio.e_lap.wangyi.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 阅后即焚消息，最近联系人里摘要显示为"[阅后即焚]"
 */
public class SnapChatAttachment implements MsgAttachment {
}
