/*
 * Loads a child's profile and saves edits to its nickname and avatar. loading fetches
 * /kid/kid_info and passes kid_info to the view. submit chains two requests: a non-empty name is
 * posted to /kid/update_kid first, and its success then runs the avatar step. The flag passed to
 * sumbit_phone records whether the name was saved, which decides the message shown when no new
 * avatar was chosen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.bean.ClapKidData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.HashMap;
import java.util.Map;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyKidDataPresenter extends ClapPresenter {
	private ClapIMyKidData uiView;
	private ClapaaaModel model;

	public ClapMyKidDataPresenter(Context context, ClapIMyKidData parent) {
		super(context, parent);
		uiView = parent;
		model = new ClapaaaModel(mContext);
	}

	@Override
	public void loading() {
		// Only the child id from the view is sent; unlike the save requests, no loading dialog is
		// shown here.
		ClapPost.kid obj = new ClapPost.kid();
		obj.kid = uiView.getID();
		String url = "/kid/kid_info";
		action = new ClapApiAction(mContext, url, obj, this);
		ClapApiClient.sendPost(action);
	}

	/**
	 * With an empty name the name update is skipped and the flow goes straight to the avatar step
	 * with false.
	 */
	public void submit() {
		if(!TextUtils.isEmpty(uiView.getName())){
			uiView.showLoadingDialog();
			ClapPost.kid obj = new ClapPost.kid();
			obj.nick_name = uiView.getName();
			obj.kid = uiView.getID();
			String url = "/kid/update_kid";
			action = new ClapApiAction(mContext, url, obj, this);
			ClapApiClient.sendPost(action);
		}else{
			sumbit_phone(false);
		}
	}

	/**
	 * The flag is true only when the name was just saved. Without an avatar path, true shows
	 * success and closes the screen, while false means nothing changed and asks the user to edit
	 * first. With a path, the file is uploaded as multipart with the child id, user id and device
	 * id.
	 */
	public void sumbit_phone(boolean bt){
		if (!TextUtils.isEmpty(uiView.getPhonePath())) {
			uiView.showLoadingDialog();
			String url = "/kid/modify_avatar";
			action = new ClapApiAction(mContext, url, this);
			Map<String, String> paras = new HashMap<String, String>();
			paras.put("kid", uiView.getID());
			paras.put("user_uniqid", model.getUid());
			paras.put("device_num", ClapMyApplication.getOnlyID());
			ClapApiClient.postFileAsync(action,
					uiView.getPhonePath(), paras);
		} else {
			if(bt)
			{
				ToastUtil.showToast(mContext, "修改成功");
				uiView.mFinish();
			}else{
				ToastUtil.showToast(mContext, "请修改后提交");
			}
		}
	}

	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		// Must run before getCode, getMsg or getBean; an empty server message falls back to
		// connection_fails.
		model.setResult(responseObject);
		switch (url) {
		case "/kid/kid_info":
			if (model.getCode() == 0) {
				ClapKidData data = model.getBean(ClapKidData.class);
				uiView.setData(data.kid_info);
			} else {
				ToastUtil.showToast(mContext,
						model.getMsg().isEmpty() ? connection_fails
								: model.getMsg());
			}
			break;
		case "/kid/update_kid":
			if (model.getCode() == 0) {
				// A saved name continues to the avatar step, marked true so the screen closes even
				// without a new photo.
				sumbit_phone(true);
			} else {
				ToastUtil.showToast(mContext,
						model.getMsg().isEmpty() ? connection_fails
								: model.getMsg());
			}
			break;
		case "/kid/modify_avatar":
			if (model.getCode() == 0) {
				// A successful avatar upload closes the screen without a toast.
				uiView.mFinish();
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
