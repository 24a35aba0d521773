/*
 * View contract that takes an untyped package object and supplies the kid id and user package id.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIParentsData extends ClapIBaseView {
    void setPackage(Object o);

    String getKidUniqid();

    String getUserPackageId();
}
