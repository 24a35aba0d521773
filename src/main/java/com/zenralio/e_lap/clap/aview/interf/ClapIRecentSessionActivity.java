/*
 * View contract with one hook that asks the view to add a recent contacts fragment.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIRecentSessionActivity extends ClapIBaseView {
    void addRecentContactsFragment();
}
