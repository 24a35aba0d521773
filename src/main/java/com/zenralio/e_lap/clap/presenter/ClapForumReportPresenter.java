/*
 * Drives a forum report form. loading() fetches the report choices from /forum/forum_report and
 * gives them to the view. submit() checks the chosen reason and text, then posts them with the
 * comment and posting ids to /forum/add_forum_report. Both replies arrive in apiRequestSuccess and
 * are told apart by request path. A failure of either request logs, closes the loading dialog and
 * shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumReportAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumQuestion;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapForumReportPresenter extends 	ClapPresenter{

    /**
     * Evaluation rows touched only by spileData in this class.
     */
    private ArrayList<com.zenralio.e_lap.clap.bean.ClapProductEvaluation> mList;
    private ClapIForumReportAdd uiView;
    private ClapaaaModel model;
    private ClapPresenter presenter;
    
    public ClapForumReportPresenter(Context Mcontext, ClapIForumReportAdd uiView) {
        super(Mcontext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // No fields are set on this post before it is sent.
        ClapPost.evaluation_app post = new ClapPost.evaluation_app();
        action = new ClapApiAction(mContext, "/forum/forum_report", post, this);
        ClapApiClient.sendPost(action);
    }

    public void submit(){
        // The reason counts as unchosen when it is empty or still contains the
        // clap_my_evalucation_choose prompt text. This check runs first, and the text check runs
        // only after it passes.
        if (TextUtils.isEmpty(uiView.getProblem()) || uiView.getProblem().contains(mContext.getString(R.string.clap_my_evalucation_choose))){
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_app_evaluation));
        }else if(TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_report_edit));
        }else {
            // The loading dialog opens only once both checks pass; apiRequestSuccess or
            // apiRequestFail closes it again.
            uiView.showLoadingDialog();
            ClapPost.forum post = new ClapPost.forum();
            post.title = uiView.getProblem();
            post.content = uiView.getEvaluation();
            // The comment and posting ids are read from the view and sent together with the reason
            // as title and the text as content.
            post.comment_id = uiView.getCommentId();
            post.posting_id = uiView.getPostingId();
            action = new ClapApiAction(mContext, "/forum/add_forum_report", post, this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String response, String requestType) {
        Logger.d(this.TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (requestType) {
            case "/forum/forum_report":
                if (model.getCode() == 0) {
                    ClapForumQuestion data = model.getBean(ClapForumQuestion.class);
                    if (data != null) {
                        // The view receives the nested data field of the parsed bean; if the bean
                        // is null, the view is left unchanged.
                        uiView.setData(data.data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/add_forum_report":
                if (model.getCode() == 0) {
                    // On success the server message is shown, or connection_success if it is
                    // empty, and then the view is finished.
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
        }
    }

    /**
     * A page equal to MIN_PAGE replaces mList and any other page appends to it; a null list
     * changes nothing.
     */
    public void spileData(ArrayList<com.zenralio.e_lap.clap.bean.ClapProductEvaluation> list) {
        if (list != null) {
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
        }
    }

    @Override
    public void apiRequestFail(String error, String requestType) {
        Logger.d(TAG, error);
        // Unlike the list presenters, no refresh state is ended here, since this view has none to
        // end.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
