/*
 * Wraps the list of groups, which is held under new_data.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapGroupPage extends ClapBaseBean{
    public ArrayList<ClapGroup> new_data;
}
