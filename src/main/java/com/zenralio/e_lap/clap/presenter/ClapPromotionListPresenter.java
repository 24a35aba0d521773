/*
 * Loads promotion entries page by page. loading() posts only the inherited page number to the
 * promotion list endpoint. apiRequestSuccess parses the reply, stores its page size and page count
 * in the inherited paging fields, and hands the entries to spileData. A non-zero code shows the
 * server message, or the generic failure text, and ends load-more; a transport failure shows the
 * no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapPromotion;
import com.zenralio.e_lap.clap.bean.ClapPromotionPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapPromotionListPresenter extends ClapPresenterList {
    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapPromotionListPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods obj = new ClapPost.goods();
        // No user id is sent here, so the request carries only the page.
        obj.page = page;
        action = new ClapApiAction(mContext, "/user/promotion_list", obj, this);
        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // Refresh and dialog state are reset before parsing, so the view leaves its loading state
        // whatever the reply holds.
        uiView.refreshComplete();
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/promotion_list":
                if (model.getCode() == 0) {
                   ClapPromotionPage info = model.getBean(ClapPromotionPage.class);
                    if (info != null) {
                        // limit and count_page are copied into the inherited paging fields before
                        // the list is passed on.
                        MAX_NUMBER = info.limit;
                        count_page = info.count_page;
                        ArrayList<ClapPromotion> list=info.data;
                        if (list != null) {
                            spileData(list);
                        } else {
                            // A page without a data array ends load-more instead of passing null
                            // on.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            // The switch dispatches on the path the request was built with; a reply under the
            // register path only produces a toast.
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    private ArrayList<ClapProduct> mList;


    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.refreshComplete();
        uiView.dismissLoadingDialog();
        // On transport failure no toast is shown; the view just switches from the loading dialog
        // to the no-data dialog.
        uiView.showNoDataDialog();
    }
}
