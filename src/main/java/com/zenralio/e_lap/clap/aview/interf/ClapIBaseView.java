/*
 * Common contract that all the view interfaces here extend, directly or through another interface.
 * A presenter is attached with setPresenter and then drives the loading and no-data dialogs,
 * delivers untyped data and closes the view.
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.content.Intent;

import com.zenralio.e_lap.clap.presenter.ClapPresenter;

public interface ClapIBaseView {
    /**
     * Takes the single ClapPresenter type, so every view here is driven by that one class.
     */
    void setPresenter(ClapPresenter presenter);

    void showLoadingDialog();

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();

    void showNoDataDialog();

    void dismissNoDataDialog();

    void mFinish();

    /**
     * The three finishing overloads take a result code with an Intent, a result code alone, or
     * nothing.
     */
    void mFinishResult(int i, Intent intent);

    void mFinishResult(int i);

    void mFinishResult();

    void setData(Object object);

    String getID();

}
