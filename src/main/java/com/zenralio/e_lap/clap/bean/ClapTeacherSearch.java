/*
 * Holds the single ClapTeacher found, in result.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapTeacherSearch extends ClapBaseBean {


    public ClapTeacher result;


}
