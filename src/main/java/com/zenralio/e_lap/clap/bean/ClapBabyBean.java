/*
 * Profile of one child for fastjson mapping. birthday is read and written as a yyyy-MM-dd string,
 * wrapper types let unset ids and ages stay null, and sex starts at -1 until assigned.
 */
package com.zenralio.e_lap.clap.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class ClapBabyBean implements Serializable{
    public String name;
    public Integer sex=-1;

    /**
     * 宝宝id
     */
    public Integer childrenId;
    /**
     * 月龄
     */
    public Integer moonAge;
    /**
     * 头像地址
     */
    public String photoPath;

    /**
     * 生产日期
     */
    @JSONField(format = "yyyy-MM-dd")
    public Date birthday;

    /**
     * 用戶id
     */
    public Long customerId;

    public String extra;
}
