/*
 * Holds a single summary text in data.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapConclusion {
    /**
     * 总结
     */
    public String data;
}
