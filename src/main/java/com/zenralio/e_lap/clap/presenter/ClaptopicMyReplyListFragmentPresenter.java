/*
 * Loads pages of the current user's replies for a topic list screen. loading sends only the page
 * number; apiRequestSuccess reads the reply's data list, not data_posting as the topic list does,
 * stores the limit and page count in the base paging state, and merges through spileData, which
 * replaces the list on the first page and appends on later ones.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicInfo;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClaptopicMyReplyListFragmentPresenter extends ClapPresenter {
    private ClapITopicList uiView;
    private ClapPrentsModel model;
    private ClapTopicInfo data;
    private ArrayList<ClapTopic> mList;

    public ClaptopicMyReplyListFragmentPresenter(Context context, ClapITopicList clapBaseView) {
        super(context, clapBaseView);
        this.uiView = clapBaseView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    void loading() {
        ClapPost.topic obj = new ClapPost.topic();
        obj.page = page;
        action = new ClapApiAction(mContext, "/user/my_reply", obj, this);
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
            case "/user/my_reply":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTopicInfo.class);
                    ArrayList<ClapTopic> list = data.data;
                    // A successful reply without a list switches off load more and keeps the shown
                    // list.
                    if (list != null) {
                        MAX_NUMBER = data.limit;
                        count_page = data.count_page;
                        spileData(list);
                    } else {
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapTopic> list) {
        if (list != null) {
            // The first page replaces the list and turns load more back on; any later page is
            // appended to the list kept from the first page.
            if (page == MIN_PAGE) {
                uiView.loadMoreComplete(true);
                mList = list;

            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            // With count_page 2, load more is switched off once page reaches 2.
            if (page >= count_page)
                uiView.loadMoreComplete(false);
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
