/*
 * Holds the list of report entries, each with id, title and created time; updated_time is typed as
 * Object.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

import java.util.List;

public class ClapForumQuestion extends ClapBaseBean{

    public List<ReportBean> data;

    public static class ReportBean {
        public String id;
        public String title;
        public String created_time;
        public Object updated_time;
    }
}
