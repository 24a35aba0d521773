/*
 * Holds a list of ClapRemarks in the field data.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapRemarksData extends ClapBaseBean {


    public ArrayList<ClapRemarks> data;
}
