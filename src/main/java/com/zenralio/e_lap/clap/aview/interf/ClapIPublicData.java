/*
 * View contract that only declares again the base untyped setData.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIPublicData extends ClapIBaseView {
    void  setData(Object object);
}
