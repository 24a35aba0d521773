/*
 * Adds a teacher_uniqid to the share card's title, content and image; the message list shows it as
 * [老师名片].
 */
package com.zenralio.e_lap.wangyi.aamychange.extension;

/**
 * 老师名片消息：点击打开老师详情
 */
public class ClapTeacherAttachment extends ClapShareAttachment {
    private String teacher_uniqid;

    public ClapTeacherAttachment() {
        super("[老师名片]");
    }

    public String getTeacher_uniqid() {
        return teacher_uniqid;
    }

    public void setTeacher_uniqid(String teacher_uniqid) {
        this.teacher_uniqid = teacher_uniqid;
    }
}
