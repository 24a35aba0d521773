/*
 * View contract for a refreshable screen: refreshComplete plus the inherited untyped setData.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIMyFragment extends ClapIBaseView {
    void refreshComplete(); void setData(Object object);

}
