/*
 * Loads the user's package list in one request: loading() posts the view's ID to
 * /user/package_page with no page number. A code-0 reply is parsed as a list of ClapParentPackage
 * and set on the view's adapter directly. Because the whole list arrives at once, load-more is
 * ended with false after each list is shown. This class never sets page or count_page.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapParentPackage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyPackageListPresenter extends ClapPresenterList {
    private ClapIPublicList uiView;
    private ArrayList<ClapMyOrder> mList;
    private ClapaaaModel model;

    public ClapMyPackageListPresenter(Context context, ClapIPublicList ui) {
        super(context, ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        // Only user_uniqid is filled in on the request.
        ClapPost.BaseBean req = new ClapPost.BaseBean();
        req.user_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/user/package_page", req, this);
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
            case "/user/package_page":
                if (model.getCode() == 0) {
                    // The model's list is cast to ArrayList so it can be passed to setAdapter.
                    ArrayList<ClapParentPackage> list = (ArrayList<ClapParentPackage>) model.getListData(ClapParentPackage.class);
                    // A null list leaves both the adapter and the load-more state untouched.
                    if (list != null) {
                        uiView.setAdapter(list);
                        // The full list is already shown, so load-more ends with false.
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    // A nonzero code toasts the message or connection_fails and also ends
                    // load-more with false.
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
        // Failure ends the refresh and shows the no-data dialog without calling loadMoreComplete.
        uiView.refreshComplete();
    }
}
