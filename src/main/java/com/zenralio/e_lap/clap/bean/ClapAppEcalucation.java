/*
 * Carries a name, a mobile number and a list of question strings.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.List;

public class ClapAppEcalucation extends ClapBaseBean {

    public String name;
    public String mobile;
    public List<String> question;

}
