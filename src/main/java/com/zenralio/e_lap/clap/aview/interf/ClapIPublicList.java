/*
 * Shared list contract: a generic setAdapter, refresh completion, and load-more completion
 * carrying an isMore flag.
 */
package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

public interface ClapIPublicList extends ClapIBaseView {
    <T>T setAdapter(ArrayList<T> ts);
    void refreshComplete();
    void loadMoreComplete(boolean isMore);
}
