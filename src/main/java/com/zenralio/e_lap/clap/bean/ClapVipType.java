/*
 * Holds the lists of member sources and VIP types, each as plain strings.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

/**
 * VIP类型和来源
 */
public class ClapVipType extends ClapBaseBean{

    public ArrayList<String> member_source;
    public ArrayList<String> vip_type;
}
