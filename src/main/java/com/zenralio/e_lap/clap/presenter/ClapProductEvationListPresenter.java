/*
 * Loads a product's reviews page by page: loading() posts the user id, current page and product
 * id, and apiRequestSuccess parses the reply into ClapProductEvaluationPage. The page's limit and
 * count_page are copied into the base fields, and its comment list goes to spileData, which
 * replaces or extends the held list and hands it to the view's adapter. Success and failure both
 * stop the view's refresh indicator. Load-more is closed on a nonzero code, a null comment list or
 * the last page.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluationPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapProductEvationListPresenter extends ClapPresenter {

    private ClapPresenter presenter;
    private ClapIPublicList uiView;
    private ArrayList<ClapProductEvaluation> mList;
    private ClapaaaModel model;

    public ClapProductEvationListPresenter(Context mContext, ClapIPublicList baseView) {
        super(mContext, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.page = page;
        post.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/product_comment", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Called before parsing so the indicator stops even when the reply carries an error code.
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/product/product_comment":
                if (model.getCode() == 0) {
                    ClapProductEvaluationPage productPage = model.getBean(ClapProductEvaluationPage.class);
                    // A null page bean skips the update and leaves load-more open.
                    if (productPage != null) {
                        MAX_NUMBER = productPage.limit;
                        count_page = productPage.count_page;
                        ArrayList<ClapProductEvaluation> data = productPage.product_comment;
                        if (data != null) {
                            spileData(data);
                        } else {
                            // No comment list means no more data, so load-more is closed without
                            // touching the adapter.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            /*注册*/
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapProductEvaluation> mList) {
        if (mList != null) {
            // Example: with count_page 3, page 1 replaces the list, pages 2 and 3 append, and at
            // page 3 load-more is closed.
            if (page == MIN_PAGE) {
                 /* 赋值给另一个List */
                this.mList = mList;
            } else {
                this.mList.addAll(mList);
            }
            uiView.setAdapter(this.mList);
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            }
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // The refresh indicator is stopped on failure too, alongside the no-data dialog.
        uiView.refreshComplete();
    }
}
