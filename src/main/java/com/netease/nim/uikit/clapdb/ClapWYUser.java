package com.netease.nim.uikit.clapdb;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A chat contact kept in the local xUtils database, one row per IM account (see ClapWYDButils).
 */
@Table(name = "wy_user")
public class ClapWYUser implements Serializable {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "account")
    private String account;
    @Column(name = "name")
    private String name;
    /** Full address of the avatar. */
    @Column(name = "avatar")
    private String avatar;
    /** 1 for a teacher; anything else is a parent. */
    @Column(name = "is_teacher")
    public int is_teacher;
    /** Parent group: "0" trial, "1" bought, "2" sales, "3" service. */
    @Column(name = "type")
    public String type;
    @Column(name = "remark")
    public String remarks;
    @Column(name = "nickname")
    public String nick_name;
    /** Avatar path relative to the image base address. */
    @Column(name = "icon")
    public String icon;
    /** Picked in a contacts list; not stored. */
    public boolean checked;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }
}
