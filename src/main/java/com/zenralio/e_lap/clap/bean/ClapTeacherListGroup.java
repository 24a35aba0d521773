/*
 * Bind status, the bound teacher and a list of UserTeacher entries; implements Serializable.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.aview.Contacts.UserTeacher;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapTeacherListGroup implements Serializable {

    public String bind_status;
    public ClapTeacher bind_teacher;

    public ArrayList<UserTeacher> teacher_list;


}
