package com.xy.ara.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds two lists of the same guidance type, one named for daily entries, with field names in
 * snake_case.
 */
public class ZyAraGuidanceListBeanMy implements Serializable{

    public List<Guidance> data_daily;
    public List<Guidance> data;

    public class Guidance implements Serializable{
        public String category_id;
        public String m_id;
        public String description;
        public String name;
        public String icon;
        public String done_num;
        public String kid_id;
    }
}
