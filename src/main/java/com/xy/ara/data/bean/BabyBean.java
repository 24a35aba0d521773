/*
 * Holds one child's profile and, by extending BaseReq, can be sent as a request; fastjson writes
 * the birthday as a year-month-day date.
 */
package com.xy.ara.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.xy.ara.data.request.BaseReq;

import java.util.Date;

public class BabyBean extends BaseReq{
	
	public Long customerId;
	public String userId;
	
	public String childrenId;
	public String deviceId;
	
	public String name;
	@JSONField(format="yyyy-MM-dd")
	public Date birthday;
	/**
	 * Starts at -1 rather than null when no sex has been set.
	 */
	public Integer sex =-1;

	public Integer moonAge;
	
	public String photoPath;

}
