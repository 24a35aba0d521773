/*
 * Search view contract that gives the query text and a search id and accepts untyped results.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapISearch extends ClapIBaseView {
    void setData(Object object);

    String getSearch();
    String getSearchId();
}
