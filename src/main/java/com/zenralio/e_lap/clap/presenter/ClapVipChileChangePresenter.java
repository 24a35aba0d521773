/*
 * Loads one child's details for a member and submits edits to them, and both server replies come
 * back through one success callback. loading asks /Lineuser/evaluation_kid for the child, using
 * the teacher id from the model and the member id from the view. submit posts the edited nickname,
 * birth date, sex and kid id to /Lineuser/update_kid. Each reply is parsed into the shared model,
 * and its code decides whether the view is updated or a toast is shown. On a transport failure the
 * loading dialog closes and the no-data dialog opens.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapVipChileChange;
import com.zenralio.e_lap.clap.bean.ClapChileData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipChileChangePresenter extends ClapPresenter {


    /**
     * Same object passed to super, kept here with its specific type so the child-edit getters and
     * callbacks can be called on it.
     */
    private ClapVipChileChange uiView;
    private ClapaaaModel model;

    public ClapVipChileChangePresenter(Context context, ClapVipChileChange view) {
        super(context, view);
        uiView = view;
        // One model serves every request of this presenter; each reply overwrites the one before
        // it.
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Vip obj = new ClapPost.Vip();
        obj.teacher_uniqid = model.getUid();
        obj.user_id = uiView.getVipID();
        action = new ClapApiAction(mContext, "/Lineuser/evaluation_kid", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        ClapPost.Vip obj = new ClapPost.Vip();
        obj.teacher_uniqid = model.getUid();
        obj.user_id = uiView.getVipID();
        obj.nick_name = uiView.getChildeName();
        obj.birth_date = uiView.getChildBirth();
        obj.sex = uiView.getSex();
        obj.kid_uniqid = uiView.getkDidId();
        // Both requests are assigned to the same inherited action field, so sending one replaces
        // the reference to the earlier one.
        action = new ClapApiAction(mContext, "/Lineuser/update_kid", obj, this);
        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // This call must come first: getCode, getMsg and getBean below all read the reply stored
        // here.
        model.setResult(responseObject);
        // The url is matched against the same path literals used when sending, so a path changed
        // in one place must be changed in the other; an unmatched url does nothing beyond closing
        // the dialogs.
        switch (url) {
            case "/Lineuser/evaluation_kid":// 儿童详情
                if (model.getCode() == 0) {
                    ClapChileData data = model.getBean(ClapChileData.class);
                    uiView.setData(data.data);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case "/Lineuser/update_kid":
                if (model.getCode() == 0) {
                    // Code 0 means success. With an empty server message the generic success text
                    // is shown instead, so code 0 with msg "" toasts connection_success.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    refreshChile();
                    uiView.mFinishResult();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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
