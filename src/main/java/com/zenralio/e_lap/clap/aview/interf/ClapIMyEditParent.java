/*
 * Parent edit contract: a presenter reads name, getPhonePath, mobile and email, sets the mobile or
 * untyped data, and fetches a ClapParentData.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapParentData;

public interface ClapIMyEditParent extends ClapIBaseView {
    String getName();

    String getPhonePath();

    String getMobile();

    void setMobile(String mobile);

    String getEmail();

    void setData(Object object);

    ClapParentData getUser_2();
}
