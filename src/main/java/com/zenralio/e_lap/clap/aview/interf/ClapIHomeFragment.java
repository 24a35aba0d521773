/*
 * List view contract that adds an update toggle, untyped data delivery and a refresh trigger.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIHomeFragment extends ClapIPublicList {
    void showUpdate(boolean isShow);

    void setData(Object object);

    void setRefresh();
}
