/*
 * Loads one appointment's details and lets the user delete it or change its child. Each action is
 * a POST whose endpoint path also serves as the type that routes the reply in apiRequestSuccess.
 * Details go to the view through setData, while successful delete and change replies move on by
 * starting another activity from mContext. A failed request of any kind clears the loading dialog
 * and shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualAppiontmentData;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarMonthActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVirtualAppointmentDataPresenter extends ClapPresenter {

    private ClapIVirtualAppiontmentData uiView;
    private ClapaaaModel model;

    public ClapVirtualAppointmentDataPresenter(Context context, ClapIVirtualAppiontmentData view) {
        super(context,view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading(){
        // Details need both the appointment id and its type; delete and chaneg send the id alone.
        ClapPost.appointment obj = new ClapPost.appointment();
        obj.appointment_id = uiView.getID();
        obj.appointment_type  = uiView.getType();
        action = new ClapApiAction(mContext, "/appointment/appointment_info", obj,this);
        ClapApiClient.sendPost(action);
    }

    public void delete(){
        ClapPost.appointment obj = new ClapPost.appointment();
        obj.appointment_id = uiView.getID();
        action = new ClapApiAction(mContext, "/appointment/del_appointment", obj,this);
        ClapApiClient.sendPost(action);
    }

    /**
     * The server reply alone decides the outcome; code 0 opens the calendar month screen.
     */
    public void chaneg(){
        ClapPost.appointment obj = new ClapPost.appointment();
        obj.appointment_id = uiView.getID();
        action = new ClapApiAction(mContext, "/appointment/update_kid", obj,this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result,String type) {
            Logger.d(TAG, result);
            uiView.dismissLoadingDialog();
            uiView.dismissNoDataDialog();
            // Must run before getCode, getMsg or getBean, which read the response it stores.
            model.setResult(result);
            switch (type) {
                case "/appointment/appointment_info":
                    if (model.getCode() == 0) {
                        // Passed to the view without a null check.
                        ClapVirtualAppointment data = model.getBean(ClapVirtualAppointment.class);
                        uiView.setData(data);
                    } else {
                        // Falls back to connection_fails when the server message is empty.
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;

                case "/appointment/del_appointment":
                    if (model.getCode() == 0) {
                        // An empty server message shows this text instead of the failure text.
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? "删除成功" : model.getMsg());
                        // Goes to the hamburger home screen with a bare intent. This presenter
                        // does not finish the current screen.
                        Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;

                case "/appointment/update_kid":
                    if (model.getCode() == 0) {
                        // Opens the calendar month screen with a bare intent and no extras.
                        Intent intent = new Intent(mContext, ClapCalendarMonthActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                    break;

            }
    }

    @Override
    public void apiRequestFail(String result,String type) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();

        // Runs for every request type, unlike the per-path handling of successful replies.
        uiView.showNoDataDialog();
    }
}
