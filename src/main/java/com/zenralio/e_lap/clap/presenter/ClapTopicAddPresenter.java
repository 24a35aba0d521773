/*
 * Creates a forum post with photos after loading the topic choices. loading() posts to topic_list,
 * and a code-0 reply passes topic_data to the view so the user can pick from it. submit() checks
 * the title, then the content, then the category, and toasts the first one that is empty. It then
 * sends the title, content, topic and category ids, the teacher id and the device id, together
 * with the paths from getPhonePath, through postPhotoMore. A code-0 reply to add_posting closes
 * the screen with a result.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 发布帖子
 */
public class ClapTopicAddPresenter extends ClapPresenter {
    private ClapPresenter presenter;
    private ClapITopicAdd uiView;
    private ArrayList<ClapProductEvaluation> mList;
    private ClapaaaModel model;

    public ClapTopicAddPresenter(Context context, ClapITopicAdd view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The topic list request sends an empty evaluation_app body.
        ClapPost.evaluation_app one = new ClapPost.evaluation_app();
        action = new ClapApiAction(mContext, "/topic/topic_list", one, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // Only the first failing check shows a toast, so an empty title hides any other missing
        // field.
        if (TextUtils.isEmpty(uiView.getForumTitle())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_title_prompt));
        } else if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_content));//内容不能为空
        } else if (TextUtils.isEmpty(uiView.getProblem2())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_topic_choose_category));
        } else if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_topic_choose_category));
        } else {
            // The loading dialog opens only after validation passes, so a rejected submit leaves
            // no dialog to dismiss.
            uiView.showLoadingDialog();

            // This action is built without a body object; the fields travel in the paras map
            // instead.
            action = new ClapApiAction(mContext, "/topic/add_posting",
                    this);
            Map<String, String> paras = new HashMap<String, String>();
            // The model's user id is sent as teacher_uniqid, and device_num comes from
            // ClapMyApplication.getOnlyID().
            paras.put("teacher_uniqid", model.getUid());
            paras.put("device_num", ClapMyApplication.getOnlyID());
            paras.put("title", uiView.getForumTitle());
            paras.put("content", uiView.getEvaluation());
            paras.put("topic_id", uiView.getProblem());//主题
            paras.put("topic_label_id", uiView.getProblem2());//主题分类
            // The text fields and the paths from getPhonePath go out together in a single
            // postPhotoMore call.
            ClapApiClient.postPhotoMore(action, paras, uiView.getPhonePath());
        }

    }

    @Override
    public void apiRequestSuccess(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (requestMsg) {
            case "/topic/topic_list":
                if (model.getCode() == 0) {
                    ClapTopicInfo info = model.getBean(ClapTopicInfo.class);
                    if (info != null) {
                        // A null ClapTopicInfo leaves the view without topic data and shows no
                        // toast.
                        uiView.setData(info.topic_data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            case "/topic/add_posting":

                // Code 0 closes the screen with a result; the server message is shown when present.
                if (model.getCode() == 0) {
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
        }
    }

    /**
     * 数据解析
     */
    public void spileData(ArrayList<ClapProductEvaluation> list) {
        if (list != null) {
            // With page equal to MIN_PAGE the incoming list replaces mList; any other page appends
            // to it; a null list changes nothing.
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failure shows the no-data dialog without a toast.
        uiView.showNoDataDialog();
    }
}
