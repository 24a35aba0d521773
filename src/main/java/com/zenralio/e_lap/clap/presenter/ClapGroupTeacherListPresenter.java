/*
 * Loads teachers for a ClapIPublicList view from one of two endpoints: loading() requests
 * /teacher/teacher_list and getTeacherAll() requests /teacher/teacher_list_all. Both replies go
 * through one branch in apiRequestSuccess, which parses a ClapTeacherListGroup and hands its
 * teacher_list to setAdapter. Each call replaces the inherited action before sending.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherListGroup;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapGroupTeacherListPresenter extends ClapPresenter {

    private ClapIPublicList uiView;
    private ClapPrentsModel model;
    /**
     * Package-private holder of the last parsed reply, reassigned on every successful teacher list
     * response.
     */
    ClapTeacherListGroup data;

    public ClapGroupTeacherListPresenter(Context Mcontext, ClapIPublicList uiView) {
        super(Mcontext, uiView);
        this.uiView = uiView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Presents post = new ClapPost.Presents();
        action = new ClapApiAction(mContext, "/teacher/teacher_list", post, this);
        ClapApiClient.sendPost(action);
    }

    public void getTeacherAll() {
        ClapPost.Presents post = new ClapPost.Presents();
        action = new ClapApiAction(mContext, "/teacher/teacher_list_all", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String requestType) {
        Logger.d(this.TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (requestType) {
            case "/teacher/teacher_list":
            // Both paths fall through to the same handling, so the view gets no sign of which list
            // arrived.
            case "/teacher/teacher_list_all":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTeacherListGroup.class);
                    // setAdapter is called only when the bean and its teacher_list are both
                    // present; otherwise the view keeps what it had.
                    if (data != null&&data.teacher_list != null) {
                        uiView.setAdapter(data.teacher_list);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String error, String requestType) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        // A failure shows the no-data dialog and leaves the adapter unchanged.
        uiView.showNoDataDialog();
    }

}
