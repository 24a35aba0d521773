/*
 * Shows one coupon and sends it on. loading posts the view's getID to "/user/coupon_info", and use
 * posts getCouponsId to the send path. apiRequestSuccess parses each reply once. It then puts the
 * coupon data into the view's adapter or shows the server message, using connection_success or
 * connection_fails when that message is empty.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyCouponsAddPresenter extends ClapPresenter {

	private ClapICouponsList uiView;
	private ClapaaaModel model;
	private ArrayList<ClapCoupons> mList;

	public ClapMyCouponsAddPresenter(Context context, ClapICouponsList view) {
		super(context, view);
		this.uiView = view;
		model = new ClapaaaModel(mContext);
	}

	@Override
	public void loading() {
		ClapPost.coupons clapReqMyCoupons = new ClapPost.coupons();
		clapReqMyCoupons.coupon_id = uiView.getID();
		action = new ClapApiAction(mContext, "/user/coupon_info",
				clapReqMyCoupons, this);
		ClapApiClient.sendPost(action);
	}

	public void use() {
		ClapPost.coupons clapReqSend = new ClapPost.coupons();
		clapReqSend.coupon_id = uiView.getCouponsId();
		// apiRequestSuccess matches the reply by this exact string, trailing space included, so
		// the two strings must change together.
		action = new ClapApiAction(mContext, "/user/send_coupon ",
				clapReqSend, this);
		ClapApiClient.sendPost(action);
	}

	// ================================================================================
	// =请求网络、解析数据=
	// ================================================================================

	@Override
	public void apiRequestSuccess(String responseObject, String action) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		uiView.refreshComplete();

		model.setResult(responseObject);

		switch (action) {

		case "/user/coupon_info":
			if (model.getCode() == 0) {
				ClapCouponsList info = model.getBean(ClapCouponsList.class);
				// A code-0 reply without data only shows a toast and leaves load more as it was.
				if (info != null && info.data != null) {
					uiView.setAdapter(info.data);
				} else {
					ToastUtil.showToast(mContext,
							model.getMsg().isEmpty() ? connection_fails : model
									.getMsg());
				}
			} else {
				ToastUtil.showToast(mContext,
						model.getMsg().isEmpty() ? connection_fails : model
								.getMsg());
				uiView.loadMoreComplete(false);
			}
			break;
		case "/user/send_coupon ":
			// Both outcomes show the server message, or connection_success or connection_fails
			// when the message is empty. Only a non-zero code also disables load more.
			if (model.getCode() == 0) {
				ToastUtil.showToast(mContext,
						model.getMsg().isEmpty() ? connection_success : model
								.getMsg());
			} else {
				ToastUtil.showToast(mContext,
						model.getMsg().isEmpty() ? connection_fails : model
								.getMsg());
				uiView.loadMoreComplete(false);
			}
			break;
		case "":
			break;
		}

	}

	@Override
	public void apiRequestFail(String responseObject, String action) {
		// Unlike the error branches on success, a failure does not touch load more; it ends
		// refresh and shows the no-data dialog.
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.showNoDataDialog();
		uiView.refreshComplete();

	}

}
