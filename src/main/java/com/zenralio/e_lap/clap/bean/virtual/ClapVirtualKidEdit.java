/*
 * Wraps one ClapVirtualKidData with an evaluation_num and an int enter value. This evaluation_num
 * is a separate value from the field of the same name inside data.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapVirtualKidEdit extends ClapBaseBean{
	public String evaluation_num;
	public ClapVirtualKidData data;
    public int  enter;
}
