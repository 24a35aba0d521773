/*
 * Response wrapper carrying one ClapGuideVip record in data.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapGuideInfoVip extends ClapBaseBean {
    public ClapGuideVip data;
}
