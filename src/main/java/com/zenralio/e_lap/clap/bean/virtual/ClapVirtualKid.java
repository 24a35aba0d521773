/*
 * Base kid record with an icon, a name, two identifiers and a boolean check. ClapCalendarDay and
 * ClapVirtualKidData both extend it.
 */
package com.zenralio.e_lap.clap.bean.virtual;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapVirtualKid extends ClapBaseBean {
    public String kid_icon;
    public String nick_name;
    public String kid_uniqid;
    public String kid;
    public boolean  check;
}
