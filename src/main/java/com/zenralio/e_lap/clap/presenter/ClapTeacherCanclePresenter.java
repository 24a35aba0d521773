/*
 * Drives a form that unbinds a teacher with a chosen reason and a written comment. loading()
 * fetches the list of reasons and gives it to the view's adapter. sunmit() checks the reason and
 * then the content before posting the teacher id, reason and content to the unbind endpoint. A
 * successful unbind shows the server message, if there is one, and closes the screen through
 * mFinish.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIProductCancle;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 点评
 */
public class ClapTeacherCanclePresenter extends ClapPresenter {


    /**
     * VIEW层的接口类对象
     */
    private ClapIProductCancle uiView;
    /**
     * 数据模型
     */
    private ClapaaaModel model;

    public ClapTeacherCanclePresenter(Context mContext, ClapIProductCancle uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * 获取列表数据
     */
    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/my_comment_reason", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 点评
     */
    public void sunmit() {

        // Reason is checked first, so an empty reason shows only its prompt even when content is
        // empty too; TextUtils.isEmpty treats null and "" alike, and no request goes out until
        // both are filled.
        if (TextUtils.isEmpty(uiView.getReason())) {
            ToastUtil.showToast(mContext, "请选择原因");
        } else if (TextUtils.isEmpty(uiView.getContent())) {
            ToastUtil.showToast(mContext, "请输入内容");
        } else {
            // The dialog is shown only after validation passes; both response callbacks dismiss
            // it.
            uiView.showLoadingDialog();
            ClapPost.evaluation_teacher obj = new ClapPost.evaluation_teacher();
            obj.teacher_uniqid = uiView.getID();
            obj.reason = uiView.getReason();
            obj.content = uiView.getContent();

            action = new ClapApiAction(mContext, "/user/unbind_teacher", obj, this);
            ClapApiClient.sendPost(action);
        }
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

            case "/user/my_comment_reason"://接口:点评老师课程管理选项
                if (model.getCode() == 0) {
                    ClapTeacherCancle data = model.getBean(ClapTeacherCancle.class);
                    // The parsed reason_list goes to the adapter as it is.
                    uiView.setAdapter(data.reason_list);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;

            // Any error code shows the server message, or connection_fails when it is empty, and
            // the screen stays open.
            case "/user/unbind_teacher"://接口:解绑老师点评

                if (model.getCode() == 0) {
                    // On success the server message is shown, if it is not empty,
                    // before the screen closes.
                    if (!model.getMsg().isEmpty())
                        ToastUtil.showToast(mContext, model.getMsg());
                    uiView.mFinish();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
        }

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
        // Failure shows the no-data dialog for either request.
        uiView.showNoDataDialog();
    }
}
