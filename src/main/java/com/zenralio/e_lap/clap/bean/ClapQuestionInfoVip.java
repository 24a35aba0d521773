/*
 * Wraps one ClapQuestion with a child's unique code, a month, and a list of ClapVirtualToy entries
 * in place of a single toy string.
 */
package com.zenralio.e_lap.clap.bean;

import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;

import java.util.ArrayList;

public class ClapQuestionInfoVip extends ClapBaseBean {
    public ClapQuestion question;
    public String kid_uniqid;
    public int month;
    public ArrayList<ClapVirtualToy> toy;

}
