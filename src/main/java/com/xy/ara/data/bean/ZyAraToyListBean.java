/*
 * Holds two lists of toy entries, each with code, name, description, picture path and parent id;
 * both lists are typed with the Now class.
 */
package com.xy.ara.data.bean;

import java.util.List;

public class ZyAraToyListBean{

    public List<Now> now;
    public List<Now> next;

    public class Now{
        public String createDt;
        public String code;
        public String name;
        public String describe;
        public String pid;
        public String picPath;
    }

    public class Next{
        public String createDt;
        public String code;
        public String name;
        public String pid;
        public String picPath;
    }
}
