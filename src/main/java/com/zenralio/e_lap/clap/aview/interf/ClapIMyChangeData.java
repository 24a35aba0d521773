/*
 * Profile edit contract with getter and setter pairs for real name, sex, age and name. It also has
 * a head setter, getPhonePath and the addKidSuccsee callback.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIMyChangeData extends ClapIBaseView {
    String getRealName();

    void setRealName(String realName);

    String getSex();

    void setSex(String sex);

    String getAge();

    void setAge(String age);

    String getName();

    void setName(String name);

    String getPhonePath();

    void setHead(String head);

    void addKidSuccsee();
}
