/*
 * ClapModel subclass that hands a single IM user record to ClapWYDButils to be saved locally.
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;

public class ClapRegisterModel extends ClapModel {

    public ClapRegisterModel(Context context) {
        super(context);
    }
    public void SaveWYUser(ClapWYUser user){
        ClapWYDButils.SaveWYUser(user);
    }
}
