/*
 * Reads and edits remarks for either a kid or a parent, using the id the view returns. loading
 * fetches the kid's remark history and init2 the parent's; submit adds a kid remark and
 * submitParent changes a parent remark. Both history replies fill the same adapter, and both write
 * replies refresh contacts and open ClapParentsDataActivity. Each path string, trailing space
 * included, is also a case label in apiRequestSuccess, so a request path and its label must be
 * changed together.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.im.ClapParentsDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapRemarksData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 备注 修改
 */
public class ClapChangeRemarkPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapChangeRemarkPresenter(Context context, ClapIPublicList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {
        ClapPost.appointment obj = new ClapPost.appointment();
        // Kid history is keyed by the view's id, sent in the kid field.
        obj.kid = uiView.getID();
        action = new ClapApiAction(mContext,  "/user/kid_remarks_history ", obj, this);
        ClapApiClient.sendPost(action);
    }

    // 家长
    public void init2() {
        // Unlike loading, this sets the inherited refresh flag and shows the loading dialog
        // through the inherited baseView.
        isRefresh = true;
        baseView.showLoadingDialog();
        ClapPost.appointment obj = new ClapPost.appointment();
        // The same view id is sent here as user_uniqid, so the view must return a parent's user id
        // when this path is used.
        obj.user_uniqid = uiView.getID();
        action = new ClapApiAction(mContext,  "/user/user_remark_history ", obj, this);
        ClapApiClient.sendPost(action);
    }


    /**
     * 幼儿园  修改备注
     * @param mRemark
     */
    public void submit(String mRemark) {
        // An empty or null remark only shows a toast; nothing is sent.
        if (TextUtils.isEmpty(mRemark)) {
            ToastUtil.showToast(mContext, "请填写备注");
        } else {
            ClapPost.appointment obj = new ClapPost.appointment();
            // Kid remarks go in the remarks field, while the parent path below uses remark.
            obj.kid = uiView.getID();
            obj.remarks = mRemark;
            action = new ClapApiAction(mContext,  "/user/add_kid_remarks ", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    /**
     * 家长  修改
     * @param remark
     */
    public void submitParent(String remark) {
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(mContext, "请填写备注");
        } else {
            ClapPost.appointment obj = new ClapPost.appointment();
            obj.user_uniqid = uiView.getID();
            obj.remark = remark;
            action = new ClapApiAction(mContext,  "/user/user_remark", obj, this);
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
            case "/user/kid_remarks_history ":
            case "/user/user_remark_history ":
                // Both histories share one reply shape, ClapRemarksData, whose data list goes
                // straight to the adapter.
                if (model.getCode() == 0) {
                    ClapRemarksData info = model.getBean(ClapRemarksData.class);
                    uiView.setAdapter(info.data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            // 添加
            case "/user/add_kid_remarks ":
            case "/user/user_remark":
                if (model.getCode() == 0) {
                    // After either write succeeds, contacts are refreshed and
                    // ClapParentsDataActivity is started instead of finishing this screen.
                    refreshContacts();
                    Intent intent = new Intent(mContext, ClapParentsDataActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            // 注册
            case "/user/register":
                // A successful register shows the fixed success text rather than the server
                // message.
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String api) {
        // Failures on every endpoint swap the loading dialog for the no-data dialog.
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
