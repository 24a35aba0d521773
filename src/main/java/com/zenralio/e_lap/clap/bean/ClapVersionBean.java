package com.zenralio.e_lap.clap.bean;

/**
 * 版本升级
 */
public class ClapVersionBean {

    /**
     * status is a plain int, so it reads 0 when never assigned.
     */
    public int status;
    public String downUrl;// 升级地址
    public String description;// 版本说明
    public String version;// 版本号

}
