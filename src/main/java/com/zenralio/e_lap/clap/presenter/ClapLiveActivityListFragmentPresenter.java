/*
 * Loads the paged activity list for a list fragment. init goes back to the first page and shows
 * the loading dialog, and loading posts whatever number the inherited page field holds. A
 * successful reply passes the ad data to the view and stores the page size and total page count in
 * inherited fields. It then merges the page's activities into the accumulated list through
 * spileData, which also tells the view whether more pages remain. Every reply, whether it succeeds
 * or fails, ends the view's refresh state.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;

import com.zenralio.e_lap.clap.aview.interf.ClapIActivityList;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapLiveActivityListFragmentPresenter extends ClapPresenter {
    private ClapIActivityList uiView;
    private ClapaaaModel model;
    /**
     * Activities gathered across the loaded pages: replaced on the first page and added to after
     * that.
     */
    private ArrayList<ClapActivity> mList;


    public ClapLiveActivityListFragmentPresenter(Context context, ClapIActivityList view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void init() {
        // The page must be reset before loading reads it, or a refresh would request the last page
        // reached.
        page = MIN_PAGE;
        isRefresh = true;
        baseView.showLoadingDialog();
        loading();
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.page = page;
        action = new ClapApiAction(mContext, "/activity/activity_list", obj, ClapLiveActivityListFragmentPresenter.this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        // The inherited reply handling runs before this class's own steps.
        super.apiRequestSuccess(responseObject, url);
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/activity/activity_list":
                if (model.getCode() == 0) {
                    ClapLivePage bean = model.getBean(ClapLivePage.class);
                    if (bean != null) {
                        uiView.setDatdAd(bean);
                        // count_page is the value that spileData compares the current page against
                        // to decide whether load-more stays on.
                        MAX_NUMBER = bean.limit;
                        count_page = bean.count_page;
                        ArrayList<ClapActivity> list = bean.activity_list;
                        if (list != null) {
                            spileData(list);
                        } else {
                            // A reply without an activity list counts as the end, so load-more is
                            // turned off.
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapActivity> list) {
        if (list != null) {
            // The first page takes the reply's own list object as the accumulated list, and later
            // pages add to the end of it, so each load-more adds just the new page.
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            // For example, with count_page 3, page 2 leaves load-more on and page 3 turns it off.
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            } else {
                uiView.loadMoreComplete(true);
            }
        }
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
        }
    };

    private Handler handler = new Handler();

    public void setNewList() {
    }


    @Override
    public void apiRequestFail(String responseObject, String url) {
        super.apiRequestFail(responseObject, url);
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }


}
