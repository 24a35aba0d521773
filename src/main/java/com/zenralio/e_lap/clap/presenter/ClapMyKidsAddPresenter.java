/*
 * Drives the add-a-child screen: it validates the entered name and relation, shows a confirmation
 * dialog, posts the child's details, then uploads an avatar for the child id the server returns.
 * Both requests reply through apiRequestSuccess, which loads the reply into the shared model and
 * branches on the endpoint name. A successful add leads into sumbit_phone, so the view hears of
 * success only after the avatar upload succeeds, or at once when no photo path is set. selectDate
 * fills the birth date that the dialog shows and that is sent as birth_date.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidsAdd;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyKidsAddPresenter extends ClapPresenter {
    //视图
    private ClapIMyKidsAdd uiView;
    //数据
    private ClapaaaModel model;

    /**
     * Confirmation dialog, built on first use and then reused, so its click listeners are attached
     * only once.
     */
    private Dialog mDialo;

    public ClapMyKidsAddPresenter(Context mContext, ClapIMyKidsAdd v) {
        super(mContext, v);
        uiView = v;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();

        // Posts the uid to /code/get_mobile_code; apiRequestSuccess has no case for that name, so
        // its reply only dismisses the dialogs and is stored in the model.
        action = new ClapApiAction(mContext, "/code/get_mobile_code", obj, this);
        ClapApiClient.sendPost(action);
    }

    /*提交*/
    public void sumbit() {
        // The spinner stays up until apiRequestSuccess or apiRequestFail dismisses it.
        uiView.showLoadingDialog();

        ClapPost.kid obj = new ClapPost.kid();
        obj.user_uniqid = model.getUid();
        obj.nick_name = uiView.getName();
        obj.real_name = uiView.getRealName();
        obj.sex = uiView.getSex();
        // birth_date carries the dotted text that selectDate put into the view through setAge.
        obj.birth_date = uiView.getAge();
        obj.bring_up = uiView.getRelation();

        action = new ClapApiAction(mContext, "/kid/add_kid", obj, this);
        ClapApiClient.sendPost(action);
    }

    /*提交*/
    public void sumbit_phone(String kid_id) {
        // With no photo path the upload is skipped and success is reported straight away, so a
        // child without an avatar still finishes the flow.
        if (!TextUtils.isEmpty(uiView.getPhonePath())) {
            uiView.showLoadingDialog();

            // This action is built without a body object; the fields travel as form parameters
            // next to the file instead.
            action = new ClapApiAction(mContext, "/kid/modify_avatar", this);

            Map<String, String> paras = new HashMap<String, String>();
            paras.put("user_uniqid", model.getUid());
            paras.put("device_num", ClapMyApplication.getOnlyID());
            // kid is the id returned by /kid/add_kid.
            paras.put("kid", kid_id);
            ClapApiClient.postFileAsync(action, uiView.getPhonePath(), paras);
        } else {

            uiView.addKidSuccsee();
        }
    }

    public void initDialogBind() {
        // Name is checked before relation, so only the first missing field is toasted and no
        // dialog opens.
        if (TextUtils.isEmpty(uiView.getName())) {
            ToastUtil.showToast(mContext, "宝宝姓名不能为空");
        } else if (TextUtils.isEmpty(uiView.getRelation())) {
            ToastUtil.showToast(mContext, "带养关系不能为空");
        } else {

            // Only creation and listener wiring are guarded; the three labels below are rewritten
            // on every call, so a reused dialog shows the current input rather than what it showed
            // the first time.
            if (mDialo == null) {
                mDialo = new Dialog(mContext, R.style.dialog);
                mDialo.setContentView(R.layout.dialog_add_kid);
                /*控件*/
                TextView tvName, tvData, tvRelation, tvYes, tvNo;
                tvName = (TextView) mDialo.findViewById(R.id.tv_name);
                tvData = (TextView) mDialo.findViewById(R.id.tv_data);
                tvRelation = (TextView) mDialo.findViewById(R.id.tv_relation);
                tvYes = (TextView) mDialo.findViewById(R.id.tv_yes);
                tvNo = (TextView) mDialo.findViewById(R.id.tv_no);


                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submits before dismissing; the result of the request arrives in
                        // apiRequestSuccess.
                        sumbit();
                        mDialo.dismiss();
                    }
                });
                tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialo.dismiss();
                    }
                });
            }
            ((TextView) mDialo.findViewById(R.id.tv_name)).setText(uiView.getName());
            ((TextView) mDialo.findViewById(R.id.tv_data)).setText(uiView.getAge());
            ((TextView) mDialo.findViewById(R.id.tv_relation)).setText(uiView.getRelation());
            mDialo.show();
        }
    }

    /**
     * 请求回调
     *
     * @param serviceResult 服务器返回的字符串
     */
    @Override
    public void apiRequestSuccess(String serviceResult, String apiName) {
        Logger.d(TAG, serviceResult);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Must come before getCode, getMsg and getBean, which all read the stored reply.
        model.setResult(serviceResult);

        switch (apiName) {
            case "/kid/add_kid":
                if (model.getCode() == 0) {
                    ClapKid data = model.getBean(ClapKid.class);
                    // Starts the avatar upload with the new child's id; refreshHome then runs
                    // without waiting for the upload's reply.
                    sumbit_phone(data.kid);
                    refreshHome();
                } else {
                    // A code other than 0 shows the server message, or connection_fails when that
                    // message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/modify_avatar":
                if (model.getCode() == 0) {
                    uiView.addKidSuccsee();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void apiRequestFail(String serviceResult, String apiName) {
        Logger.d(TAG, serviceResult);
        uiView.dismissLoadingDialog();
        // Overwrites the inherited fallback text, so later empty-message errors in this presenter
        // also show it.
        connection_fails = "提交失败";
        ToastUtil.showToast(mContext, connection_fails);
    }

    public void selectDate() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                //月份从0开始
                String birthday = year + "." + (monthOfYear + 1) + "." + dayOfMonth;
                // The picker's month is zero-based, hence the +1 above: monthOfYear 2 with
                // dayOfMonth 5 gives the year followed by ".3.5", with no zero padding.
                uiView.setAge(birthday);
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePickerDialog.setCancelable(true);
        datePickerDialog.show();


    }
}
