/*
 * Declares the same members as ClapIMyChangeData plus getRelation: real name, sex, age and name
 * pairs, the head setter, getPhonePath and addKidSuccsee.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIMyKidsAdd extends ClapIBaseView {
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

    String getRelation();

    void addKidSuccsee();


}
