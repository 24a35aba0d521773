/*
 * Loads pages of topic posts for a list screen and deletes posts, using the paging state (page,
 * MIN_PAGE, count_page, MAX_NUMBER) kept in the base presenter. loading and deleteTopic each post
 * a request through the API client, and the reply comes back to apiRequestSuccess, which routes it
 * by path. List replies are merged by spileData, which replaces the list on the first page and
 * appends on later ones before handing the whole list to the adapter. A successful delete calls
 * the base class init.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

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

public class ClaptopicListFragmentPresenter extends ClapPresenter {
    private ClapITopicList uiView;
    private ClapPrentsModel model;
    private ClapTopicInfo data;
    /**
     * Posts gathered across pages; it is the list object from the first page's reply, and later
     * pages are appended to it.
     */
    private ArrayList<ClapTopic> mList;

    public ClaptopicListFragmentPresenter(Context context, ClapITopicList clapBaseView) {
        super(context, clapBaseView);
        this.uiView = clapBaseView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    void loading() {
        ClapPost.topic obj = new ClapPost.topic();
        obj.page = page;
        obj.topic_label_id = uiView.getTopic_label_id();
        obj.topic_id = uiView.getTopic_id();
        // An empty label id selects the user's own posts, and any label id selects the posts under
        // that label; both paths are parsed the same way below.
        if (TextUtils.isEmpty(uiView.getTopic_label_id())) {
            action = new ClapApiAction(mContext, "/topic/my_post_list", obj, this);
        } else {
            action = new ClapApiAction(mContext, "/topic/topic_post_list", obj, this);
            Logger.d("帖子测试", "ClaptopicListFragmentPresenter.loading");

        }

        ClapApiClient.sendPost(action);
    }

    public void deleteTopic(String topic_posting_id) {
        ClapPost.topic obj = new ClapPost.topic();
        obj.page = page;
        // The topic id comes from getID here, not from getTopic_id as in loading.
        obj.topic_id = uiView.getID();
        obj.topic_posting_id = topic_posting_id;
        action = new ClapApiAction(mContext, "/topic/del_posting", obj, this);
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
            case "/topic/topic_post_list":
            case "/topic/my_post_list":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTopicInfo.class);
                    ArrayList<ClapTopic> list = data.data_posting;
                    // A successful reply without a post list switches off load more and leaves the
                    // shown list unchanged.
                    if (list != null) {
                        // The page size and page count from the reply update the base paging state
                        // before the list is merged.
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
            case "/topic/del_posting":
                if (model.getCode() == 0) {
                    // The base class init is called here; the deleted post is not removed from
                    // mList in this class.
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapTopic> list) {
        if (list != null) {
            // Page MIN_PAGE starts over, turning load more back on and replacing the list; later
            // pages append, so mList must already have been set by a first page.
            if (page == MIN_PAGE) {
                uiView.loadMoreComplete(true);
                mList = list;

            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            // Load more is switched off once the current page reaches the server's page count;
            // with count_page 3, this happens when page is 3.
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
