/*
 * Area entry holding a parent id and a name, both empty strings by default, read and set only
 * through its accessors.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapArea {
    private String mParentId = "";
    private String mAreaName = "";
    public String getmParentId() {
        return mParentId;
    }

    public void setmParentId(String mParentId) {
        this.mParentId = mParentId;
    }

    public String getmAreaName() {
        return mAreaName;
    }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }
}
