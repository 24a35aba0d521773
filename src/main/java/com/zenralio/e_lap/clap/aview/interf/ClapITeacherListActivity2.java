/*
 * Same as ClapITeacherListActivity without setParents: a ClapTeacher list through setAdapter and a
 * single ClapTeacher through setTeacher.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapTeacher;

import java.util.ArrayList;

public interface ClapITeacherListActivity2 extends ClapIBaseView {
    void setAdapter(ArrayList<ClapTeacher> list);

    void setTeacher(ClapTeacher teacher);
}
