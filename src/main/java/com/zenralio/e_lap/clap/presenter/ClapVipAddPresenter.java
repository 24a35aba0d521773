/*
 * Fetches the member types for the current teacher and creates a new member from the form.
 * loading() posts the teacher id to /Lineuser/user_type and passes the parsed ClapVipType to the
 * view. submit() copies every form field from the view into a Vip request and posts it to
 * /Lineuser/add_user. On a successful add, the server message or connection_success is shown and
 * the view is finished with result code 0 and an empty Intent. A failed request of either kind
 * shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.clap.aview.interf.ClapVipAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapVipType;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipAddPresenter extends ClapPresenter {
    private ClapVipAdd uiView;
    private ClapaaaModel model;

    public ClapVipAddPresenter(Context context, ClapVipAdd view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // The teacher id comes from the model, so the types returned belong to the stored user.
        obj.teacher_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/Lineuser/user_type", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * No field is checked here; empty input reaches the server, and a non-zero code comes back as
     * a toast.
     */
    public void submit() {
        ClapPost.Vip obj = new ClapPost.Vip();
        obj.teacher_uniqid = model.getUid();
        // The view's VIP id becomes member_number, and the three time getters fill member_time,
        // member_start_time and member_end_time in that order.
        obj.member_number = uiView.getVipID();
        obj.member_name = uiView.getUserName();//会员名称
        obj.member_kid_name = uiView.getChildeName();
        obj.mobile = uiView.getVipPhone();
        obj.birth_date = uiView.getChildBirth();
        obj.member_time = uiView.getVipTime();
        obj.member_start_time = uiView.getVipStart();
        obj.member_end_time = uiView.getVipStop();
        // The four counters map as package to member_receive_product, lesson to member_lesson,
        // dating to member_dating and ERA to member_evaluation.
        obj.member_receive_product = uiView.getPackageNumber();
        obj.member_lesson = uiView.getLessonNumber();
        obj.member_dating = uiView.getDatingNumber();
        obj.member_evaluation = uiView.getERANumber();
        obj.sex = uiView.getSex();
        obj.member_type = uiView.getVipType();
        obj.member_source = uiView.getVipSource();
        action = new ClapApiAction(mContext, "/Lineuser/add_user", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/user_type":
                if (model.getCode() == 0) {
                    ClapVipType data = model.getBean(ClapVipType.class);
                    uiView.setData(data);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/Lineuser/add_user":
                if (model.getCode() == 0) {
                        ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_success:model.getMsg());
                        // The list that asked reads the result's Intent.
                        uiView.mFinishResult(0, new Intent());
                }else {
                    // On failure the form stays open, so the user can correct fields and submit
                    // again.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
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
