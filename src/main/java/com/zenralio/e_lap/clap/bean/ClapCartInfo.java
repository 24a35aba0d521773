/*
 * Wraps the cart's item list, one ClapCartList per entry.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapCartInfo {
    public ArrayList<ClapCartList> car_list;
}
