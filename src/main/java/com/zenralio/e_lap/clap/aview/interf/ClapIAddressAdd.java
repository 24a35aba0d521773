/*
 * Address form contract: a presenter reads name, phone, region, company type and address as
 * strings, or all at once as a ClapAddressData. It writes values back through setInfo, setCity and
 * setCompanyType.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapAddressData;

public interface ClapIAddressAdd extends ClapIBaseView {
    String getName();
    String getPhone();
    String getAddressData();
    String getCompanyType();
    String getAddress();
    ClapAddressData getAddressInfo();
    void setInfo(ClapAddressData addressData);
    void setCity(String address);
    void setCompanyType(String companyType);
}
