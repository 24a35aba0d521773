/*
 * Teacher list contract: it fills from a ClapTeacher list through setAdapter, receives a single
 * ClapTeacher through setTeacher, and takes a ClapTeacherList2 through setParents.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherList2;

import java.util.ArrayList;

public interface ClapITeacherListActivity extends ClapIBaseView {
    void setAdapter(ArrayList<ClapTeacher> list);

    void setTeacher(ClapTeacher teacher);

    void setParents(ClapTeacherList2 teacher);
}
