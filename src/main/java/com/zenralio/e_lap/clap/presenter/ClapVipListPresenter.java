/*
 * Searches contacts by kid name and fills a parents list adapter with the result. loading posts
 * the view's search text as member_kid_name to /Lineuser/A_contacts, using a parents model in
 * place of ClapaaaModel. The success callback calls refreshComplete before looking at the code, so
 * the view's refresh state ends on any reply that arrives, even one with a non-zero code.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapVipPage;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipListPresenter extends ClapPresenter {

    /**
     * Package-private. Overwritten on each code-0 contacts reply.
     */
    ClapVipPage data;
    private ClapIParentsListActivity uiView;
    private ClapPrentsModel model;

    public ClapVipListPresenter(Context context, ClapIParentsListActivity view) {
        super(context, view);
        uiView = view;
        model = new ClapPrentsModel(mContext);

    }

    @Override
    public void loading() {
        ClapPost.Presents obj = new ClapPost.Presents();
        obj.member_kid_name = uiView.getSearch();
        action = new ClapApiAction(mContext, "/Lineuser/A_contacts", obj, this);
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
            case "/Lineuser/A_contacts":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapVipPage.class);
                    // Both the page and its data list are null-checked, so an empty or partial
                    // reply leaves the current adapter contents as they are.
                    if (data != null && data.data != null)
                        uiView.setAdapter(data.data);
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
