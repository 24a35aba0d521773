/*
 * View contract whose only addition is a setAdapter that takes a ClapTeacher list and returns
 * nothing.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapTeacher;

import java.util.ArrayList;

public interface ClapITeacherDataActivity extends ClapIBaseView {
    void setAdapter(ArrayList<ClapTeacher> list);
}
