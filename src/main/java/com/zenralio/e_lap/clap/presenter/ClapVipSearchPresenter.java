/*
 * Backs a screen that looks someone up by mobile number and then binds them to a kid. loading
 * posts the search text to /teacher/select_teacher, and on code 0 the parsed teacher entry goes to
 * the view. bind posts the current user id from the model, the id the view returns from
 * getSearchId, the kid id, the mobile and the chosen relationship to /kid/invite_binding_user. On
 * code 0 the view finishes; otherwise a toast shows the server message.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchKid;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 搜索 Presenter
 */

public class ClapVipSearchPresenter extends ClapPresenter {
    private ClapISearchKid uiView;
    private ClapaaaModel model;

    public ClapVipSearchPresenter(Context context, ClapISearchKid view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.kid obj = new ClapPost.kid();
        obj.mobile = uiView.getSearch();
        action = new ClapApiAction(mContext, "/teacher/select_teacher", obj, this);
        ClapApiClient.sendPost(action);
    }

    //邀绑 绑定
    public void bind() {
        // bind opens the loading dialog itself, and both callbacks close it again.
        uiView.showLoadingDialog();
        ClapPost.kid obj = new ClapPost.kid();
        obj.user_uniqid = model.getUid();
        obj.binding_user_uniqid = uiView.getSearchId();
        // The kid comes from the view's getID, while the person found by the search comes from
        // getSearchId on the line above.
        obj.kid = uiView.getID();
        obj.mobile = uiView.getSearch();
        obj.slaver_relationship = uiView.getRelation();
        action = new ClapApiAction(mContext, "/kid/invite_binding_user", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/select_teacher":// 搜索老师
                if (model.getCode() == 0) {
                    ClapTeacherData data = model.getBean(ClapTeacherData.class);
                    uiView.setData(data.teacher);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            // Both paths share one branch: code 0 finishes the view, and any other code toasts the
            // server message, or the generic failure text when it is empty.
            case "/kid/invite_binding":// 邀绑
            case "/kid/invite_binding_user":// 绑定
                if (model.getCode() == 0) {
                    uiView.mFinish();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
