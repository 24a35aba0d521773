/*
 * One forum section on the home list: icon, id, sort, status, title, type and read flag, all
 * strings.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

public class ClapForumHome extends ClapBaseBean {

    public String icon;
    public String forum_id;
    public String sort;
    public String status;
    public String title;
    public String forum_type;
    public String status_name;
    public String is_read;
}
