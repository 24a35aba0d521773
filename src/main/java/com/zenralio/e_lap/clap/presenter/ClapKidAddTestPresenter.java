/*
 * Handles a kid's evaluation numbers and teacher appointments. loading fetches the kid's current
 * numbers, submitTestNumber posts new ones and submitTest books an appointment, and each reads the
 * kid and user ids from the view. All replies land in apiRequestSuccess, which switches on the
 * path. The case labels carry the same trailing space as the paths given to ClapApiAction, because
 * the switch compares strings exactly. A failure on any path shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.im.ClapParentsDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapKidAddNumber;
import com.zenralio.e_lap.clap.bean.ClapKidNumber;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

//添加测评
public class ClapKidAddTestPresenter extends ClapPresenter {

    private ClapKidAddNumber uiView;
    private ClapaaaModel model;

    public ClapKidAddTestPresenter(Context context, ClapKidAddNumber view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // Only the kid and user ids are sent, and the reply is shown through setData.
        ClapPost.KidTest obj = new ClapPost.KidTest();
        obj.kid_uniqid = uiView.getKidId();
        obj.user_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/user/binding_kid ", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void submitTestNumber() {
        // At least one of the two numbers is required. If both are empty, a toast appears and
        // nothing is sent; a filled test number with an empty guide number is posted with the
        // empty value.
        if (TextUtils.isEmpty(uiView.getTestNumber()) && TextUtils.isEmpty(uiView.getGuideNumber())) {
            ToastUtil.showToast(mContext, "至少填一项");
        } else {
            ClapPost.KidTest obj = new ClapPost.KidTest();
            obj.user_uniqid = uiView.getID();
            obj.kid_uniqid = uiView.getKidId();
            obj.evaluation_num = uiView.getTestNumber();
            obj.guidance_course_num = uiView.getGuideNumber();
            action = new ClapApiAction(mContext, "/user/add_binding_kid ", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    public void submitTest() {
        // Unlike submitTestNumber, no field is checked here, and the view's type, day, start time
        // and end time are sent as given.
        ClapPost.KidTest obj = new ClapPost.KidTest();
        obj.user_uniqid = uiView.getID();
        obj.kid_uniqid = uiView.getKidId();
        obj.appointment_type = uiView.getTestType();
        obj.appointment_time = uiView.getTimeDay();
        obj.start_time = uiView.getTimeStart();
        obj.end_time = uiView.getTimeEnd();
        action = new ClapApiAction(mContext, "/user/teacher_appointment ", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/binding_kid ":
                if (model.getCode() == 0) {

                    ClapKidNumber data = model.getBean(ClapKidNumber.class);
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/add_binding_kid ":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                    // A successful number update opens the parents data screen from this context,
                    // but this presenter does not finish its own view here.
                    Intent intent = new Intent(mContext, ClapParentsDataActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/teacher_appointment ":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                    // A booked appointment closes the screen after the success toast.
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);

        uiView.dismissLoadingDialog();
        // Failure leaves any earlier data in place and shows the no-data dialog, whatever the
        // path.
        uiView.showNoDataDialog();
    }
}
