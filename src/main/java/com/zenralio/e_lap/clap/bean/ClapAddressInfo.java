/*
 * Wraps a list of addresses, each a ClapAddressData.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapAddressInfo extends ClapBaseBean {
    public ArrayList<ClapAddressData> address_list;
}
