/*
 * Pairs one ClapTipData with one ClapMyNews item.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapTipInfo extends ClapBaseBean {


    public ClapTipData tip_info;
    public ClapMyNews news_info;
}
