/*
 * Holds an account's credentials, contact and WeChat details, type, points, status, customer id
 * and three notification switches.
 */
package com.xy.ara.data.bean;

public class UserBean {
	
	public String password;
	public String telphone;
	public String oldTelphone;// 新旧手机号
	
	public String wechatAccount;
	public String wechatIcon;
	public String wechatName;
	
	public String email;

	public String userName;
	public Integer userType;
	public Integer integral;
	
	/** 0-正常，1-临时锁定，2-永久锁定，3-登录失败次数过多  */
	public Integer status;
	public Long customerId;
	public String uniqueIdentify;
	
	/**
	 * The three notification switches each start at 1 rather than null.
	 */
	public Integer evaNotification = 1;//评估提醒
	public Integer dailyNotification = 1;//日常提醒
	public Integer otherNotification = 1;//其他提醒
	
	public String verifyCode;
	

}
