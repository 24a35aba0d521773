/*
 * Holds the list of ClapRoom records in chatrecord_list; no logic.
 */
package com.zenralio.e_lap.clap.bean;

import java.util.ArrayList;

public class ClapRoomChat {


    public ArrayList<ClapRoom> chatrecord_list;
}
