/*
 * View contract that pairs untyped data delivery with a refreshComplete callback.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIMyPresenter extends ClapIBaseView {
    void setData(Object object);

    void refreshComplete();
}
