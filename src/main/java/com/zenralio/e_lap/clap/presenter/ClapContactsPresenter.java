/*
 * Loads the contact list for the parents screen, sends a coupon to the contacts the user checked,
 * and caches the loaded contacts as ClapWYUser records. loading and sendCoupons each build a post
 * object from view values and send it through ClapApiClient with this presenter as the callback.
 * The response comes back to apiRequestSuccess or apiRequestFail, and its path string picks the
 * branch. Both paths end in a trailing space, so each request path and its case label must stay
 * exactly identical.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.bean.ClapContactsPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapContactsPresenter extends ClapPresenter{

    private ClapIParentsListActivity uiView;
    private ClapPrentsModel model;
    /**
     * Last parsed contacts page, set on each successful new_contacts response.
     */
    ClapContactsPage data;

    public ClapContactsPresenter(Context mContext, ClapIParentsListActivity uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Presents obj = new ClapPost.Presents();
        // The view's ID goes out as the contact type and its search text as the nickname filter.
        obj.type = uiView.getID();
        obj.nick_name = uiView.getSearch();
        action = new ClapApiAction(mContext, "/user/new_contacts ", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void sendCoupons(ArrayList<User> mList) {
        // Ids are joined with a leading comma: checked users a and c give ",a,c", and substring(1)
        // later trims this to "a,c". An empty string means nobody was checked.
        String uid = "";
        for (int i = 0; i < mList.size(); i++) {

            if (mList.get(i).checked) {
                uid = uid + "," + mList.get(i).user_uniqid;
            }
        }
        if (TextUtils.isEmpty(uid)) {
            ToastUtil.showToast(mContext, "请选择发送人");
        } else {
            // The loading dialog shows only once a request will really be sent; both response
            // callbacks dismiss it.
            uiView.showLoadingDialog();
            ClapPost.coupons obj = new ClapPost.coupons();
            obj.coupon_id = uiView.getCouponId();
            obj.user_uniqid = uid.substring(1);
            action = new ClapApiAction(mContext, "/user/send_coupon ", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        // Dialogs and the pull-to-refresh state are cleared before parsing, for every path and
        // every result code.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/user/new_contacts ":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapContactsPage.class);
                    if (data != null && data.data != null) {
                        // An empty page shows a toast and returns before setAdapter, so the list
                        // already on screen stays and nothing is cached.
                        if (data.data.size() == 0) {
                            ToastUtil.showToast(mContext, "没有数据");
                            return;
                        }
                        uiView.setAdapter(data.data);
                        // The worker reads this final local rather than the data field, so it
                        // keeps the page it started with even if a later response replaces data.
                        final ClapContactsPage page = data;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ClapWYUser> list = new ArrayList<ClapWYUser>();
                                for (int i = 0; i < page.data.size(); i++) {
                                    ClapWYUser user = new ClapWYUser();
                                    user.setAccount(page.data.get(i).user_uniqid);
                                    user.setName(page.data.get(i).nick_name);
                                    // Icons are relative: an icon value such as img/1.png becomes
                                    // UrlBase_img followed by img/1.png. An empty icon leaves the
                                    // avatar unset.
                                    if (!TextUtils.isEmpty(page.data.get(i).icon)) {
                                        user.setAvatar(ClapUrlSetting.UrlBase_img + page.data.get(i).icon);
                                    }
                                    list.add(user);
                                }
                                // Saving runs off the UI thread, while the main thread keeps
                                // calling setResult on the same model for later responses.
                                model.savePrentsList(list);
                            }
                        }).start();
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/send_coupon ":
                if (model.getCode() == 0) {
                    if (!model.getMsg().isEmpty()) ToastUtil.showToast(mContext, model.getMsg());
                    // A successful send closes the screen, after showing the server message if it
                    // has one.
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
        // Failure shows the no-data dialog for both paths. Unlike the success path, it does not
        // call refreshComplete.
        uiView.showNoDataDialog();
    }
}
