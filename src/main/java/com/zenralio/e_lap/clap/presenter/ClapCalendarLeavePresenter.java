/*
 * Drives an appointment calendar screen. loading() fetches one page of appointments for the view's
 * date, submit() validates the view's fields and posts a new appointment, and delete() posts
 * removal of the view's current appointment. Each request goes through ClapApiClient.sendPost with
 * this presenter as callback, and apiRequestSuccess picks its handling by request path after
 * storing the reply in the shared model. The page field is set by loadMore and reused by later
 * loading calls. A nested OkHttp callback class repeats the page handling for replies received
 * through that library.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendar;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPage;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.io.IOException;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapCalendarLeavePresenter extends ClapPresenter {

    private ClapICalendar uiView;
    private com.zenralio.e_lap.clap.model.ClapaaaModel model;
    /**
     * Page number sent by loading(). It starts at 0 and keeps the value from the last loadMore
     * call.
     */
    private int page=0;
    private Dialog mDialoSure;
    private TextView tv_bottom;
    public ClapCalendarLeavePresenter(Context context, ClapICalendar view) {
        super(context, view);
        this.uiView = view;
        model=new com.zenralio.e_lap.clap.model.ClapaaaModel(mContext);
    }

    @Override
    public void refresh() {

    }

    /**
     * Turns a list index into a page number by subtracting 1000 and then reloads. For example,
     * 1000 gives page 0, 1003 gives 3 and 999 gives -1.
     */
    public void loadMore(int index) {
        this.page=index-1000;
        loading();
    }

    @Override
    public void loading() {
        uiView.showLoadingDialog();
        // The body carries the view's current appointment date and the stored page, and the reply
        // is read under the appointment_page case below.
        ClapPost.calendar obj = new ClapPost.calendar();
        obj.date =uiView.getAppointmentTime();
        obj.page = this.page;
        action = new ClapApiAction(mContext, "/appointment/appointment_page", obj, this);
        ClapApiClient.sendPost(action);
        FastJSONHelper.serialize((action.getParas()));

    }

    /**
     * Checks the required fields in a fixed order and stops at the first one that is null or
     * empty, showing a prompt for it and sending nothing. The loading dialog appears only once
     * every check passes.
     */
    public void submit() {
        if (TextUtils.isEmpty(uiView.getEvent())) {
            ToastUtil.showToast(mContext, "请选择事件类型");
        } else if (TextUtils.isEmpty(uiView.getStart_date())) {
            ToastUtil.showToast(mContext, "请选择开始日期");
        } else if (TextUtils.isEmpty(uiView.getEnd_date())) {
            ToastUtil.showToast(mContext, "请选择结束日期");
        } else if (TextUtils.isEmpty(uiView.getStart_time())) {
            ToastUtil.showToast(mContext, "请选择开始时间");
        } else if (TextUtils.isEmpty(uiView.getEnd_time())) {
            ToastUtil.showToast(mContext, "请选择结束时间");
        } else {
            uiView.showLoadingDialog();
            ClapPost.calendar obj = new ClapPost.calendar();
            obj.kid_uniqid = uiView.getKid_uniqid();
            obj.user_uniqid = uiView.getUserUniqid();
            obj.remarks = uiView.getContent();
            obj.appointment_id = uiView.getAppointmentId();
            obj.appointment_type = uiView.getAppointmentType();
            obj.event = uiView.getEvent();
            obj.event_name = uiView.getEvent_name();
            obj.adds = uiView.getAdds();
            obj.adds_name = uiView.getAdds_name();
            obj.appointment_time = uiView.getAppointment_time();
            // A date and a time are joined with one space into a single value, so the server gets
            // one start stamp and one end stamp rather than four fields.
            obj.start_time = uiView.getStart_date() + " " + uiView.getStart_time();
            obj.end_time =uiView.getEnd_date() + " " + uiView.getEnd_time();
            action = new ClapApiAction(mContext, "/appointment/add_appointment", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    /**
     * Posts removal of the view's current appointment without checking any field first. The result
     * is handled under the del_appointment case.
     */
    public void delete() {
        ClapPost.appointment obj = new ClapPost.appointment();
        obj.appointment_id = uiView.getAppointmentId();
        action = new ClapApiAction(mContext, "/appointment/del_appointment", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject,String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        // The path fixed when the action was built decides how the reply is read, so each endpoint
        // this presenter calls needs its own case here.
        switch (url){
            case "/appointment/appointment_page":
                if (model.getCode()==0) {
                    ClapCalendarPage data=model.getBean(ClapCalendarPage.class);
                    uiView.setData(data);
                }else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/appointment/add_appointment":
                // On success the toast falls back to connection_success when the server message is
                // empty, and the user is then sent to ClapHamburgerActivity.
                if (model.getCode()==0) {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_success:model.getMsg());
                    Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/appointment/del_appointment":
                if (model.getCode()==0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? "删除成功" : model.getMsg());
                    Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            default:break;
        }

    }


    /**
     * Callback for the OkHttp utility library. It reads the body as text and then updates the same
     * model and view as the appointment_page case.
     */
    public class MyStringCallback extends com.zhy.http.okhttp.callback.Callback {

        @Override
        public Object parseNetworkResponse(Response response) throws IOException {

            // string() consumes the response body, so it can be read only once. This runs off the
            // main thread, so the text goes to onResponse, which runs on it.
            return response.body().string();
        }

        @Override
        public void onError(Request request, Exception e) {
            uiView.dismissLoadingDialog();
            uiView.showNoDataDialog();
        }

        @Override
        public void onResponse(Object response) {
            uiView.dismissLoadingDialog();
            uiView.dismissNoDataDialog();
            // The cast holds because parseNetworkResponse above returns the body as a String.
            model.setResult((String) response);
                if (model.getCode()==0) {
                    ClapCalendarPage data=model.getBean(ClapCalendarPage.class);
                    uiView.setData(data);
                }else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
        }
    }

    /**
     * A failed request on any path ends in the no-data dialog, and the reply text is only logged.
     */
    @Override
    public void apiRequestFail(String responseObject,String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
    /**
     * Builds the success dialog once and reuses it. tv_bottom is looked up only when the dialog is
     * created, while its click listener, which opens ClapHamburgerActivity, is set again on every
     * call.
     */
    private void showDialog() {
        if (mDialoSure == null) {
            mDialoSure = new Dialog(mContext, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_appointment_success);
            tv_bottom = (TextView) mDialoSure.findViewById(R.id.tv_bottom);
        }
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                mContext.startActivity(intent);

            }
        });
        // With back presses and outside taps disabled, the dialog stays up until code dismisses
        // it.
        mDialoSure.setCanceledOnTouchOutside(false);
        mDialoSure.setCancelable(false);
        mDialoSure.show();
    }
}
