package com.xy.ara.data.bean;

import java.util.List;

/**
 * Holds an evaluation summary: a sum string, per-category evaluation records for a child, and a
 * list of number and progress pairs.
 */
public class ZyEvaluateResultBean {

    public String sum;

    public List<ZyChildrenEvaluationListBean> childrenEvaluationList;

    public List<Ratio> ratio;

    /**
     * Each ratio pairs a number with a progress value, both kept as strings.
     */
    public class Ratio {
        public String number;
        public String progress;
    }

    /**
     * Unlike the string-typed records in ZyAraBrokenLineBean, levels, ages, counts and ids here
     * are ints.
     */
    public class ZyChildrenEvaluationListBean {

        public String updateDt;
        public int baseEvaNum;
        public int moonAge;
        public int categoryNum;
        public String createDt;
        public String childrenId;
        public String endDt;
        public int categoryId;
        public String startDt;
        public int evaluationNum;
        public String categoryName;
        public String childrenName;
        public int level;
        public int evaluationAge;
        public int status;
    }
}
