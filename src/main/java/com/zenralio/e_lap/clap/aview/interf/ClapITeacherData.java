/*
 * View contract that takes untyped data and gives an int pay type and a getype string.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapITeacherData extends ClapIBaseView {
    void setData(Object object);

    int getPayType();

    String getype();
}
