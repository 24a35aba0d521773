/*
 * Loads the paged list of toys that can replace one in a member's application, with no search or
 * age filter. loading posts the user id, application id and inherited page number to
 * /Lineuser/replace_toy. On code 0 the items go to spileData, the list presenter's handler for a
 * page of results. A non-zero code toasts the server message, or the generic failure text if it is
 * empty, and ends load-more with false. Both callbacks end the refresh state, so the list never
 * stays refreshing after either outcome.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIVipToyList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapVipToy;
import com.zenralio.e_lap.clap.bean.ClapVipToyPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipToyListPresenter extends ClapPresenterList {

    private ClapIVipToyList uiView;
    private ClapaaaModel model;

    private ArrayList<ClapCoupons> mList;// 优惠券集合

    public ClapVipToyListPresenter(Context context, ClapIVipToyList view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.VipToy obj = new ClapPost.VipToy();
        obj.user_id = uiView.getUserId_2();
        obj.apply_id = uiView.getApplyId();
        // The page value is read at send time, so whatever page the list presenter has set before
        // calling loading is the one fetched.
        obj.page = page;
        action = new ClapApiAction(mContext, "/Lineuser/replace_toy", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/replace_toy":
                if (model.getCode() == 0) {
                    ClapVipToyPage info = model.getBean(ClapVipToyPage.class);
                    if (info != null) {
                        ArrayList<ClapVipToy> list = info.data;
                        // A parsed page without a list closes load-more with false instead of
                        // passing null to spileData.
                        if (list != null) spileData(list);
                        else uiView.loadMoreComplete(false);
                    }
                } else {
                    // The toast and the load-more close go together, so the user sees why paging
                    // stopped.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
