/*
 * Loads a paged activity list from "/user/activity_list" in two directions: refresh() steps one
 * page counter downward and prepends the result, while loadMore() steps another upward and appends
 * it. The inherited isRefresh flag is set when a request is sent and read in apiRequestSuccess to
 * pick the merge, so it reflects only the latest request. Both merges keep every received item in
 * mList, then rebuild mListTwoNew with a month header entry (type_my = 1) before each change of
 * month, and hand that mixed list to the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapLiveAndActivity;
import com.zenralio.e_lap.clap.bean.ClapMyActivityPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapActivityListPresenter extends ClapPresenter {
	private ClapaaaModel model;
	private ClapIPublicList uiView;
	private ArrayList<ClapLiveAndActivity> mList = new ArrayList<>();
	private int time_refresh = 1000;
	/**
	 * page_my is the page the next request sends; page_top and page_bottom are the lowest and
	 * highest pages asked for so far, both starting at 0.
	 */
	public int page_my = 0;
	public int page_top = 0;
	public int page_bottom = 0;
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {

		}
	};

	public ClapActivityListPresenter(Context context, ClapIPublicList uiView) {
		super(context, uiView);
		this.uiView = uiView;
		model = new ClapaaaModel(mContext);
	}

	@Override
	public void refresh() {
		isRefresh = true;
		// Decrementing before sending means refresh() asks for page -1, then -2, while loadMore()
		// asks for 1, then 2, so the two directions never request the same page.
		page_top--;
		page_my = page_top;
		ClapPost.BaseBean obj = new ClapPost.BaseBean();
		obj.page = page_my;
		action = new ClapApiAction(mContext, "/user/activity_list", obj, this);
		ClapApiClient.sendPost(action);
	}

	@Override
	public void loadMore() {
		page_bottom++;
		page_my = page_bottom;
		loading();
	}

	@Override
	public void loading() {
		// A direct loading() call sends the current page_my and its result is appended.
		isRefresh = false;
		ClapPost.BaseBean obj = new ClapPost.BaseBean();
		obj.page = page_my;
		action = new ClapApiAction(mContext, "/user/activity_list", obj, this);
		ClapApiClient.sendPost(action);
	}

	@Override
	public void apiRequestSuccess(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		uiView.dismissNoDataDialog();
		uiView.refreshComplete();
		model.setResult(responseObject);
		switch (url) {
			case "/user/activity_list":
				if (model.getCode() == 0) {// 连接成功
					ClapMyActivityPage info = model.getBean(ClapMyActivityPage.class);
					if (info != null) {
						// count_page is read later by spileData to decide whether more pages can
						// load.
						this.MAX_NUMBER = info.limit;
						this.count_page = info.count_page;
						if (info != null) {
							uiView.setData(info);
						}
						ArrayList<ClapLiveAndActivity> list = info.data;
						if (list != null) {
							if (isRefresh) {
								spileData1(list);
							} else {
								spileData(list);
							}
						} else {
							uiView.loadMoreComplete(false);
						}
					}
				} else { //失败
					ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
					uiView.loadMoreComplete(false);
				}
				break;
		}
	}

	public void spileData(ArrayList<ClapLiveAndActivity> list) {
		if (list != null) {
			// Tells the view whether more can load: false once the inherited page reaches
			// count_page.
			if (page >= count_page) {
				uiView.loadMoreComplete(false);
			} else {
				uiView.loadMoreComplete(true);
			}
			mList.addAll(list);
			mListTwoNew.clear();
			// Headers mark only changes between neighbours, so items with months [Jan, Jan, Feb]
			// become [header Jan, Jan, Jan, header Feb, Feb], and a month split by another month
			// gets a second header.
			for (int i = 0; i < mList.size(); i++) {
				if (i == 0 || !mList.get(i).month.equals(mList.get(i - 1).month)) {//所选内容不等于上一个内容时，添加一条type_my=1的数据作为表头
					ClapLiveAndActivity live = new ClapLiveAndActivity();
					live.type_my = 1;
					live.month = mList.get(i).month;
					live.month_image = mList.get(i).month_image;
					mListTwoNew.add(live);
				}
				mListTwoNew.add(mList.get(i));
			}
			uiView.setAdapter(mListTwoNew);
		}
	}

	public void spileData1(ArrayList<ClapLiveAndActivity> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Inserting each item at index 0 in turn reverses the batch: [a, b, c] ends as [c,
				// b, a] ahead of the older items.
				mList.add(0, list.get(i));
			}
			// Rebuilding from scratch on each merge keeps headers from piling up.
			mListTwoNew.clear();
			for (int i = 0; i < mList.size(); i++) {
				if (i == 0 || !mList.get(i).month.equals(mList.get(i - 1).month)) {//所选内容不等于上一个内容时，添加一条type_my=1的数据作为表头
					ClapLiveAndActivity live = new ClapLiveAndActivity();
					live.type_my = 1;
					live.month = mList.get(i).month;
					live.month_image = mList.get(i).month_image;
					mListTwoNew.add(live);
				}
				mListTwoNew.add(mList.get(i));
			}
			uiView.setAdapter(mListTwoNew);
		}
	}

	ArrayList<ClapLiveAndActivity> mListTwoNew = new ArrayList<>();//新的内容和title混合数据，用于显示listview

	@Override
	public void apiRequestFail(String responseObject, String url) {
		Logger.d(TAG, responseObject);
		uiView.dismissLoadingDialog();
		// This path does not call loadMoreComplete, unlike a non-zero server code.
		uiView.showNoDataDialog();
		uiView.refreshComplete();
	}
}
