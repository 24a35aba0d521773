/*
 * Pairs one member record with the list of activities attached to it.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * VIP信息
 */
public class ClapVipDataInfo  extends ClapBaseBean{

    public ClapVipData data;
    public ArrayList<ClapVipAction> data_activity;

}
