/*
 * ClapModel subclass that only passes its Context up to the base.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;

public class ClapaaaModel extends ClapModel {

    public ClapaaaModel(Context context) {
        super(context);
    }
}
