/*
 * Looks up a teacher by the text typed into the view and sends a binding invitation. loading()
 * posts the search text as mobile to select_teacher, and a code-0 reply hands the parsed teacher
 * to the view. bind() posts the signed-in user, the id from getSearchId, the kid id from the view
 * and the search text, and a code-0 reply closes the screen. Both requests share one success
 * callback that branches on the request path.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearch;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapTeacherSearchPresenter extends ClapPresenter {
    private ClapISearch uiView;
    private ClapaaaModel model;

    public ClapTeacherSearchPresenter(Context context, ClapISearch view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.kid one = new ClapPost.kid();
        // loading() does not open the loading dialog, while bind() does; the callbacks dismiss it
        // in both cases.
        one.mobile = uiView.getSearch();
        action = new ClapApiAction(mContext, "/teacher/select_teacher", one, this);
        ClapApiClient.sendPost(action);
    }

    //绑定
    public void bind() {
        uiView.showLoadingDialog();
        ClapPost.kid one = new ClapPost.kid();
        // The signed-in id from the model is the inviting user, and getSearchId supplies the user
        // being invited.
        one.user_uniqid = model.getUid();
        one.binding_user_uniqid = uiView.getSearchId();
        one.kid = uiView.getID();
        one.mobile = uiView.getSearch();
        one.slaver_relationship = uiView.getSearch();
        action = new ClapApiAction(mContext, "/kid/invite_binding_user", one, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (requestMsg) {
            case "/teacher/select_teacher"://列表
                if (model.getCode() == 0) {
                    ClapTeacherData data = model.getBean(ClapTeacherData.class);
                    uiView.setData(data.teacher);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
            // Both invitation paths share one branch: code 0 closes the view, and any other code
            // shows the server message or connection_fails.
            case "/kid/invite_binding"://绑定孩子
            case "/kid/invite_binding_user"://绑定老师
                if (model.getCode() == 0) {
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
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
