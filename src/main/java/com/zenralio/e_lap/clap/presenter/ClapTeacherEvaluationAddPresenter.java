/*
 * Submits a review of a teacher and reports the server's answer. loading() builds the request from
 * the signed-in user id in the model and the teacher id, comment text and star value from the
 * view. It checks the rating first, then the comment, and posts to the add-comment path only when
 * both are non-empty. The reply comes back to apiRequestSuccess or apiRequestFail through the
 * presenter passed to ClapApiAction, and both close the view's dialogs before anything else.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapTeacherEvaluationAddPresenter extends ClapPresenter {
    private ClapPresenter presenter;
    private ClapIProductEvaluationAdd uiView;
    private ArrayList<ClapProductEvaluation> mList;
    private ClapaaaModel model;

    public ClapTeacherEvaluationAddPresenter(Context context, ClapIProductEvaluationAdd view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The request body is filled before validation, so it is built even when a toast stops the
        // submission; reason is always sent as an empty string.
        ClapPost.evaluation_teacher one = new ClapPost.evaluation_teacher();
        one.user_uniqid = model.getUid();
        one.teacher_uniqid = uiView.getID();
        one.comment = uiView.getEvaluation();
        one.star = uiView.getRating();
        one.reason = "";
        // Rating is checked before the comment, so with both empty only the rating prompt appears.
        if (TextUtils.isEmpty(uiView.getRating())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_rating));
        } else if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_edit));
        } else {
            action = new ClapApiAction(mContext, "/user/add_teacher_comment", one, this);
            ClapApiClient.sendPost(action);
        }
    }


    @Override
    public void apiRequestSuccess(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The reply is stored in the model before the switch, so getCode and getMsg below refer to
        // this response.
        model.setResult(responseObject);
        switch (requestMsg) {
            case "/user/add_teacher_comment":
                // Code 0 is success, and only then does the view close with a result. In both
                // branches the server message is toasted, falling back to connection_success or
                // connection_fails when empty.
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
     * 数据解析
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
    public void apiRequestFail(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failed request shows the no-data dialog but no toast.
        uiView.showNoDataDialog();
    }
}
