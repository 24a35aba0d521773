/*
 * Month-view variant of the appointment calendar presenter. It posts a date and page to the
 * calendar arrangement endpoint, submits new appointments, and sorts the replies by endpoint path
 * in apiRequestSuccess. Unlike the list variant, its submit sends start and end times without
 * separate dates or remarks. A successful add is reported to the view through mFinishResult
 * instead of opening another screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapICalendar;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPageMonth;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapCalendarPresenterMonth extends ClapPresenter {
    private ClapICalendar uiView;
    private ClapaaaModel model;
    private int page = 0;

    public ClapCalendarPresenterMonth(Context context, ClapICalendar uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void refresh() {


    }

    /**
     * Same offset as the list presenter: a view page of 1002 is sent as page 2.
     */
    public void loadMore(int page) {
        // 页码以 1000 为起点
        this.page = page - 1000;
        loading();
    }

    @Override
    public void loading() {
        uiView.showLoadingDialog();
        ClapPost.calendar obj = new ClapPost.calendar();
        obj.date = uiView.getAppointmentTime();
        obj.page = page;
        // The capital A in this path is matched exactly by the case label in apiRequestSuccess;
        // changing one without the other leaves the reply without a branch.
        action = new ClapApiAction(mContext, "/Appointment/calendar_arrangement", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 提交
     */
    public void submit() {
        // Four fields are required here; they are checked in order and only the first empty one is
        // reported.
        if (TextUtils.isEmpty(uiView.getEvent())) {
            ToastUtil.showToast(mContext, "请选择事件类型");
        } else if (TextUtils.isEmpty(uiView.getAdds())) {
            ToastUtil.showToast(mContext, "请选择地点");
        }  else if (TextUtils.isEmpty(uiView.getStart_time())) {
            ToastUtil.showToast(mContext, "请选择开始时间");
        } else if (TextUtils.isEmpty(uiView.getEnd_time())) {
            ToastUtil.showToast(mContext, "请选择结束时间");
        } else {
            uiView.showLoadingDialog();
            ClapPost.calendar obj = new ClapPost.calendar();
            obj.kid_uniqid = uiView.getKid_uniqid();
            obj.appointment_id = uiView.getAppointmentId();
            obj.event = uiView.getEvent();
            obj.event_name = uiView.getEvent_name();
            obj.adds = uiView.getAdds();
            obj.adds_name = uiView.getAdds_name();
            obj.appointment_time = uiView.getAppointment_time();
            // Times are sent exactly as the view returns them, with no date prefix.
            obj.start_time = uiView.getStart_time();
            obj.end_time = uiView.getEnd_time();
            action = new ClapApiAction(mContext,  "/appointment/add_appointment", obj, this);
            ClapApiClient.sendPost(action);

        }
    }

    @Override
    public void apiRequestSuccess(String response, String api) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (api) {
            // 列表
            case "/Appointment/calendar_arrangement":
                if (model.getCode() == 0) {
                    // The month reply is parsed into ClapCalendarPageMonth, not the page type the
                    // list presenter uses.
                    ClapCalendarPageMonth data = model.getBean(ClapCalendarPageMonth.class);
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // 提交
            case "/appointment/add_appointment":
                if (model.getCode() == 0) {
                    // The view decides what to do after a successful add.
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String api) {
        Logger.d(TAG, response);
        // Failure handling is the same for both endpoints: the loading dialog is swapped for the
        // no-data dialog.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }


}
