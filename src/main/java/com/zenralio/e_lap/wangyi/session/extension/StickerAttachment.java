package com.zenralio.e_lap.wangyi.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 贴图消息，最近联系人里摘要显示为"[贴图]"
 */
public class StickerAttachment implements MsgAttachment {
}
