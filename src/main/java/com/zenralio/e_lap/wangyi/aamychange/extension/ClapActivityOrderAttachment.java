/*
 * Adds a ticket order's order_id and a user_uniqid to the share card's title, content and image.
 * The message list shows it as [门票], and both fields stay null until set.
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

/**
 * 门票订单分享消息：点击打开订单分享页
 */
public class ClapActivityOrderAttachment extends ClapShareAttachment {
    private String order_id;
    private String user_uniqid;

    public ClapActivityOrderAttachment() {
        super("[门票]");
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_uniqid() {
        return user_uniqid;
    }

    public void setUser_uniqid(String user_uniqid) {
        this.user_uniqid = user_uniqid;
    }
}
