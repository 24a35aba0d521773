/*
 * Carries one user's account, contact, WeChat, points, status and notification data as plain
 * public fields.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapUserBean {

    public String oldTelphone;
    public String uniqueIdentify;
    public String verifyCode;
    public String password;
    public Long customerId; //用户ID
    public String telphone; //手机号
    public String email;    //邮箱
    public String userName; //用户名
    public String wechatName;   //微信昵称
    public Integer userType;    //用户类型
    public String wechatIcon;
    public Integer integral;    //积分
    public Integer status;  //用户状态
    public String wechatAccount;    //微信的唯一user_id
    /**
     * The three notification fields start at 1 on construction and keep that value unless
     * something overwrites them.
     */
    public Integer dailyNotification = 1;  //每日胎宝
    public Integer otherNotification = 1;  //其他通知
    public Integer evaNotification = 1;  //评测通知
}
