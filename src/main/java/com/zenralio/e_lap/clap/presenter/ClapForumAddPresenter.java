/*
 * Handles the screen for creating a forum post. It loads the list of forums to choose from, checks
 * the title and content, and uploads the post with its photos as one multipart request.
 * sumbit_phone uploads photos for a posting that already exists, or finishes right away when there
 * are none. Successful add_posting and upload responses both show a message and call
 * mFinishResult, while failures only show a toast.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapForumAddPresenter extends ClapPresenter{
    private ClapIForumAdd uiView;
    private ClapPresenter presenter;
    private ClapaaaModel model;
    private ArrayList<ClapProductEvaluation> mList;
    public ClapForumAddPresenter(Context mContext, ClapIForumAdd uiView) {
        super(mContext, uiView);
        this.uiView = uiView;

        model = new ClapaaaModel(mContext);

    }
    @Override
    public void loading() {
        ClapPost.evaluation_app obj = new ClapPost.evaluation_app();
        // The request body is an empty evaluation_app object; the forums in the response go to the
        // view through setData.
        action = new ClapApiAction(mContext, "/forum/forum_index", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void submit(){
        // The title check fails when the title is empty or when the text from getProblem still
        // contains the clap_forum_title_add_title string.
        if (TextUtils.isEmpty(uiView.getForumTitle()) || uiView.getProblem().contains(mContext.getString(R.string.clap_forum_title_add_title))){
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_title_prompt));
        }else{
            // Content is checked only after the title passes, so only one prompt shows at a time.
            if (TextUtils.isEmpty(uiView.getEvaluation())){
                ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_content));
            }else{
                // The loading dialog appears only after validation passes; every response path
                // dismisses it.
                uiView.showLoadingDialog();
                action = new ClapApiAction(mContext, "/forum/add_posting", this);
                Map<String, String> paras = new HashMap<String, String>();
                // Form fields go out next to the photo files from getPhonePath: the uid from the
                // model, a device id from ClapMyApplication, the title, the content and the view's
                // forum ID.
                paras.put("teacher_uniqid", model.getUid());
                paras.put("device_num",ClapMyApplication.getOnlyID());
                paras.put("title",uiView.getForumTitle());
                paras.put("content",uiView.getEvaluation());
                paras.put("forum_id",uiView.getID());
                ClapApiClient.postPhotoMore(action, paras, uiView.getPhonePath());
            }
        }
    }

    public void sumbit_phone(String posting_id){
        // A null or empty photo array skips the request entirely and finishes the screen with a
        // success toast.
        if(uiView.getPhonePath()!=null&&uiView.getPhonePath().length>0){
            action = new ClapApiAction(mContext, "/forum/upload", this);
            Map<String, String> paras = new HashMap<String, String>();
            paras.put("posting_id", posting_id);
            ClapApiClient.postPhotoMore(action, paras, uiView.getPhonePath());
        }else{
            ToastUtil.showToast(mContext, "修改成功");
            uiView.mFinish();
        }
    }
    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/forum/forum_index":
                if (model.getCode() == 0) {
                    ClapForumHomeInfo info = model.getBean(ClapForumHomeInfo.class);
                    if (info != null) {
                        uiView.setData(info.forum_data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/add_posting":
                if (model.getCode() == 0) {
                    // The server message is shown on success, or connection_success when that
                    // message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/upload":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * Replaces mList on the first page and appends to it on later pages. The list is kept here and
     * is not passed to the view.
     */
    public void spileData(ArrayList<ClapProductEvaluation> list) {
        if (list != null) {
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
        }
    }
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG,responseObject);
        uiView.dismissLoadingDialog();
        // A failure on any path leaves the screen open and shows the no-data dialog.
        uiView.showNoDataDialog();
    }
}
