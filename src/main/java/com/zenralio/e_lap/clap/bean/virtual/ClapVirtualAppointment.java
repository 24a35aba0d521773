/*
 * Pairs one ClapVirtualKidData appointment with a list of ClapTeacherCancle.ReasonBean entries and
 * an int enter value.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;

import java.util.ArrayList;

public class ClapVirtualAppointment extends ClapBaseBean{
	public ArrayList<ClapTeacherCancle.ReasonBean> reason_list;
	public ClapVirtualKidData data;
    public int  enter;
}
