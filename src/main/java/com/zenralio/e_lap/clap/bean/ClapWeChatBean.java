/*
 * Carries a WeChat user's name, id, icon and origin, built either empty or from all four values at
 * once.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapWeChatBean {
    public String userName;
    public String userId;
    public String userIcon;
    public String from;

    public ClapWeChatBean(String userName, String userId, String userIcon, String from) {
        this.userName = userName;
        this.userId = userId;
        this.userIcon = userIcon;
        this.from = from;
    }

    public ClapWeChatBean() {

    }

    /**
     * The string form leaves out from, so two beans differing only in origin print the same; null
     * fields print as the text null inside quotes.
     */
    @Override
    public String toString() {
        return "ClapWeChatBean{" +
                "userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", userIcon='" + userIcon + '\'' +
                '}';
    }
}
