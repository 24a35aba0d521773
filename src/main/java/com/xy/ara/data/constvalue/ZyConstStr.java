/*
 * Collects string keys for shared preferences and for values passed between screens, with Chinese
 * notes naming their use. Several keys repeat ConstStr values exactly, and three fixed ids sit
 * among them.
 */
package com.xy.ara.data.constvalue;

public class ZyConstStr {

    /** SharedPreference中value值是否是会员字符串*/
    public static final String KEY_STATUS = "status";
    /** SharedPreference中value值当前选择的宝宝*/
    public static final String KEY_CUR_BABY = "cur_baby";
    /** 登录界面判断是否是第三方登陆标记*/
    public static final String XML_ISENTER = "xmlIsEnter";
    /** Intent传值时标记是从什么界面跳转过来的*/
    public static final String BUNDLE_REASON = "BundleReason";
    /** webView界面展示webView URL标记*/
    public static final String BUNDLE_VDIEO_URL = "bundle_vdieo_url";
    /** 跳转视频界面标记宝宝id*/
    public static final String KEY_CHILDRENID = "childrenId";
    /** 跳转视频界面标记玩具id*/
    public static final String KEY_CATEGORYIDLIST = "categoryIdList";
    /** 跳转视频界面标记测试*/
    public static final String KEY_FLAG = "flag";
    /** 跳转视频界面标记宝宝月龄*/
    public static final String KEY_MOONAGE = "moonAge";
    /** 评估返回界面字段*/
    public static final String KEY_EVALUATIONID = "evaluationId";
    // 测试时判断用户是否是会员用
    public static final String USERID = "24bb3103b67e0ef8e39cf44940c8a022";//用户id
    /**
     * DEVICEID and CHILDRENID join USERID as fixed values, so code that uses them sends the same
     * identities rather than the current user's.
     */
    public static final String DEVICEID = "clap201612231716264866";//设备id
    public static final String CHILDRENID = "9ed8217e7972ebade07a27678433e9da";//宝宝id

    /** 跳转视频界面标记*/
    public static final String KEY_MINAGE = "minAge";
    /** 跳转视频界面标记*/
    public static final String KEY_CATEGORYNAME = "categoryName";
    /** 跳转视频界面标记*/
    public static final String KEY_CATEGORYNUM = "categoryNum";
    /** 跳转视频界面标记*/
    public static final String KEY_MAXAGE = "maxAge";
    /** 跳转视频界面标记*/
    public static final String KEY_CHILDRENMOIID = "childrenMoiId";
    /** 评估返回界面跳转评估表*/
    public static final String KEY_EVALUATIONNUM = "evaluationNum";
    /** 评估返回界面字段*/
    public static final String KEY_NAME = "name";

    /**
     * Unlike the other keys here, it has no note; its value matches the childrenTwoId fields in
     * ZyAraGuidanceListBean and ZyAraBrokenLineBean.
     */
    public static final String KEY_CHILDRENTWOID = "childrenTwoId";
}
