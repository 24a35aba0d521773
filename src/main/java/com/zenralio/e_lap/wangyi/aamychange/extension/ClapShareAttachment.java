package com.zenralio.e_lap.wangyi.aamychange.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message shown as a share card: title, content and a relative image path. describe is
 * the text a message list shows in place of the card (the message's content).
 */
public abstract class ClapShareAttachment implements MsgAttachment {
    public String describe;
    private String title;
    private String content;
    private String image;

    protected ClapShareAttachment(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{title=" + title + ", content=" + content + ", image=" + image + "}";
    }
}
