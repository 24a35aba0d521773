/*
 * Saves a tip, either creating a new one or updating an existing one: loading() fills a tip
 * request from the model's user id and the view's title, content and tip id. It then posts the
 * request to /user/add_tip or /user/tip_update, depending on the view's getIsAdd(). Both endpoints
 * share one success branch. On code 0 it toasts the server message and calls setData(null) on the
 * view; any other code toasts the error message.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapTipsAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyTipsAddPresenter extends ClapPresenter {
    private ClapTipsAdd uiView;
    private ClapaaaModel model;

    public ClapMyTipsAddPresenter(Context context, ClapTipsAdd ui) {
        super(context, ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip obj = new ClapPost.tip();
        // The user id comes from the model, while the title, content and tip id all come from the
        // view.
        obj.user_uniqid = model.getUid();
        obj.topic = uiView.gettitle();
        obj.content = uiView.getContent();
        // tip_id is sent on both paths; for an add it carries whatever getID returns.
        obj.tip_id = uiView.getID();
        obj.teacher_uniqid = "";
        // true posts to /user/add_tip and false to /user/tip_update; the request body is the same
        // either way.
        if (uiView.getIsAdd()) {
            action = new ClapApiAction(mContext, "/user/add_tip", obj, this);
        } else {
            action = new ClapApiAction(mContext, "/user/tip_update", obj, this);
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(resultData);
        switch (api) {
            case "/user/add_tip":
            // The two case labels fall through, so add and update replies are handled the same
            // way.
            case "/user/tip_update":
                if (model.getCode() == 0) {
                    // Even on success the server message is toasted. connection_success is used
                    // only if that message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    // The view gets null rather than a parsed bean; nothing in the reply is read
                    // beyond its code and message.
                    uiView.setData(null);
                } else {
                    // A nonzero code leaves the view's data untouched and only toasts.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String resultData, String api) {
        Logger.d(TAG, resultData);
        uiView.dismissLoadingDialog();
        // Failure shows the no-data dialog and no toast.
        uiView.showNoDataDialog();

    }
}
