/*
 * Presenter for a parent's detail screen, with every request keyed on the user id from the view.
 * loading() fetches the parent's info, getPackage() fetches package choices and submitPackage()
 * binds a kid to a chosen package. Replies are dispatched by path in apiRequestSuccess, and a
 * successful bind calls the inherited init(). When parent info arrives, it is shown in the view
 * first. It is then stored through the model on a new background thread as a contact list with one
 * entry.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsData;
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.bean.ClapParentPackage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapParentsDataPresenter extends ClapPresenter {
    private ClapIParentsData uiView;
    private ClapPrentsModel model;

    public ClapParentsDataPresenter(Context _context, ClapIParentsData _view) {
        super(_context, _view);
        uiView = _view;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    void loading() {
        // Shows its own loading dialog before posting; apiRequestSuccess or apiRequestFail
        // dismisses it.
        uiView.showLoadingDialog();
        ClapPost.BaseBean req = new ClapPost.BaseBean();
        req.user_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/user/get_parent_info", req, this);
        ClapApiClient.sendPost(action);
    }

    public void getPackage() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean req = new ClapPost.BaseBean();
        req.user_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/user/new_binding_kid", req, this);
        ClapApiClient.sendPost(action);
    }

    public void submitPackage() {
        uiView.showLoadingDialog();
        ClapPost.ParentPackage req = new ClapPost.ParentPackage();
        req.user_uniqid = uiView.getID();
        // Sends the parent id together with the kid id and package id that the view currently
        // holds.
        req.kid_uniqid = uiView.getKidUniqid();
        req.user_package_id = uiView.getUserPackageId();
        action = new ClapApiAction(mContext, "/user/new_add_binding_kid", req, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/user/new_binding_kid":
                if (model.getCode() == 0) {
                    // The model's list result is cast to ArrayList and passed to the view as is,
                    // without a null check.
                    ArrayList<ClapParentPackage> list = (ArrayList<ClapParentPackage>) model.getListData(ClapParentPackage.class);
                    uiView.setPackage(list);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/new_add_binding_kid":
                if (model.getCode() == 0) {
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/get_parent_info":
                if (model.getCode() == 0) {
                    // Kept in a field, and in a final local that the Runnable below reads.
                    final ClapMyParent parent = model.getBean(ClapMyParent.class);
                    data = parent;

                    // setData runs even when the bean is null, so the view receives null in that
                    // case; only the contact save is skipped.
                    uiView.setData(data);


                    // Each arrival of this reply starts a new thread for the save, so the database
                    // write stays off the calling thread and happens after the view has been
                    // updated.
                    if (parent != null) new Thread(new Runnable() {

                        @Override
                        public void run() {

                            //更新当前联系人
                            ArrayList<ClapWYUser> list = new ArrayList<ClapWYUser>();
                            ClapWYUser user = new ClapWYUser();
                            // The contact is keyed by the parent's uniq_id and named with their
                            // nick_name.
                            user.setAccount(parent.info.uniq_id);
                            user.setName(parent.info.nick_name);
                            // The avatar is set only when an icon path exists, with the image base
                            // URL put in front of it; otherwise the contact has no avatar.
                            if (!TextUtils.isEmpty(parent.info.icon))
                                user.setAvatar(ClapUrlSetting.UrlBase_img
                                        + parent.info.icon);
                            list.add(user);

                            model.savePrentsList(list);
                        }
                    }).start();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Written by the get_parent_info reply.
     */
    private ClapMyParent data;

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // Every path, including the package calls, shows the no-data dialog on failure.
        uiView.showNoDataDialog();
    }
}
