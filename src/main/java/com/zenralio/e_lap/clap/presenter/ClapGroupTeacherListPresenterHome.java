/*
 * Fetches teachers from the same two endpoints as the plain teacher list, but stores them through
 * the model instead of showing them. Each teacher becomes a ClapWYUser record. The conversion and
 * save run on a new thread started from apiRequestSuccess, so the response handler returns at
 * once. The view only has its dialogs closed; the teacher list is never passed to it.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherListGroup;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapGroupTeacherListPresenterHome extends ClapPresenter {

    private ClapIPublicList uiView;
    private ClapPrentsModel model;
    ClapTeacherListGroup data;

    public ClapGroupTeacherListPresenterHome(Context Mcontext, ClapIPublicList uiView) {
        super(Mcontext, uiView);
        this.uiView = uiView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Presents post = new ClapPost.Presents();
        action = new ClapApiAction(mContext, "/teacher/teacher_list", post, this);
        ClapApiClient.sendPost(action);
    }

    public void getTeacherAll() {
        ClapPost.Presents post = new ClapPost.Presents();
        action = new ClapApiAction(mContext, "/teacher/teacher_list_all", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String requestType) {
        Logger.d(this.TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (requestType) {
            case "/teacher/teacher_list":
            case "/teacher/teacher_list_all":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTeacherListGroup.class);
                    if (data != null&&data.teacher_list != null) {
                        // The final local gives the thread a fixed reference, so a later reply
                        // that reassigns data cannot change the list being converted. An anonymous
                        // class can also capture only final or effectively final locals.
                        final ClapTeacherListGroup group = data;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ClapWYUser> list = new ArrayList<ClapWYUser>();
                                // One user is built per teacher, in list order: account from
                                // teacher_uniqid, name from real_name, and the teacher flag set to
                                // 1.
                                for (int i = 0; i<group.teacher_list.size();i++){
                                    ClapWYUser user = new ClapWYUser();
                                    user.setAccount(group.teacher_list.get(i).teacher_uniqid);
                                    user.setName(group.teacher_list.get(i).real_name);
                                    user.setIs_teacher(1);
                                    // The avatar is set only for a non-empty icon, as the base
                                    // image URL followed by the icon path; otherwise it stays
                                    // unset.
                                    if (!TextUtils.isEmpty(group.teacher_list.get(i).icon))
                                        user.setAvatar(ClapUrlSetting.UrlBase_img+group.teacher_list.get(i).icon);
                                    list.add(user);
                                }
                                // savePrentsList runs on this worker thread, not the main thread,
                                // and receives the whole list once the loop ends.
                                model.savePrentsList( list);
                            }
                        }).start();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String error, String requestType) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
