/*
 * Loads the activity list for the current teacher and submits a member's sign-up to an activity,
 * either as a new record or as an edit. Both requests carry the teacher id from the model, and the
 * submit body is filled from the view's fields. Replies are handled by path. The list reply goes
 * to the view as ClapVipActionInfo, and either submit reply shows a toast and then asks the view
 * to finish with a result.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapVipActionAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapVipActionInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapVipActionAddPresenter extends ClapPresenter {
    private ClapVipActionAdd uiView;
    private ClapaaaModel model;

    public ClapVipActionAddPresenter(Context context, ClapVipActionAdd view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        // teacher_uniqid comes from the model, not the view.
        obj.teacher_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/Lineuser/activity_list", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * With is_update true the body goes to /Lineuser/add_activity without an update_id; with false
     * the view's update id is added and /Lineuser/update_activity is used.
     */
    public void submit(boolean is_update) {
        ClapPost.VipAction obj = new ClapPost.VipAction();
        obj.teacher_uniqid = model.getUid();
        obj.user_id = uiView.getUserID();
        obj.activity_id = uiView.getActionID();
        // Counts, content and the pay flag are sent as the view returns them; nothing is checked
        // before posting.
        obj.adult_num = uiView.getAdultNum();
        obj.child_num = uiView.getChildNume();
        obj.content = uiView.getContent();
        obj.is_pay = uiView.getIsPay();
        if (is_update){
            action = new ClapApiAction(mContext, "/Lineuser/add_activity", obj, this);
        }else {
            obj.update_id = uiView.getUpdateId();
            action = new ClapApiAction(mContext, "/Lineuser/update_activity", obj, this);
        }
        // No loading dialog is shown here, though both callbacks dismiss one.
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/Lineuser/activity_list":
                if (model.getCode() == 0) {
                    ClapVipActionInfo data = model.getBean(ClapVipActionInfo.class);
                    uiView.setData(data);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/Lineuser/add_activity":
            // Both submit paths share one branch, so adding and editing end the same way.
            case "/Lineuser/update_activity":
                if (model.getCode() == 0) {
                        ToastUtil.showToast(mContext,model.getMsg().isEmpty()?connection_success:model.getMsg());
                        // mFinishResult is called only on a code of 0; on failure the screen stays
                        // open with the server message shown.
                        uiView.mFinishResult();
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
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
