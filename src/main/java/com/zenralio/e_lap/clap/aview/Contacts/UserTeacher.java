package com.zenralio.e_lap.clap.aview.Contacts;

/**
 * A teacher in the teacher list (/teacher/teacher_list).
 */
public class UserTeacher extends SortModel {
    public String teacher_uniqid;
    public String real_name;
    public String icon;

    @Override
    protected String getSortName() {
        return real_name;
    }
}
