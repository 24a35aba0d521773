/*
 * Banner entry whose fields start as empty strings, not null, until they are filled.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapAdvertising {

    public String id = "";
    public String title = "";//标题
    public String imgUrl = "";//图片
    public String linkUrl = "";
}
