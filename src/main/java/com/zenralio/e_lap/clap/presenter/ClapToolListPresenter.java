/*
 * Fetches the list of tool types in a single request and shows it. loading() posts an empty goods
 * body to tools_type. A code-0 reply is parsed into ClapTool, whose data goes to the adapter; no
 * page is sent. Success and failure both end the refresh indicator before touching the dialogs.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapTool;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapToolListPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    private ArrayList<ClapProduct> mList;
    private ClapaaaModel model;

    public ClapToolListPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods one = new ClapPost.goods();
        // None of the body's fields is assigned here.
        action = new ClapApiAction(mContext, "/teacher/tools_type", one, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        // refreshComplete runs on every success, before the code is checked.
        uiView.refreshComplete();
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (requestMsg) {
            case "/teacher/tools_type":
                if (model.getCode() == 0) {
                    ClapTool clapTool = model.getBean(ClapTool.class);
                    if (clapTool != null) {
                        // A null ClapTool leaves the view unchanged and shows no toast.
                        uiView.setAdapter(clapTool.data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // An error code shows a toast and also turns load-more off.
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    // Code 0 toasts connection_success; any other code shows the server message or
                    // connection_fails.
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.refreshComplete();
        uiView.dismissLoadingDialog();
        // A failure shows the no-data dialog with no toast.
        uiView.showNoDataDialog();
    }
}
