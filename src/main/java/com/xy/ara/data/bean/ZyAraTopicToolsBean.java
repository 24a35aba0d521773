/*
 * Describes one tool record by id, parent id, code, name, description, picture path and version,
 * all as strings.
 */
package com.xy.ara.data.bean;

public class ZyAraTopicToolsBean {

    public String version;
    public String code;
    public String pid;
    public String describe;
    public String id;
    public String createDt;
    public String name;
    public String picPath;
}
