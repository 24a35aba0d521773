/*
 * Pages through the user's collection. loading posts the inherited page number to
 * "/user/my_collection". A code-0 reply sets count_page and passes the parsed ClapProductMyCourse
 * to spileData. spileData replaces or extends the item list by page, pushes items and adverts to
 * the view, and tells it whether more pages remain. Every reply and every failure ends the view's
 * refresh state first.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapProductMyCourse;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapMyCollectionListPresenter extends ClapMyStoreListPresenter {

	private ClapIClassificationData uiView;
	private ClapaaaModel model;
	/**
	 * mList and mListad hold what the view shows. mList grows across pages, while mListad changes
	 * only on the first page.
	 */
	private ArrayList<ClapStoreBean> mList;
	private ArrayList<ClapProductInfoAD> mListad;

	public ClapMyCollectionListPresenter(Context context,
			ClapIClassificationData view) {
		super(context, view);
		this.uiView = view;
		model = new ClapaaaModel(mContext);
	}

	@Override
	public void loading() {
		ClapPost.goods clapReqCollection = new ClapPost.goods();
		clapReqCollection.page = page;
		action = new ClapApiAction(mContext, "/user/my_collection",
				clapReqCollection, this);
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

		case "/user/my_collection":
			// Code 0 with no parsable bean ends load more. A non-zero code also ends it, after
			// showing the server message or connection_fails.
			if (model.getCode() == 0) {
				ClapProductMyCourse clapProductAll = model
						.getBean(ClapProductMyCourse.class);
				if (clapProductAll != null) {
					count_page = clapProductAll.count_page;
					spileData(clapProductAll);
				} else {
					uiView.loadMoreComplete(false);
				}
			} else {
				ToastUtil.showToast(mContext,
						model.getMsg().isEmpty() ? connection_fails : model
								.getMsg());
				uiView.loadMoreComplete(false);
			}

			break;
		case "/user/register":
			if (model.getCode() == 0) {
				ToastUtil.showToast(mContext, connection_success);
			} else {
				ToastUtil.showToast(
						mContext,
						model.getMsg().isEmpty() ? connection_fails : model
								.getMsg());
			}
			break;

		case "":
			break;
		}

	}

	@Override
	public void spileData(ClapProductMyCourse clapProductAll) {
		ArrayList<ClapStoreBean> list = clapProductAll.product_list;
		ArrayList<ClapProductInfoAD> listad = clapProductAll.product_advert;
		// A null product list leaves the view untouched, including its load-more state.
		if (list != null) {
			if (page == MIN_PAGE) {// 刷新重新请求，加载更多中缓存的数据被覆盖
				mList = list;
				mListad = listad;
			} else {// 加载更多数据填充
				// mList is the list object received on the first page, so this append changes that
				// list in place. A first-page reply must have set mList before any later page
				// arrives.
				mList.addAll(list);
			}
			uiView.setAdapter(mList,mListad);
			// With count_page 3, pages 1 and 2 leave load more on and page 3 turns it off.
			if (page >= count_page) {
				uiView.loadMoreComplete(false);
			} else {
				uiView.loadMoreComplete(true);
			}
		}
	}

	@Override
	public void spileData2(ArrayList<ClapStoreBean> list,ArrayList<ClapProductInfoAD> listad) {
		if (page == MIN_PAGE) {// 刷新重新请求，加载更多中缓存的数据被覆盖
			mList = list;
			mListad = listad;
		} else {// 加载更多数据填充
			mList.addAll(list);
		}
		uiView.setAdapter(mList,mListad);
	}

	@Override
	public void apiRequestFail(String responseObject, String action) {
		// Load more is also ended here so a failed page does not leave the view waiting for more.
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.refreshComplete();
		uiView.loadMoreComplete(false);
		uiView.showNoDataDialog();
	}

}
