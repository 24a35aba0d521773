/*
 * Lists the users bound to one child and lets the current user remove one of them. loading posts
 * the child id from the view and keeps the returned list in mList, which it also hands to the
 * view's adapter. showDialogSure asks for confirmation, and remove then sends the chosen entry's
 * user id. A successful removal calls init() from the base presenter.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;

import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.bean.ClapKidBing;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyKidBingListPresenter extends ClapPresenter {
	private ClapIMyKidData uiView;
	private ClapaaaModel model;
	/**
	 * List from the last successful load; remove indexes into it, so a load must have succeeded
	 * before any removal.
	 */
	private ArrayList<ClapKidBing.Bing> mList;
	private ClapDialogUtils clapDialogUtils;

	public ClapMyKidBingListPresenter(Context context, ClapIMyKidData parent) {
		super(context, parent);
		uiView = parent;
		model = new ClapaaaModel(mContext);
		clapDialogUtils = new ClapDialogUtils(mContext);
	}

	@Override
	public void loading() {
		ClapPost.kid obj = new ClapPost.kid();
		obj.kid = uiView.getID();
		String url = "/kid/baobao_binding";
		action = new ClapApiAction(mContext, url, obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * The parameter is a position in mList, not a type. For example, 2 removes the user at the
	 * third row of the last loaded list.
	 */
	public void remove(int type){
		uiView.showLoadingDialog();
		ClapPost.kid obj = new ClapPost.kid();
		obj.kid = uiView.getID();
		obj.remove_user_uniqid = mList.get(type).user_uniqid;
		String url = "/kid/remove_master_binding";
		action = new ClapApiAction(mContext, url, obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * The position is captured as final so the click listener can pass it to remove after the user
	 * confirms.
	 */
	public void showDialogSure(final int i) {
		clapDialogUtils.initDialogSure("是否确认？",
				"确定", "取消", new View.OnClickListener() {
					public void onClick(View v) {
						remove(i);
						clapDialogUtils.dismissDialog();
					}
				});
	}

	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		// Stores the response first; the code, message and bean reads below depend on it.
		model.setResult(responseObject);
		switch (url) {
            case "/kid/baobao_binding":
                if (model.getCode() == 0) {
                    ClapKidBing data = model.getBean(ClapKidBing.class);
                    mList = data.getList();
                    uiView.setAdapter(mList);
                } else {
                    ToastUtil.showToast(mContext,
                            model.getMsg().isEmpty() ? connection_fails
                                    : model.getMsg());
                }
                break;
            case "/kid/remove_master_binding":
                if (model.getCode() == 0) {
                    // After a removal succeeds it calls the inherited init().
                    init();
                } else {
                    ToastUtil.showToast(mContext,
                            model.getMsg().isEmpty() ? connection_fails
                                    : model.getMsg());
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
