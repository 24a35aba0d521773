/*
 * Holds a WeChat user's name, id and icon; the no-argument constructor leaves all three fields
 * null.
 */
package com.xy.ara.data.bean;

public class WeChatBean {

    public String userName;
    public String userId;
    public String userIcon;

    public WeChatBean(String userName, String userId, String userIcon) {
        this.userName = userName;
        this.userId = userId;
        this.userIcon = userIcon;
    }

    public WeChatBean() {
    }
}
