/*
 * Runs a paged product search. loading() posts the stored user id, the inherited page number and
 * the view's search text to the search endpoint. apiRequestSuccess decodes the reply into a page
 * of products, and spileData either replaces or extends the list the view shows. spileData then
 * tells the view whether more pages remain. A non-zero code or a transport failure resets the
 * view's dialogs and either turns off load-more or shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapProductSearchPresenter extends ClapPresenter {
    private ClapISearchProduct uiView;
    private ClapaaaModel model;

    public ClapProductSearchPresenter(Context context, ClapISearchProduct view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods obj = new ClapPost.goods();
        obj.user_uniqid = model.getUid();
        obj.page = page;
        obj.product_name = uiView.getSearch();
        // This presenter is the callback, so the reply comes back to apiRequestSuccess or
        // apiRequestFail with this same path string as url.
        action = new ClapApiAction(mContext, "/product/product_search", obj, this);
        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // Dialogs and pull-to-refresh are cleared before parsing, so the view leaves its loading
        // state even when no branch below runs, for example when info is null.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/product/product_search":
                if (model.getCode() == 0) {
                  ClapProductPage info  = model.getBean( ClapProductPage.class);
                    if (info != null) {
                        // Page size and total page count come from each reply and must be set
                        // before spileData, which compares page against count_page.
                        MAX_NUMBER = info.limit;
                        count_page = info.count_page;
                        ArrayList<ClapProduct> list= info.product_list;
                        if (list != null) {
                            spileData(list);
                        } else {
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    // If the server message is empty, the inherited generic failure text is shown
                    // instead.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    private ArrayList<ClapProduct> mList;

    public void spileData(ArrayList<ClapProduct> list) {
        if (list != null) {
            // On the first page the reply's list becomes mList itself, and later pages are
            // appended to it, so page has to move on between loads. With count_page 3, page 3 ends
            // load-more with false and page 2 reports true.
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            } else {
                uiView.loadMoreComplete(true);
            }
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
