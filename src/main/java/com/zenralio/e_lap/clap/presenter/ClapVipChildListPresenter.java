/*
 * Loads a member's parent record and lists the kids in it. loading() shows the loading dialog and
 * posts the id from the view to /user/get_parent_info. The reply is parsed into ClapMyParent, kept
 * in data, and its kid_info list is handed to the parent's spileData. When the bean or its kid
 * list is missing, load-more is switched off instead. A failed request dismisses the loading
 * dialog and shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 会员的孩子列表
 * */
public class ClapVipChildListPresenter extends ClapPresenterList {
    private ClapIPublicList uiView;
    private ClapaaaModel model;
    /**
     * Last parsed parent record; it is replaced on each successful reply and is null if the reply
     * could not be parsed.
     */
    private ClapMyParent data;

    public ClapVipChildListPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean req = new ClapPost.BaseBean();
        // The id is sent as user_uniqid, so the view's id names the member whose parent record is
        // fetched.
        req.user_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/user/get_parent_info", req, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/get_parent_info":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapMyParent.class);
                    // A null bean and a null kid_info both give a null list, so both cases take
                    // the same branch.
                    ArrayList<ClapKid> list = data != null ? data.kid_info : null;
                    if (list != null){
                        spileData(list);
                    }else {
                        // With no kid list, load-more is ended without touching the adapter.
                        uiView.loadMoreComplete(false);
                    }
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    // This branch always shows connection_success and ignores any server message.
                    ToastUtil.showToast(mContext, connection_success);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
