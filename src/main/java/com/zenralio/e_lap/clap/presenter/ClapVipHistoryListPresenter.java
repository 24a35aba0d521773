/*
 * Loads a member's evaluation history from /Lineuser/evaluation_list into a paged list view. It
 * extends the list presenter, so the item list from a successful reply goes to the inherited
 * spileData. A code-0 reply with no list ends load-more with false instead. loading shows the
 * loading dialog and both callbacks close it; a transport failure also shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapKidVipPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipHistoryListPresenter extends ClapPresenterList {

    private ClapKidVipPage data;
    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapVipHistoryListPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {
        uiView.showLoadingDialog();
        ClapPost.Vip req = new ClapPost.Vip();
        req.user_id = uiView.getID();
        action = new ClapApiAction(mContext, "/Lineuser/evaluation_list", req, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/evaluation_list":
                // A non-zero code leaves load-more untouched and only toasts the server message,
                // or the generic failure text when that message is empty.
                if (model.getCode() == 0) {
                    data = model.getBean(ClapKidVipPage.class);
                    ArrayList<ClapKidVipPage.ClapKidVip> list = data.data;
                    // A code-0 reply whose parsed page has a null data list is not treated as an
                    // error: load-more is closed with false, so the list stops waiting and no
                    // toast appears.
                    if (list != null) spileData(list);
                    else
                        uiView.loadMoreComplete(false);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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
