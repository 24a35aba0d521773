/*
 * Shows the user's saved addresses and sends delete and set-default requests for the address id
 * the view supplies. loading() posts the inherited page to "/product/address_list" and passes a
 * non-null address_list to the view. delete() and defaultAddress() show a loading dialog, post
 * add_id, and on code 0 call the inherited init(); other codes only toast the server message, or
 * connection_fails when it is empty.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAddressList;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.bean.ClapAddressInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapAddressListPresenter extends ClapPresenter {
	private ClapaaaModel model;
	private ClapIAddressList uiView;

	public ClapAddressListPresenter(Context context, ClapIAddressList uiView) {
		super(context, uiView);
		this.uiView = uiView;
		model = new ClapaaaModel(mContext);
	}


	@Override
	public void loading() {
		ClapPost.BaseBean obj = new ClapPost.BaseBean();
		obj.page = page;
		action = new ClapApiAction(mContext, "/product/address_list", obj, this);
		ClapApiClient.sendPost(action);
	}

	public void delete() {
		uiView.showLoadingDialog();
		ClapPost.address obj = new ClapPost.address();
		obj.add_id = uiView.getID();
		action = new ClapApiAction(mContext, "/product/del_address", obj, this);
		ClapApiClient.sendPost(action);
	}

	public void defaultAddress() {
		uiView.showLoadingDialog();
		ClapPost.address obj = new ClapPost.address();
		obj.add_id = uiView.getID();
		// The set-default request always sends state 0.
		obj.state = 0;
		action = new ClapApiAction(mContext, "/product/default_adds", obj, this);
		ClapApiClient.sendPost(action);
	}

	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		model.setResult(responseObject);
		switch (url) {
			case "/product/address_list":
				if (model.getCode() == 0) {// 连接成功
					ClapAddressInfo addressInfo = model.getBean(ClapAddressInfo.class);
					ArrayList<ClapAddressData> list = addressInfo.address_list;
					// A null address_list leaves the view's list as it was.
					if (list != null) {
						uiView.setAdapter(list);
					}
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
				}
				break;
			case "/product/del_address":
				if (model.getCode() == 0) {// 连接成功
					init();
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
				}
				break;
			case "/product/default_adds":
				if (model.getCode() == 0) {// 连接成功
					init();
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
				}
				break;
			case "/user/register":
				if (model.getCode() == 0) {// 连接成功
					ToastUtil.showToast(mContext, connection_success);
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
				}
				break;
		}
	}

	@Override
	public void apiRequestFail(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		// Any failed request, whatever its url, shows the no-data dialog.
		uiView.showNoDataDialog();
	}

}
