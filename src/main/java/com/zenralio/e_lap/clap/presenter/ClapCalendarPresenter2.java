/*
 * Drives an appointment calendar screen. It posts a date and page number to fetch a page of
 * appointments, and it validates and posts a new appointment; both replies return to
 * apiRequestSuccess, keyed by endpoint path. Every request goes out through ClapApiClient with
 * this presenter as the callback, and each reply is parsed into the shared ClapaaaModel before the
 * view is updated. loadMore writes the page field and loading reads it, so any page other than
 * zero needs loadMore first. The inner callback class gives the same list handling for requests
 * made through the okhttp utils Callback API.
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
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import tormevex.utils.FastJSONHelper;
import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapCalendarPresenter2 extends ClapPresenter {
    private ClapICalendar uiView;
    private ClapaaaModel model;
    /**
     * Zero-based page number sent with the list request; only loadMore changes it.
     */
    private int page = 0;
    private Dialog mDialoSure;
    private TextView tv_bottom;

    public ClapCalendarPresenter2(Context context, ClapICalendar uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void refresh() {


    }

    /**
     * Shifts the view's page index down by 1000, so 1000 becomes page 0 and 1003 becomes page 3,
     * then fetches that page.
     */
    public void loadMore(int page) {
        // 页码以 1000 为起点
        this.page = page - 1000;
        loading();
    }

    @Override
    public void loading() {
        uiView.showLoadingDialog();
        // The list request carries only the selected date from the view and the current page.
        ClapPost.calendar obj = new ClapPost.calendar();
        obj.date = uiView.getAppointmentTime();
        obj.page = page;
        // This endpoint path is also the key apiRequestSuccess switches on, so the two strings
        // must match exactly.
        action = new ClapApiAction(mContext,  "/appointment/appointment_page", obj, this);
        ClapApiClient.sendPost(action);
        FastJSONHelper.serialize(action.getParas());
    }

    /**
     * 提交
     */
    public void submit() {
        // Fields are checked in this order and only the first empty one is reported; nothing is
        // sent until all six are filled.
        if (TextUtils.isEmpty(uiView.getEvent())) {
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
            obj.remarks = uiView.getContent();
            obj.appointment_id = uiView.getAppointmentId();
            obj.event = uiView.getEvent();
            obj.event_name = uiView.getEvent_name();
            obj.adds = uiView.getAdds();
            obj.adds_name = uiView.getAdds_name();
            obj.appointment_time = uiView.getAppointment_time();
            // Date and time are picked separately and sent joined by one space, so a start date D
            // and start time T are sent as "D T"; the end value is built the same way.
            obj.start_time = uiView.getStart_date() + " " + uiView.getStart_time();
            obj.end_time = uiView.getEnd_date() + " " + uiView.getEnd_time();
            action = new ClapApiAction(mContext,  "/appointment/add_appointment", obj, this);
            ClapApiClient.sendPost(action);

        }
    }

    @Override
    public void apiRequestSuccess(String response, String api) {
        Logger.d(TAG, response);
        // Both dialogs close before parsing, so the loading indicator never stays up, whatever
        // code the server returns.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The model holds the last parsed reply; getCode, getMsg and getBean below all read from
        // it.
        model.setResult(response);
        switch (api) {
            // 列表
            case "/appointment/appointment_page":
                // Code 0 means success; any other code shows the server message, or the
                // connection_fails text when that message is empty.
                if (model.getCode() == 0) {
                    ClapCalendarPage data = model.getBean(ClapCalendarPage.class);
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // 提交
            case "/appointment/add_appointment":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());

                    // After a successful add, the app opens ClapHamburgerActivity rather than
                    // finishing this screen.
                    Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                    mContext.startActivity(intent);

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }


    @Override
    public void apiRequestFail(String response, String api) {
        // A transport failure leaves nothing to show, so the no-data dialog replaces the loading
        // one.
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    /**
     * parseNetworkResponse turns the reply into its body text, and onResponse then applies it
     * exactly as the appointment_page branch of apiRequestSuccess does.
     */
    public class MyStringCallback extends Callback {
        @Override
        public void onError(Request request, Exception e) {
            uiView.dismissLoadingDialog();
            uiView.showNoDataDialog();
        }

        @Override
        public void onResponse(Object response) {
            uiView.dismissLoadingDialog();
            uiView.dismissNoDataDialog();
            // The cast holds because parseNetworkResponse returns the body as a String.
            model.setResult((String) response);
            if (model.getCode() == 0) {
                ClapCalendarPage data = model.getBean(ClapCalendarPage.class);
                uiView.setData(data);
            } else {
                ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
            }
        }

        @Override
        public Object parseNetworkResponse(Response response) throws IOException {
            // The body can be read only once. This runs off the main thread, so the text goes to
            // onResponse, which runs on it.
            return response.body().string();
        }
    }

    /**
     * 预约成功对话框
     */
    private void showDialog() {
        // The dialog and its button view are built on the first call and reused on later calls.
        if (mDialoSure == null) {
            mDialoSure = new Dialog(mContext, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_appointment_success);
            tv_bottom = (TextView) mDialoSure.findViewById(R.id.tv_bottom);
        }
        // Because the dialog cannot be cancelled, tapping this button is the only way out, and it
        // opens ClapHamburgerActivity.
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ClapHamburgerActivity.class);
                mContext.startActivity(intent);
            }
        });
        mDialoSure.setCanceledOnTouchOutside(false);
        mDialoSure.setCancelable(false);
        mDialoSure.show();
    }
}
