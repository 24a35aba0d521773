/*
 * Loads a paged course list with advertisements: loading() posts the inherited page number to
 * /user/my_course. A code-0 reply is parsed into ClapProductMyCourse, whose count_page is recorded
 * before spileData merges its list into mList. mList and mListad are kept between pages and are
 * always passed to the view's setAdapter together. page, count_page and MIN_PAGE are inherited.
 * Failure ends refresh and load-more and then shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapProductMyCourse;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 我的商城列表
 */
public class ClapMyStoreListPresenter extends ClapPresenter {
    private ClapIClassificationData uiView;
    /**
     * Course list built up across pages: it is replaced on the first page and appended to on later
     * ones.
     */
    private ArrayList<ClapStoreBean> mList;
    /**
     * Ads are taken only from the first page's reply and reused while later pages load.
     */
    private ArrayList<ClapProductInfoAD> mListad;
    private ClapaaaModel model;

    public ClapMyStoreListPresenter(Context context, ClapIClassificationData ui) {
        super(context, ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // Only page is set on the request; no user id is sent.
        ClapPost.goods obj = new ClapPost.goods();
        obj.page = page;
        action = new ClapApiAction(mContext, "/user/my_course", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(resultData);

        switch (api) {
            case "/user/my_course":
                if (model.getCode() == 0) {
                    ClapProductMyCourse clapProductAll = model.getBean(ClapProductMyCourse.class);
                    if (clapProductAll != null) {
                        // count_page is set before spileData, which compares page against it to
                        // decide whether more pages remain.
                        count_page = clapProductAll.count_page;
                        spileData(clapProductAll);
                    } else {
                        // A null reply bean ends load-more with false.
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * Merges one reply into the stored lists and tells the view whether another page may follow.
     * Example with count_page 3: at MIN_PAGE mList and mListad are replaced and true is reported;
     * when page reaches 3, page >= count_page, the list is appended and false is reported.
     */
    public void spileData(ClapProductMyCourse list) {
        ArrayList<ClapStoreBean> mlist = list.getlist();
        // This local mListad hides the field of the same name; the field takes its value only on
        // the first page.
        ArrayList<ClapProductInfoAD> mListad = list.product_advert;
        // If the reply has no course list, neither the adapter nor the load-more state changes.
        if (mlist != null) {
            if (page == MIN_PAGE) {
                this.mList = mlist;
                this.mListad = mListad;
            } else {
                mList.addAll(mlist);
            }
            uiView.setAdapter(mList, this.mListad);
            // The >= check also ends load-more when count_page is 0 or less, or when page has gone
            // past it.
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            } else {
                uiView.loadMoreComplete(true);
            }
        }
    }

    /**
     * Uses the same replace-on-first-page, append-later rule as spileData, but takes the lists
     * directly and leaves the load-more state alone.
     */
    public void spileData2(ArrayList<ClapStoreBean> list, ArrayList<ClapProductInfoAD> listad) {
        if (page == MIN_PAGE) {
            this.mList = list;
            this.mListad = listad;
        } else {
            // On later pages the listad argument is ignored and the first page's ads stay.
            mList.addAll(list);
        }
        uiView.setAdapter(mList, mListad);
    }

    @Override
    public void apiRequestFail(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        // Failure ends any pending refresh and load-more.
        uiView.refreshComplete();
        uiView.loadMoreComplete(false);
        uiView.showNoDataDialog();
    }
}
