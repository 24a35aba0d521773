/*
 * Fetches the user's order list page by page for a list view: loading() posts the view's ID and
 * the inherited page number to /user/user_order_list. apiRequestSuccess parses a ClapMyOrderPage,
 * records its count_page and passes the order list to the inherited spileData. The paging fields
 * page and count_page are inherited, so this class and its base class share them. Every callback
 * closes the loading dialog and ends the view's refresh, whether the request worked or not.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapMyOrderPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyOrderListPackagePresenter extends ClapPresenterList {
    private ClapIPublicList uiView;
    private ArrayList<ClapMyOrder> mList;
    private ClapaaaModel model;

    public ClapMyOrderListPackagePresenter(Context context, ClapIPublicList ui) {
        super(context, ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.download obj = new ClapPost.download();
        // The user id here comes from the view's getID, not from the model.
        obj.user_uniqid = uiView.getID();
        // page is the inherited counter, so the request asks for whatever page it holds when
        // loading() runs.
        obj.page = page;
        action = new ClapApiAction(mContext, "/user/user_order_list", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The refresh is ended before the reply is checked, so it stops even when the code is
        // nonzero.
        uiView.refreshComplete();
        model.setResult(resultData);

        switch (api) {
            case "/user/user_order_list":
                if (model.getCode() == 0) {
                    ClapMyOrderPage info = model.getBean(ClapMyOrderPage.class);
                    // If info itself is null, neither spileData nor loadMoreComplete is called.
                    if (info != null) {
                        // count_page is refreshed from every page's reply before the list is
                        // handed on.
                        count_page = info.count_page;
                        ArrayList<ClapMyOrder> list = info.data;
                        if (list != null) {
                            spileData(list);
                        } else {
                            // A page object with no data list ends load-more with false.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A nonzero code toasts and also ends load-more with false.
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Failure ends the refresh and shows the no-data dialog but does not call
        // loadMoreComplete.
        uiView.refreshComplete();
    }
}
