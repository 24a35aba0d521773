/*
 * Lists products of one type page by page: loading() posts the page and the view's id as
 * product_type, with no user id. The reply is parsed into ClapProductPage; its limit and
 * count_page update the base paging fields, and its product list is merged by spileData and handed
 * to the adapter. Success and failure both stop the refresh indicator, and load-more is closed on
 * a nonzero code, a null product list or the last page.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapProductListPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    private ArrayList<ClapProduct> mList;
    /**
     * Hides the base model field; replies are parsed through this ClapaaaModel.
     */
    private ClapaaaModel model;

    public ClapProductListPresenter(Context mContext, ClapIPublicList baseView) {
        super(mContext, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods post = new ClapPost.goods();
        post.page = page;
        /*类型*/
        post.product_type = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/gettools", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Stops the refresh indicator before the code check, so it ends on error replies too.
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/gettools":
                if (model.getCode() == 0) {
                    ClapProductPage productPage = model.getBean(ClapProductPage.class);
                    // A null page bean skips the update and leaves load-more open.
                    if (productPage != null) {
                        MAX_NUMBER = productPage.limit;
                        count_page = productPage.count_page;
                        ArrayList<ClapProduct> data = productPage.product_list;
                        if (data != null) {
                            spileData(data);
                        } else {
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // On an error code, load-more is also closed so the list stops asking for
                    // further pages.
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

    public void spileData(ArrayList<ClapProduct> mList) {
        if (mList != null) {
            // Page MIN_PAGE keeps the received list object, and later pages are appended to it.
            if (page == MIN_PAGE) {
                 /* 赋值给另一个List */
                this.mList = mList;
            } else {
                this.mList.addAll(mList);
            }
            uiView.setAdapter(this.mList);
            // Load-more closes once page reaches count_page, e.g. page 4 with count_page 4, or any
            // page when count_page is 0.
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
        // The refresh indicator is stopped on failure as well, next to the no-data dialog.
        uiView.refreshComplete();
    }

}
