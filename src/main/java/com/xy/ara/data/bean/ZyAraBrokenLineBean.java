/*
 * Groups one category id with a list of per-evaluation records, each holding month age, evaluation
 * age, level, dates and names, mostly as strings.
 */
package com.xy.ara.data.bean;

import java.util.List;

public class ZyAraBrokenLineBean {

    public String categoryId;

    public List<CategoryBrokenLine> list;
    /**
     * Declared as a non-static inner class, so creating one directly needs an enclosing
     * ZyAraBrokenLineBean instance.
     */
    public class CategoryBrokenLine{
        public int differAge;
        public String baseEvaNum;
        public int moonAge;
        public String categoryNum;
        public String childrenId;
        public String endDt;
        public String status;
        public String categoryId;
        public String categoryName;
        public String startDt;
        public String serialVersionUID;
        public String evaluationNum;
        public String childrenName;
        public String childrenTwoId;
        public String level;
        public int evaluationAge;
    }


}
