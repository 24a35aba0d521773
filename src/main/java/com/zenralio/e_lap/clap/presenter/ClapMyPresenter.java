/*
 * Loads teacher data keyed by the model's user id: loading() posts it as teacher_uniqid to
 * /teacher/my_teacher. A code-0 reply is parsed as ClapTeacherData, kept in the data field and
 * passed to the view. Success dismisses the loading and no-data dialogs and ends the refresh.
 * Failure closes the loading dialog and shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMyFragment;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyPresenter extends ClapPresenter {
    private ClapIMyFragment uiView;
    private ClapaaaModel model;
    /**
     * Overwritten by each code-0 /teacher/my_teacher reply, with null when that parse gives
     * nothing.
     */
    private ClapTeacherData data;

    public ClapMyPresenter(Context context, ClapIMyFragment ui) {
        super(context, ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Teacher req = new ClapPost.Teacher();
        // The model's uid is sent as the teacher id; no separate teacher id is read from the view.
        req.teacher_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/teacher/my_teacher", req, this);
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
            case "/teacher/my_teacher":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTeacherData.class);
                    // A null parse result leaves the view as it was and shows no toast.
                    if (data != null) {
                        uiView.setData(data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // A /user/register reply toasts connection_success on code 0, otherwise the message or
            // connection_fails.
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        // Failure does not call refreshComplete, unlike success.
        uiView.showNoDataDialog();
    }
}
