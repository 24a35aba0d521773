/*
 * Adapts a teacher/user record to the NetEase IM UserInfo interface, so the SDK can read account,
 * name and avatar from it; being Serializable, it can also be serialized whole.
 */
package com.zenralio.e_lap.clap.bean;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.Serializable;

public class ClapUserInfo implements UserInfo, Serializable {

    public String teacher_uniqid;
    public String teacher_type;
    public String nick_name;
    public String icon;
    public String mobile;
    public String user_uniqid;
    public String type;
    public String device_num;
    public String token;

    @Override
    public String getAccount() {
        return teacher_uniqid;  //网易云-用户标识
    }

    @Override
    public String getName() {
        return nick_name;   //用户昵称
    }

    @Override
    public String getAvatar() {
        return icon;    //用户头像
    }
}
