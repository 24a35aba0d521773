/*
 * List-based counterpart of ClapISearch: query text, search id and untyped data on top of the list
 * callbacks.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapISearchProduct  extends ClapIPublicList {

    void setData(Object object);

    String getSearch();
    String getSearchId();
}
