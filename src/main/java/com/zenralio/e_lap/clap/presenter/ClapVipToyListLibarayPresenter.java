/*
 * Pages through the toys that can replace one in a member's application, and swaps in the chosen
 * item. loading posts the user id, application id, search text, kids_age from getMonth and the
 * inherited page number to /Lineuser/replace_toy_list; each page's items go to the inherited
 * spileData. submit posts the chosen item's unique_code to /Lineuser/update_toy, and on code 0 the
 * view finishes with a result. Both callbacks end the view's refresh state, and a non-zero code
 * also ends load-more with false so paging does not stay pending.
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

public class ClapVipToyListLibarayPresenter extends ClapPresenterList {

    private ClapIVipToyList uiView;
    private ClapaaaModel model;

    private ArrayList<ClapCoupons> mList;// 优惠券集合

    public ClapVipToyListLibarayPresenter(Context context, ClapIVipToyList view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.VipToy obj = new ClapPost.VipToy();
        obj.user_id = uiView.getUserId_2();
        obj.apply_id = uiView.getApplyId();
        obj.product_name = uiView.getSearch();
        obj.product_name = uiView.getSearch();
        obj.kids_age = uiView.getMonth();
        // page comes from the list presenter, so the request asks for whichever page the paging
        // logic has reached.
        obj.page = page;
        action = new ClapApiAction(mContext, "/Lineuser/replace_toy_list", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void submit(String unique_code) {
        ClapPost.VipToy obj = new ClapPost.VipToy();
        obj.user_id = uiView.getUserId_2();
        obj.apply_id = uiView.getApplyId();
        obj.unique_code = unique_code;
        // The update also carries the current page, next to the unique_code passed in by the
        // caller for the toy picked from the list.
        obj.page = page;
        action = new ClapApiAction(mContext, "/Lineuser/update_toy", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Called before the code is checked, so the refresh state ends whether this reply
        // succeeded or not.
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/replace_toy_list":
                if (model.getCode() == 0) {
                    ClapVipToyPage info = model.getBean(ClapVipToyPage.class);
                    if (info != null) {
                        ArrayList<ClapVipToy> list = info.data;
                        // When the page parses but its list is null, load-more is closed with
                        // false; a code-0 page with no data field therefore ends paging without
                        // calling spileData.
                        if (list != null) spileData(list);
                        else uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/Lineuser/update_toy":
                if (model.getCode() == 0) {
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A failed update also ends load-more with false, the same as a failed list
                    // request.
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
