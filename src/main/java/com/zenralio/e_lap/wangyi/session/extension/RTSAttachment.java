package com.zenralio.e_lap.wangyi.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 白板消息，最近联系人里摘要显示为"[白板]"
 */
public class RTSAttachment implements MsgAttachment {
}
