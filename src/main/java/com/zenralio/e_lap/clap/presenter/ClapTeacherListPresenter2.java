/*
 * Loads the signed-in teacher's service-teacher data and handles binding to another teacher.
 * init() posts the model's user id, and a code-0 reply is parsed into ClapTeacherList and passed
 * to parsingTeacher. parsingTeacher either shows the already bound teacher and stores it as a
 * ClapWYUser, or lists the candidates. push() sends the chosen teacher id and closes the screen on
 * success. One callback branches on the request path: a successful try_on reloads through init(),
 * and try_off reloads whatever the code.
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

public class ClapTeacherListPresenter2 extends ClapPresenter {
    private ClapITeacherListActivity2 uiView;
    private ClapRegisterModel model;
    private ClapTeacherList list;
    private ClapDialogUtils clapDialogUtils;

    public ClapTeacherListPresenter2(Context context, ClapITeacherListActivity2 view) {
        super(context, view);
        this.uiView = view;
        model = new ClapRegisterModel(mContext);
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    /**
     * loading() is empty; init() and push() start the requests.
     */
    @Override
    void loading() {
    }

    @Override
    public void init() {
        uiView.showLoadingDialog();
        ClapPost.Teacher one = new ClapPost.Teacher();
        one.teacher_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/teacher/service_teacher", one, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 绑定老师
     */
    public void push(String push_teacher_uniqid) {
        uiView.showLoadingDialog();
        String url = "/teacher/push_teacher";
        ClapPost.Teacher one = new ClapPost.Teacher();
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
            case "/teacher/service_teacher"://列表
                if (model.getCode() == 0) {
                    list = model.getBean(ClapTeacherList.class);
                    parsingTeacher(list);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/teacher/push_teacher"://绑定
                if (model.getCode() == 0) {
                    // On success the server message is toasted only if it is non-empty, then
                    // mFinish closes the view; a failure keeps the screen open and shows a toast.
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
            case "/teacher/try_on"://试用
                if (model.getCode() == 0) {
                    // A successful try_on reloads the teacher data through init(), which reopens
                    // the loading dialog.
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;

            case "/teacher/try_off"://取消试用
                    // try_off reloads without checking the code, so the data is refreshed even
                    // when the server returns an error.
                    init();
                break;
        }
    }

    private void parsingTeacher(ClapTeacherList list) {
        // "1".equals is used, so a null bind_status goes to the list branch instead of throwing.
        String bind_status = list.bind_status;// 绑定状态，"1" 为已绑定
        if ("1".equals(bind_status)) {
            uiView.setTeacher(list.bind_teacher);
            ClapWYUser user = new ClapWYUser();
            // The bound teacher's uniqid becomes the account, and is_teacher is set to 1 to flag
            // the record as a teacher.
            user.setAccount(list.bind_teacher.teacher_uniqid);
            user.setName(list.bind_teacher.real_name);
            user.setIs_teacher(1);
            // The avatar is the image base from ClapUrlSetting followed directly by the icon path,
            // so an icon of "t1.png" is appended to the base with no separator added.
            user.setAvatar(ClapUrlSetting.UrlBase_img + list.bind_teacher.icon);
            model.SaveWYUser(user);
        } else {
            // An unbound state shows teacher_list, a different field from the teacher_info that
            // ClapTeacherListParentPresenter displays.
            uiView.setAdapter(list.teacher_list);
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
