/*
 * Submits a membership renewal. loading takes the teacher id from the model, plus the member id,
 * renewal time and the package, lesson, dating and evaluation counts from the view, and posts them
 * to /Lineuser/member_renewal. On code 0 the success callback shows the server message, or the
 * generic success text when that message is empty, then tells the view to finish with a result.
 * Any other code only shows a toast. A transport failure replaces the loading dialog with the
 * no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapVipRenewal;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/*
 *  renewal 续费
 * */
public class ClapVipRenewalPresenter extends ClapPresenter {
    private ClapVipRenewal uiView;
    private ClapaaaModel model;

    public ClapVipRenewalPresenter(Context context, ClapVipRenewal view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Vip obj = new ClapPost.Vip();
        // Each call builds a new request body, so every value is read from the view at send time
        // rather than cached.
        obj.teacher_uniqid = model.getUid();
        obj.user_id = uiView.getVipID();
        obj.member_time = uiView.getVipTime();
        obj.member_product = uiView.getPackageNumber();
        obj.member_lesson = uiView.getLessonNumber();
        obj.member_dating = uiView.getDatingNumber();
        obj.member_evaluation = uiView.getERANumber();
        action = new ClapApiAction(mContext, "/Lineuser/member_renewal", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/member_renewal":// 续费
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
