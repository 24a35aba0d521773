/*
 * Shows the teachers returned for a user id supplied by the view and lets the user bind one of
 * them. init() shows the loading dialog and posts that id; a code-0 reply is parsed into
 * ClapTeacherList, and its teacher_info goes to the adapter. push() posts the signed-in id from
 * the model together with the chosen teacher id. A code-0 answer to push() calls init() again, so
 * the list reloads. Both requests use the inherited action field and the same callback, which
 * branches on the request path.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherList;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapTeacherListParentPresenter extends ClapPresenter {
    private ClapITeacherListActivity2 uiView;
    private ClapRegisterModel model;
    private ClapTeacherList list;
    private ClapDialogUtils clapDialogUtils;

    public ClapTeacherListParentPresenter(Context context, ClapITeacherListActivity2 view) {
        super(context, view);
        this.uiView = view;
        model = new ClapRegisterModel(mContext);
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    /**
     * loading() does nothing here; requests start only from init() or push().
     */
    @Override
    void loading() {
    }

    @Override
    public void init() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean one = new ClapPost.BaseBean();
        // The user id comes from the view, while push() uses model.getUid().
        one.user_uniqid = uiView.getID();
        // The path ends with a space, and the case label below repeats it exactly, so the two must
        // be changed together.
        action = new ClapApiAction(mContext, "/user/user_teacher ", one, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 绑定老师
     */
    public void push(String push_teacher_uniqid) {
        uiView.showLoadingDialog();
        String url = "/teacher/push_teacher";
        ClapPost.Teacher one = new ClapPost.Teacher();
        // The signed-in id goes into teacher_uniqid and the chosen teacher into
        // push_teacher_uniqid.
        one.teacher_uniqid = model.getUid();
        one.push_teacher_uniqid = push_teacher_uniqid;
        action = new ClapApiAction(mContext, url, one, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (requestMsg) {
            case "/user/user_teacher "://列表
                if (model.getCode() == 0) {
                    list = model.getBean(ClapTeacherList.class);
                    // teacher_info goes straight to the adapter; bind_status is not consulted on
                    // this path.
                    uiView.setAdapter(list.teacher_info);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/teacher/push_teacher"://绑定
                if (model.getCode() == 0) {
                    // After a successful bind the list is requested again, which reopens the
                    // loading dialog.
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * When bind_status is "1", the bound teacher is shown and saved through SaveWYUser as a
     * ClapWYUser flagged as a teacher, with UrlBase_img placed before its icon path. Any other
     * value, null included, sends teacher_list to the adapter.
     */
    private void parsingTeacher(ClapTeacherList list) {
        String bind_status = list.bind_status;// 绑定状态，"1" 为已绑定
        if ("1".equals(bind_status)) {
            uiView.setTeacher(list.bind_teacher);
            ClapWYUser user = new ClapWYUser();
            user.setAccount(list.bind_teacher.teacher_uniqid);
            user.setName(list.bind_teacher.real_name);
            user.setIs_teacher(1);
            user.setAvatar(ClapUrlSetting.UrlBase_img + list.bind_teacher.icon);
            model.SaveWYUser(user);
        } else {
            uiView.setAdapter(list.teacher_list);
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failure shows the no-data dialog without a toast.
        uiView.showNoDataDialog();
    }
}
