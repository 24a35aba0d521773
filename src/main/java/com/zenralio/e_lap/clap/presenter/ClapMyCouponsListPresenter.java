/*
 * Pages through the user's coupons of the type the view reports. loading posts the inherited page
 * number and the type, turned into a string, to "/user/my_coupon". A code-0 reply sets count_page,
 * passes the whole ClapCouponsList to the view's setData, and hands its data list to spileData.
 * spileData replaces or extends mList by page.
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

public class ClapMyCouponsListPresenter extends ClapPresenter {

	private ClapICouponsList uiView;
	private ArrayList<ClapCoupons> mList;
	private ClapaaaModel model;

	public ClapMyCouponsListPresenter(Context context, ClapICouponsList view) {
		super(context, view);
		this.uiView = view;
		model = new ClapaaaModel(mContext);
	}

	@Override
	public void loading() {
		ClapPost.coupons clapReqMyCoupons = new ClapPost.coupons();
		clapReqMyCoupons.page = page;
		clapReqMyCoupons.type = uiView.getType() + "";
		action = new ClapApiAction(mContext, "/user/my_coupon",
				clapReqMyCoupons, this);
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

		case "/user/my_coupon":
			if (model.getCode() == 0) {
				ClapCouponsList info = model.getBean(ClapCouponsList.class);
				// A code-0 reply that does not parse changes nothing, not even the load-more
				// state.
				if (info != null) {
					count_page = info.count_page;
					uiView.setData(info);
					ArrayList<ClapCoupons> list = info.data;
					if (list != null) {
						spileData(list);
					} else {
						uiView.loadMoreComplete(false);
					}
				}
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

	public void spileData(ArrayList<ClapCoupons> list) {
		if (list != null) {

			// The first page turns load more back on before the last-page check, so a refresh
			// re-enables it. Later pages append to the list object kept from the first page.
			if (page == MIN_PAGE) {
				uiView.loadMoreComplete(true);
				mList = list;
			} else {
				mList.addAll(list);
			}
			uiView.setAdapter(mList);
			// With count_page 2, page 2 turns load more off. A later page below count_page leaves
			// it as the first page set it.
			if (page >= count_page) {
				uiView.loadMoreComplete(false);
			}
		}
	}

	@Override
	public void apiRequestFail(String responseObject, String action) {
		// A failure ends refresh and shows the no-data dialog, but leaves load more as it was.
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.showNoDataDialog();
		uiView.refreshComplete();
	}

}
