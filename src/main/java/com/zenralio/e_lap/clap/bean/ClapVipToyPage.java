/*
 * Lists toy entries together with the child's uniqid and a month number.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * 玩具页面
 */
public class ClapVipToyPage extends ClapBaseBean {

    public ArrayList<ClapVipToy> data;
    public String kid_uniqid;
    public int month;
}
