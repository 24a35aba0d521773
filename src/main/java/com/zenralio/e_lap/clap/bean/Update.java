/*
 * Carries an upgrade version, a jump URL and an APK name for an update check.
 */
package com.zenralio.e_lap.clap.bean;

public class Update extends ClapBaseBean {

    public String version_upgrade;
    public String jump_url;
    public String apk_name;

}
