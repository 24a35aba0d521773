/*
 * Fetches a paged order list for one product type: loading() posts the model's user id, the
 * inherited page number and the view's ID as product_type, and picks the endpoint from that ID.
 * Both endpoints lead to one success branch that parses ClapMyOrderPage, records count_page and
 * passes the orders to the inherited spileData. A nonzero code toasts a message and ends load-more
 * with false. A request failure ends the refresh and shows the no-data dialog.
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

public class ClapMyOrderListPresenter extends ClapPresenterList {
    private ClapIPublicList uiView;
    private ArrayList<ClapMyOrder> mList;
    private ClapaaaModel model;

    public ClapMyOrderListPresenter(Context context, ClapIPublicList ui) {
        super(context, ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.download obj = new ClapPost.download();
        // Unlike ClapMyOrderListPackagePresenter, the user id comes from the model and the view's
        // ID is sent as the product type.
        obj.user_uniqid = model.getUid();
        obj.page = page;
        obj.product_type = uiView.getID();
        // IDs "5" and "100" go to /user/my_order_list; any other value, null included, goes to
        // /product/my_order_list. For example an ID of "3" posts to /product/my_order_list.
        if (!"5".equals(uiView.getID()) && !"100".equals(uiView.getID())) {
            action = new ClapApiAction(mContext, "/product/my_order_list", obj, this);
        } else {
            action = new ClapApiAction(mContext, "/user/my_order_list", obj, this);
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(resultData);

        switch (api) {
            case "/product/my_order_list":
            // The two case labels fall through to one branch, so both replies are parsed as
            // ClapMyOrderPage.
            case "/user/my_order_list":
                if (model.getCode() == 0) {
                    ClapMyOrderPage info = model.getBean(ClapMyOrderPage.class);
                    // A null page object skips both spileData and loadMoreComplete.
                    if (info != null) {
                        count_page = info.count_page;
                        ArrayList<ClapMyOrder> list = info.data;
                        // A page without a data list ends load-more with false instead of reaching
                        // spileData.
                        if (list != null) {
                            spileData(list);
                        } else {
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    // A nonzero code toasts the server message, or connection_fails if it is
                    // empty, and ends load-more with false.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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
        // Failure does not call loadMoreComplete.
        uiView.refreshComplete();
    }
}
