/*
 * Drives an appointment detail screen. loading() asks the server for one appointment by the view's
 * id and type, submit() validates the view's fields and posts a new appointment, and delete()
 * posts its removal along with a reason. Each request goes through ClapApiClient.sendPost with
 * this presenter as callback, and apiRequestSuccess picks its handling by request path after
 * storing the reply in the shared model. Successful add and delete calls show a toast and then
 * open ClapHamburgerActivity. A nested OkHttp callback class handles calendar page replies
 * received through that library.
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
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.io.IOException;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapCalendarPresenter extends ClapPresenter {

    private ClapICalendar uiView;
    private com.zenralio.e_lap.clap.model.ClapaaaModel model;
    /**
     * Set by loadMore. loading() in this class sends the appointment id and type, not this page.
     */
    private int page=0;
    private Dialog mDialoSure;
    private TextView tv_bottom;
    public ClapCalendarPresenter(Context context, ClapICalendar view) {
        super(context, view);
        this.uiView = view;
        model=new com.zenralio.e_lap.clap.model.ClapaaaModel(mContext);
    }

    @Override
    public void refresh() {

    }

    /**
     * Subtracts 1000 from the index before calling loading(), so an index of 1002 stores page 2.
     */
    public void loadMore(int index) {
        this.page=index-1000;
        loading();
    }

    @Override
    public void loading() {
        // The reply is handled under appointment_info, which passes the parsed
        // ClapVirtualAppointment to setAppointmentData.
        ClapPost.appointment obj = new ClapPost.appointment();
        obj.appointment_id = uiView.getAppointmentId();
        obj.appointment_type = uiView.getAppointmentType();
        action = new ClapApiAction(mContext, "/appointment/appointment_info", obj, ClapCalendarPresenter.this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Requires a child, an event type and a place as well as both dates and both times, checked in
     * that order. The first one that is null or empty gets a prompt and nothing is sent. Only
     * after every check passes does the loading dialog appear.
     */
    public void submit() {
        if (TextUtils.isEmpty(uiView.getKidName())) {
            ToastUtil.showToast(mContext, "请选择宝宝");
        } else if (TextUtils.isEmpty(uiView.getEvent())) {
            ToastUtil.showToast(mContext, "请选择事件类型");
        } else if (TextUtils.isEmpty(uiView.getAdds())) {
            ToastUtil.showToast(mContext, "请选择地点");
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
            obj.appointment_id = uiView.getAppointmentId();
            obj.appointment_type = uiView.getAppointmentType();
            obj.event = uiView.getEvent();
            obj.event_name = uiView.getEvent_name();
            obj.adds = uiView.getAdds();
            obj.adds_name = uiView.getAdds_name();
            obj.appointment_time = uiView.getAppointment_time();
            // The date and time are joined with one space, so the server gets one start value and
            // one end value.
            obj.start_time = uiView.getStart_date() + " " + uiView.getStart_time();
            obj.end_time =uiView.getEnd_date() + " " + uiView.getEnd_time();
            action = new ClapApiAction(mContext, "/appointment/add_appointment", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    public void delete() {
        // A reason must be chosen before anything is sent. The free text from getContent is not
        // checked.
        if (TextUtils.isEmpty(uiView.getReason())) {
            ToastUtil.showToast(mContext, "请选择原因");
        } else {
            ClapPost.appointment obj = new ClapPost.appointment();
            obj.appointment_id = uiView.getAppointmentId();
            // Reason and free text are joined with a bar. For example, reason "R" with text "late"
            // gives "R|late", and an empty text gives "R|".
            obj.reason = uiView.getReason() + "|" + uiView.getContent();
            action = new ClapApiAction(mContext, "/appointment/del_appointment", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String responseObject,String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url){
            // Fills the detail view from one appointment, which is a different setter from the
            // page case below.
            case "/appointment/appointment_info":
                if (model.getCode()==0) {
                    ClapVirtualAppointment data=model.getBean(ClapVirtualAppointment.class);
                    uiView.setAppointmentData(data);
                }else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/appointment/appointment_page":
                if (model.getCode()==0) {
                    // Page replies become a ClapCalendarPage for setData, the same handling the
                    // nested callback uses.
                    ClapCalendarPage data=model.getBean(ClapCalendarPage.class);
                    uiView.setData(data);
                }else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/appointment/add_appointment":
                if (model.getCode()==0) {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_success:model.getMsg());
                    // Only the add path calls refreshHome; the delete path goes straight to
                    // ClapHamburgerActivity.
                    refreshHome();
                    Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/appointment/del_appointment":
                if (model.getCode()==0) {
                    // An empty server message falls back to a fixed deletion-success text instead
                    // of connection_success.
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty()?"删除成功":model.getMsg());
                    mContext.startActivity(new Intent(mContext, ClapHamburgerActivity.class));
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

            // string() consumes the body, so it cannot be read again. This runs off the main
            // thread, so the text goes to onResponse, which runs on it.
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
     * Builds the success dialog once and reuses it. tv_bottom is found only when the dialog is
     * created, while its listener that opens ClapHamburgerActivity is set again on every call.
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
