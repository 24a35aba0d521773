package com.xy.ara.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Splits guidance items into current and next lists; each current item also carries a list of aids
 * with names and picture paths. All three nested types are inner classes that implement
 * Serializable, and every field in them is a String.
 */
public class ZyAraGuidanceListBean implements Serializable{


    /**
     * Next and Now differ: only Now has ids, timestamps, a version, an age and an aid list.
     */
    public List<Next> next;
    public List<Now> now;

    public class Next implements Serializable{

        public String childrenTwoId;
        public String categoryId;
        public String descriptionStr;
        public String description;
        public String childrenMoiId;
        public String categoryNum;
        public String childrenId;
        public String moonAge;
        public String type;
        public String doneNum;
        public String moiName;
    }

    /**
     * Serializing a Now also writes its hidden reference to the enclosing bean, which works
     * because the outer class is Serializable as well.
     */
    public class Now implements Serializable{

        public String childrenTwoId;
        public String createDt;
        public String code;
        public String id;
        public String name;
        public String description;
        public String descriptionStr;
        public String categoryId;
        public String categoryNum;
        public String updateDt;
        public String version;
        public String childrenMoiId;
        public String age;

        public List<AidList> aidList;

        /**
         * Nested inside Now, so creating one needs a Now instance, which in turn needs an outer
         * bean.
         */
        public class AidList implements Serializable{
            public String code;
            public String createDt;
            public String describe;
            public String id;
            public String name;
            public String picPath;
            public String version;
        }
    }
}
