/*
 * Specialises the topic list presenter for the label screen. It inherits the list loading and the
 * subscribe request, but its own reply handler acts only on /topic/track, calling the view's
 * setData with null on success. Replies to other paths only clear the dialogs and the refresh
 * indicator. spileData gathers news items page by page into mList and hands them to the adapter.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.model.ClapaaaModel;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**话题标签*/
public class ClapTopicLabelListPresenter extends ClapTopicCategoryListPresenter {
    /**
     * The parent's view and model fields are private, so this class keeps its own reference to the
     * same view and a second model.
     */
    private ClapIPublicList uiView;
    private ClapaaaModel model;
    private ArrayList<ClapMyNews> mList;

    public ClapTopicLabelListPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/topic/track":
                // On a non-zero code the server message is shown, or connection_fails when it is
                // empty.
                if (model.getCode() == 0) {
                    uiView.setData(null);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }

    }

    public void spileData(ArrayList<ClapMyNews> list) {
        // A null list is ignored entirely, leaving both the adapter and the load-more state
        // untouched.
        if (list != null) {
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            // Only the last page is reported; earlier pages leave the load-more state as it was.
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
        uiView.refreshComplete();
    }

}
