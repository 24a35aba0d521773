/*
 * Bind status, the bound teacher and two teacher lists; implements Serializable for standard Java
 * serialization.
 */
package com.zenralio.e_lap.clap.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClapTeacherList implements Serializable {

    public String bind_status;
    public ClapTeacher bind_teacher;
    public ArrayList<ClapTeacher> teacher_info;
    public ArrayList<ClapTeacher> teacher_list;


}
