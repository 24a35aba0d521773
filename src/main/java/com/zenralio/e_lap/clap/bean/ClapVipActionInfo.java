/*
 * Wraps a list of activity entries under a single data field.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapVipActionInfo {

    public ArrayList<ClapVipAction> data;

}
