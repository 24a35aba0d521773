/*
 * Drives the home tab by posting requests for the home feed and for a kid query, then turning each
 * reply into view updates. Every request goes through the inherited action field and
 * ClapApiClient. The reply comes back to apiRequestSuccess or apiRequestFail, and the success
 * handler switches on the request path. The model's setResult must run on each reply before its
 * code, message or bean is read. Separately, jpushId compares the device's push registration id
 * with a given one and broadcasts a change notice when they differ.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.bean.ClapHome;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

//首页
public class ClapHomeFragmentPresenter extends ClapPresenterList {

    private ClapIHomeFragment uiView;
    private ClapaaaModel model;

    public ClapHomeFragmentPresenter(Context context, ClapIHomeFragment view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);

    }

    /**
     * 通知。极光id
     *
     * @param jpush_id
     */
    public void jpushId(String jpush_id) {
        // Only a logged-in user is checked, meaning both the stored uid and the stored is_login
        // value are non-empty; otherwise the method does nothing.
        String isLogin = SP.loadUserInfo(mContext, "is_login", "");
        if (!TextUtils.isEmpty(model.getUid()) && !TextUtils.isEmpty(isLogin)) {
            String jpush_id_my = JPushInterface.getRegistrationID(mContext);
            Logger.d(TAG, "jpush_id = " + jpush_id);
            Logger.d(TAG, "jpush_id_my = " + jpush_id_my);
            // A broadcast goes out only when the device has a registration id and it differs from
            // the one passed in. With "a" passed and "b" on the device it broadcasts, while an
            // empty device id never broadcasts.
            if (!TextUtils.isEmpty(jpush_id_my) && !jpush_id_my.equals(jpush_id)) {
                //修改jpush id
                mContext.sendBroadcast(new Intent("jpush_id_t"));
            }
        }
    }

    @Override
    public void loading() {
        ClapPost.Home obj = new ClapPost.Home();
        action = new ClapApiAction(mContext, "/index/new_index", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void loadingAra() {
        // The dialog opened here is closed by either reply handler.
        uiView.showLoadingDialog();
        ClapPost.BaseBean obj = new ClapPost.BaseBean();
        obj.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/kid/select_kid", obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // Dialogs and the refresh state are cleared on every successful reply, whatever its path
        // or code, before the body is parsed.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/index/new_index":
                // Plain success and both update codes all render the home data, and the update
                // codes then also trigger an update prompt.
                if (model.getCode() == ClapModel.CODE_OK || model.getCode() == ClapModel.CODE_UPDATE_FORCE || model.getCode() == ClapModel.CODE_UPDATE_PROMPT) {
                    //首页

                    ClapHome data = model.getBean(ClapHome.class);
                    if (data != null) {
                        uiView.setData(data);
                        // The page size and page count from this reply are stored in the inherited
                        // paging fields before the list is handed to spileData.
                        MAX_NUMBER = data.limit;
                        count_page = data.count_page;
                        ArrayList<ClapHome.HomeListBean> list = data.getList();
                        if (list != null) {
                            spileData(list);
                        } else {
                            // A reply without a list still ends the load-more state, passing
                            // false.
                            uiView.loadMoreComplete(false);
                        }
                        // CODE_UPDATE_FORCE calls showUpdate(false) and CODE_UPDATE_PROMPT calls
                        // showUpdate(true), while plain success prompts nothing; a null bean skips
                        // this step as well.
                        if (model.getCode() == ClapModel.CODE_UPDATE_FORCE)
                            uiView.showUpdate(false);
                        else if (model.getCode() == ClapModel.CODE_UPDATE_PROMPT)
                            uiView.showUpdate(true);
                    }
                } else {
                    // When the server message is empty, the toast falls back to the inherited
                    // connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            case "/user/register":
                if (model.getCode() == 0) {

                    // Code 0 here shows the inherited connection_success text.
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * Failure shows the no-data dialog and calls refreshComplete.
     */
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);

        uiView.dismissLoadingDialog();
        uiView.refreshComplete();
        uiView.showNoDataDialog();
    }
}
