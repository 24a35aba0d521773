// Stand-in for jzxiang pickerview's Type (not served by Maven Central): which fields the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
