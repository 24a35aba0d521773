/*
 * ClapModel subclass that only passes its Context up to the base.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;

public class ClapPersonalRegisterModel extends ClapModel {

    public ClapPersonalRegisterModel(Context context) {
        super(context);
    }


}
