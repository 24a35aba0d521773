/*
 * Searches for a parent account by mobile number for a given kid, then either invites that number
 * or binds the found user to the kid. Each method builds a ClapPost.kid body from view input and,
 * for invites, the stored uid, posts it, and lets apiRequestSuccess switch on the path. The two
 * invite paths share one success branch that closes the screen. A search requires non-empty input,
 * while the invite and bind calls send whatever the view holds.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchKid;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

//搜索家长用户
public class ClapKidUserSearchPresenter extends ClapPresenter {

    private ClapISearchKid uiView;
    private ClapaaaModel model;

    public ClapKidUserSearchPresenter(Context context, ClapISearchKid view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // This is the same search as search() but without the loading dialog; empty input only
        // shows a toast and sends nothing.
        if (TextUtils.isEmpty(uiView.getSearch())) {
            ToastUtil.showToast(mContext, "请输入搜索内容");
        } else {

            ClapPost.kid obj = new ClapPost.kid();
            obj.kid = uiView.getID();
            obj.mobile = uiView.getSearch();
            action = new ClapApiAction(mContext, "/kid/search_mobile", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    public void search() {

        if (TextUtils.isEmpty(uiView.getSearch())) {
            ToastUtil.showToast(mContext, "请输入搜索内容");
        } else {
            uiView.showLoadingDialog();
            ClapPost.kid obj = new ClapPost.kid();
            obj.kid = uiView.getID();
            obj.mobile = uiView.getSearch();
            action = new ClapApiAction(mContext, "/kid/search_mobile", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    public void sendPhone() {
        // No input check is made here; the mobile number from the search box is sent along with
        // the current uid.
        uiView.showLoadingDialog();
        ClapPost.kid obj = new ClapPost.kid();
        obj.user_uniqid = model.getUid();
        obj.kid = uiView.getID();
        obj.mobile = uiView.getSearch();
        action = new ClapApiAction(mContext, "/kid/invite_binding", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void bind() {
        uiView.showLoadingDialog();
        ClapPost.kid obj = new ClapPost.kid();
        obj.user_uniqid = model.getUid();
        // Besides the fields that sendPhone sends, bind adds the searched user's id and the
        // relationship read from the view.
        obj.binding_user_uniqid = uiView.getSearchId();
        obj.kid = uiView.getID();
        obj.mobile = uiView.getSearch();
        obj.slaver_relationship = uiView.getRelation();
        action = new ClapApiAction(mContext, "/kid/invite_binding_user", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/kid/search_mobile":
                if (model.getCode() == 0) {

                    // Code 0 passes the found parent data to the view.
                    ClapParentData data = model.getBean(ClapParentData.class);
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/invite_binding":
            case "/kid/invite_binding_user":
                if (model.getCode() == 0) {

                    // On success the toast shows the server message, if there is one, and then
                    // the screen closes.
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                    uiView.mFinish();
                } else {
                    // A failed invite keeps the screen open and shows the server message, or
                    // connection_fails when that message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);

        uiView.dismissLoadingDialog();
        // A failure on any path shows the no-data dialog and leaves the screen open.
        uiView.showNoDataDialog();
    }
}
