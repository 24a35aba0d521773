/*
 * Shows a teacher's details and handles purchase and trial responses on top of ClapPayPresenter.
 * loading() requests the info for the view's id; the parsed ClapTeacherData is kept in data and
 * shown. A /teacher/buy response passes the order info to pay(), and a /teacher/try_on response
 * copies the returned time into data.teacher and calls success. success saves the id in SP, stores
 * the teacher as a ClapWYUser and opens the purchase-success screen, so the info response must
 * arrive before a trial response is handled.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherBuySuccessActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 老师详情
 */
public class ClapTeacherDataPresenter extends ClapPayPresenter {

    /**
     * VIEW层的接口类对象
     */
    private ClapITeacherData uiView;
    /**
     * 数据模型
     */
    private ClapRegisterModel model;

    /**
     * Set by the info response and read by the trial case and success.
     */
    private ClapTeacherData data;

    public ClapTeacherDataPresenter(Context mContext, ClapITeacherData uiView) {
        // The view is cast for the parent; a view that does not also implement ClapIWaitOrder
        // throws ClassCastException here.
        super(mContext, (ClapIWaitOrder) uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.Teacher req = new ClapPost.Teacher();
        req.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/teacher_info", req, this);
        ClapApiClient.sendPost(action);

    }

    /**
     * 接口请求成功反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/teacher/teacher_info"://接口:获取老师信息

                if (model.getCode() == 0) {
                    // Each info response replaces data.
                    data = model.getBean(ClapTeacherData.class);
                    if (null != data) {
                        uiView.setData(data);
                    }
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case "/teacher/buy"://接口:正式购买
                if (model.getCode() == 0) {
                    ClapOrderPayInfo info = model.getBean(ClapOrderPayInfo.class);
                    if (null != info) {
                        // A null bean means no payment and no toast.
                        pay(info);
                    }
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case "/teacher/try_on"://接口:试用

                if (model.getCode() == 0) {
                    ClapTeacher clapTeacher = model.getBean(ClapTeacher.class);
                    // Only the time field changes; the rest of data.teacher comes from the info
                    // response.
                    data.teacher.time=clapTeacher.time;
                    success(true);

                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
        }
    }

    /**
     * bt is not read here; every call does the same work.
     */
    @Override
    public void success(boolean bt) {
        // Key "to_uniqid_t" holds the view's teacher id.
        SP.saveUserInfo(mContext, "to_uniqid_t", uiView.getID());
        ClapWYUser user = new ClapWYUser();
        // The account is the teacher's uniqid, with real_name as name and icon as avatar.
        user.setAccount(data.teacher.teacher_uniqid);
        user.setName(data.teacher.real_name);
        user.setAvatar(data.teacher.icon);
        model.SaveWYUser(user);

        Intent intent = new Intent(mContext, ClapTeacherBuySuccessActivity.class);
        // Passed as an extra, so ClapTeacher has to be Serializable or Parcelable.
        intent.putExtra("teacher", data.teacher);
        mContext.startActivity(intent);
    }

    /**
     * 接口请求失败反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // Failure shows the no-data dialog whichever request failed.
        uiView.showNoDataDialog();
    }
}
