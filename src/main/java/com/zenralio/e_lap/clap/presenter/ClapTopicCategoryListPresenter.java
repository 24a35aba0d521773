/*
 * Loads one page of topics from /topic/topic_list and subscribes to a topic through /topic/track,
 * sending both as POST requests that report back to this presenter. Every reply first clears the
 * loading, no-data and refresh indicators. It then loads the text into the model and branches on
 * the request path, where a code of 0 means success. A successful list reply hands the topic_data
 * list to the view's adapter, and a successful subscription calls the parent's init(). A failed
 * request shows the no-data dialog instead.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**话题分类*/
public class ClapTopicCategoryListPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapTopicCategoryListPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        uiView = view;
        // One model instance is reused for every reply, and setResult replaces what it holds, so
        // code, message and bean must be read after setResult in the same callback.
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // page is the parent's paging counter, so this request fetches whatever page the parent
        // has reached.
        obj.page = page;
        action = new ClapApiAction(mContext, "/topic/topic_list", obj, this);
        ClapApiClient.sendPost(action);
    }
    /**
     * 订阅
     */
    public void setTrack(String topic_id) {
        // Only the subscribe request shows the loading dialog; both callbacks dismiss it.
        uiView.showLoadingDialog();
        ClapPost.topic obj = new ClapPost.topic();
        obj.topic_id = topic_id;
        action = new ClapApiAction(mContext, "/topic/track", obj, this);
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
            case "/topic/topic_list":
                if (model.getCode() == 0) {
                    ClapTopicInfo data = model.getBean(ClapTopicInfo.class);
                    // A reply that cannot be parsed into ClapTopicInfo leaves the adapter
                    // unchanged.
                    if (data != null) {
                        ArrayList<ClapTopic> list = data.topic_data;
                        uiView.setAdapter(list);
                    }
                }else {
                    // A non-zero code shows the server message, or connection_fails when that
                    // message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/track":
                if (model.getCode() == 0){
                    // The view is not updated directly here; init() on the parent is called after
                    // the subscription succeeds.
                    init();
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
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
