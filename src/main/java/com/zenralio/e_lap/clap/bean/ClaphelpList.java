/*
 * One page of help entries, with the total page count and the page limit.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClaphelpList extends ClapBaseBean{

    public int count_page;
    public int limit;
    public ArrayList<Claphelp> data;

    /**
     * Claphelp is a non-static inner class, so each instance is tied to an enclosing ClaphelpList;
     * updated_time is typed as Object.
     */
    public class Claphelp extends ClapBaseBean{
        public String created_time;
        public String id;
        public String content;
        public String image;
        public String title;
        public Object updated_time;
        public String url;
    }

}
