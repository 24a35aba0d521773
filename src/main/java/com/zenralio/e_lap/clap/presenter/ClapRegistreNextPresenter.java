/*
 * Finishes registration with two chained requests. submit() reads the nickname and real name from
 * the view and, if a nickname is given, posts both to the nickname endpoint. When that succeeds,
 * the nickname is saved locally and sumbit_phone uploads the picked avatar file together with the
 * user id and device id, or closes the screen at once if no file was picked. A successful avatar
 * reply stores the returned icon path and closes the screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegisterNext;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapUserInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import java.util.HashMap;
import java.util.Map;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapRegistreNextPresenter extends ClapPresenter {
    private ClapIRegisterNext uiView;
    private ClapaaaModel model;

    public ClapRegistreNextPresenter(Context context, ClapIRegisterNext view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    /**
     * submit() fills these fields, and loading() and the success handler read them, so loading()
     * must only run after submit().
     */
    private String NickName;
    private String RealName;


    public void submit() {
        NickName = uiView.getNickName();
        RealName = uiView.getRealName();

        // Only the nickname is required, and an empty real name is sent as it is; the toast asks
        // the user to enter a nickname.
        if (!TextUtils.isEmpty(NickName)) {
            uiView.showLoadingDialog();
            loading();
        } else {
            ToastUtil.showToast(mContext, "请输入昵称");
        }
    }

    @Override
    public void loading() {
        ClapPost.user obj = new ClapPost.user();
        obj.user_uniqid = model.getUid();
        obj.nick_name = NickName;
        obj.real_name = RealName;
        action = new ClapApiAction(mContext, "/user/update_nickname", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void sumbit_phone(String id) {
        // The avatar is optional: with no file path, the flow ends here and the screen closes
        // without an upload.
        if (!TextUtils.isEmpty(uiView.getPhonePath())) {
            uiView.showLoadingDialog();
            // This action has no body object; user id and device id go as form parameters next to
            // the file.
            action = new ClapApiAction(mContext, "/user/modify_avatar", this);
            Map<String, String> paras = new HashMap<>();
            paras.put("user_uniqid", model.getUid());
            paras.put("device_num", ClapMyApplication.getOnlyID());
            ClapApiClient.postFileAsync(action, uiView.getPhonePath(), paras);
        } else {
            uiView.mFinish();
        }
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/update_nickname":
                if (model.getCode() == 0) {
                    ClapKid data= model.getBean(ClapKid.class);
                    // The avatar step starts before the nickname is written to local storage; both
                    // happen only on code 0.
                    sumbit_phone(data.kid);
                    SP.saveUserInfo(mContext, "username", NickName);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/modify_avatar":
                if (model.getCode() == 0) {
                   ClapUserInfo userInfo = model.getBean(ClapUserInfo.class);
                    if (userInfo != null) {
                        SP.saveUserInfo(mContext, "avatars", userInfo.icon);
                    }
                    // The screen closes on code 0 even when the reply held no user info; on a
                    // non-zero code it stays open and only a toast is shown.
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
        uiView.showNoDataDialog();
    }
}
