/*
 * Adds an activity id to the share card's title, content and image; the message list shows it as
 * [活动].
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

/**
 * 活动分享消息：点击打开活动详情
 */
public class ClapActivityAttachment extends ClapShareAttachment {
    private String activity_id;

    public ClapActivityAttachment() {
        super("[活动]");
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
