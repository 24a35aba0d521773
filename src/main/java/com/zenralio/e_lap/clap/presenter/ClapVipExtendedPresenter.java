/*
 * Sends a member-extension request and reports the outcome to the view. loading takes the teacher
 * id from the model, plus the member id, extension time, note text and paid flag from the view,
 * and posts them to /Lineuser/member_extend. On code 0 the view gets a toast and is told to finish
 * with a result. Any other code only shows a toast and leaves the screen open.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapVipExtended;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipExtendedPresenter extends ClapPresenter {

    private ClapVipExtended uiView;
    private ClapaaaModel model;

    public ClapVipExtendedPresenter(Context context, ClapVipExtended view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Vip obj = new ClapPost.Vip();
        obj.teacher_uniqid = model.getUid();
        obj.user_id = uiView.getVipID();
        obj.member_time = uiView.getVipTime();
        obj.content = uiView.getContent();
        obj.is_pay = uiView.getIsPay();
        action = new ClapApiAction(mContext, "/Lineuser/member_extend", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The reply must be stored before getCode and getMsg run, because both read what setResult
        // kept.
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/member_extend":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();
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
