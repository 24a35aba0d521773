/*
 * Fetches group data from /user/designation_group and passes it to a ClapIPublicData view when the
 * group list is non-empty. The request path is sent with a trailing space, and apiRequestSuccess
 * matches on that exact string, so the two must change together. The most recent parsed reply is
 * kept in the data field.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapGroupPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapGroupListPresenter extends ClapPresenter {

    private ClapIPublicData uiView;
    private ClapPrentsModel model;
    /**
     * Package-private, so other classes in this package can read the last parsed reply. It is
     * reassigned on every successful designation_group reply, even when getBean gives null.
     */
    ClapGroupPage data;

    public ClapGroupListPresenter(Context Mcontext, ClapIPublicData uiView) {
        super(Mcontext, uiView);
        this.uiView = uiView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Presents post = new ClapPost.Presents();
        action = new ClapApiAction(mContext, "/user/designation_group ", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String requestType) {
        Logger.d(this.TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (requestType) {
            case "/user/designation_group ":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapGroupPage.class);
                    // A null bean or null new_data is ignored with no message, and an empty list
                    // gets a fixed no-data toast. Only a non-empty list reaches setData.
                    if (data != null && data.new_data!= null) {
                        if(data.new_data.size()==0){
                            ToastUtil.showToast(mContext,"没有数据");
                        }else {
                            uiView.setData(data);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // On a successful send_coupon reply, the server message is toasted (or
            // connection_success when it is empty) and the view is closed through mFinish.
            case "/user/send_coupon ":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext,model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String error, String requestType) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        // A failed request of either kind logs the error and shows the no-data dialog.
        uiView.showNoDataDialog();
    }

}
