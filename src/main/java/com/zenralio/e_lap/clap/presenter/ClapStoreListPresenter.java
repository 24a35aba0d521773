/*
 * Fetches one page of products for the sub-type from the view's getID and the big type fixed at
 * construction, and hands the whole parsed response to the view. init() resets to MIN_PAGE, sets
 * isRefresh and shows the loading dialog before calling loading(), which posts uid, sub-type, page
 * and big type. apiRequestSuccess passes the parsed ClapProductAll to setData, so merging pages is
 * left to the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 道具购买列表
 */
public class ClapStoreListPresenter extends ClapPresenter {

    /**
     * VIEW层的接口类对象
     */
    private ClapIPublicData uiView;
    /**
     * 数据模型
     */
    private ClapaaaModel model;
    /**
     * 数据列表
     */
    private ArrayList<ClapProduct> mList;

    /**
     * Sent as obj.type with every request; it cannot change after construction.
     */
    private String product_type_big;

    public ClapStoreListPresenter(Context mContext, ClapIPublicData uiView, String product_type_big) {
        super(mContext, uiView);
        this.uiView = uiView;
        this.product_type_big = product_type_big;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void init() {
        // Paging goes back to MIN_PAGE before the request, so init always asks for the first page.
        page = MIN_PAGE;
        isRefresh = true;
        baseView.showLoadingDialog();
        loading();
    }

    /**
     * 获取列表数据
     */
    @Override
    public void loading() {
        ClapPost.goods obj = new ClapPost.goods();
        obj.user_uniqid = model.getUid();
        obj.product_type = uiView.getID();
        obj.page = page;
        obj.type = product_type_big;
        action = new ClapApiAction(mContext, "/product/new_product_list", obj, this);
        ClapApiClient.sendPost(action);

    }

    /**
     * 接口请求成功反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/product/new_product_list"://接口:分类下的产品列表
                if (model.getCode() == 0) {
                    ClapProductAll clapProductAll = model.getBean(ClapProductAll.class);
                    // A null bean is dropped silently: no toast and the view is not updated.
                    if (clapProductAll != null) {
                        uiView.setData(clapProductAll);
                    }
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;

            // Only a toast: the success text, or the server message, or connection_fails when that
            // is empty.
            case "/user/register"://接口:注册、重置密码
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            default:
                // Responses for other urls are ignored.
                break;
        }
    }

    /**
     * 接口请求失败反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // Failure hides loading and shows the no-data dialog, with no toast.
        uiView.showNoDataDialog();
    }
}
