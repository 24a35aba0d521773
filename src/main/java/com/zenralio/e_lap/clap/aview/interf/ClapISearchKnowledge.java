/*
 * List view contract that adds query text and a second generic adapter, setSearchAdapter, beside
 * setAdapter.
 */
package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

public interface ClapISearchKnowledge extends ClapIPublicList {
    String getSearch();

    <T>T setSearchAdapter(ArrayList<T>ts);
}
