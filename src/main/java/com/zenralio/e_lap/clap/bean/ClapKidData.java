/*
 * Wraps a single ClapKid in kid_info and adds nothing beyond the base bean.
 */
package com.zenralio.e_lap.clap.bean;

//宝宝信息
public class ClapKidData extends ClapBaseBean {


   public ClapKid kid_info;

}
