/*
 * Loads a paged product list with adverts for the product type given by the view's getID.
 * loading() posts the uid, that type and the base presenter's page. On success the server's limit
 * and count_page go into the base paging fields, and spileData replaces the lists on MIN_PAGE or
 * appends on later pages, then tells the view whether more pages remain. Adverts are taken only
 * from the first page.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductClassification;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 最新、品牌、促销
 */
public class ClapStoreClassificationPresenter extends ClapPresenter {


    /**
     * VIEW层的接口类对象
     */
    private ClapIClassificationData uiView;
    /**
     * 数据模型
     */
    private ClapaaaModel model;
    /**
     * 数据列表
     */
    private ArrayList<ClapStoreBean> mList;
    /**
     * Adverts set only when the first page arrives and passed again, unchanged, with later pages.
     */
    private ArrayList<ClapProductInfoAD> mListad;


    public ClapStoreClassificationPresenter(Context mContext, ClapIClassificationData uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * 获取列表数据
     */
    @Override
    public void loading() {
        ClapPost.download obj = new ClapPost.download();
        obj.user_uniqid = model.getUid();
        obj.product_type = uiView.getID();
        obj.page = page;
        action = new ClapApiAction(mContext, "/product/new_product_type_list", obj, this);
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
        // Called before the code check, so the refresh indicator stops even when the server
        // returns an error code.
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (url) {
            case "/product/new_product_type_list"://接口:新的获取最新、品牌数据
                if (model.getCode() == 0) {
                    ClapProductClassification clapProductAll = model.getBean(ClapProductClassification.class);
                    if (clapProductAll != null) {
                        // Stores the server's page size and page count; count_page decides in
                        // spileData whether more pages exist.
                        MAX_NUMBER = clapProductAll.limit;
                        count_page = clapProductAll.count_page;
                        spileData(clapProductAll);
                    } else
                        uiView.loadMoreComplete(false);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            // Only a toast is shown: the success text, or the server message, or connection_fails
            // when that is empty.
            case "/user/register"://接口:注册、重置密码
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            default:
                break;
        }
    }

    public void spileData(ClapProductClassification clapProductAll) {
        ArrayList<ClapStoreBean> listSuccess = clapProductAll.product_list;
        ArrayList<ClapProductInfoAD> listAd = clapProductAll.product_advert;
        if (listSuccess != null) {
            // The first page replaces mList with the response's own list, so later pages are
            // appended into that list.
            if (page == MIN_PAGE) {
                mList = listSuccess;
                mListad = listAd;
            } else
                mList.addAll(listSuccess);
            uiView.setAdapter(mList, mListad);
            // With count_page 3, pages 1 and 2 report that more can load and page 3 reports that
            // none can.
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            } else {
                uiView.loadMoreComplete(true);
            }
        }
    }

    /**
     * Same merge as spileData but takes the two lists directly, has no null check and leaves the
     * load-more state alone.
     */
    public void spileData2(ArrayList<ClapStoreBean> listSuccess, ArrayList<ClapProductInfoAD> listAd) {
        if (page == MIN_PAGE) {
            mList = listSuccess;
            mListad = listAd;
        } else
            mList.addAll(listSuccess);
        uiView.setAdapter(mList, mListad);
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
        // Failure shows the no-data dialog without changing load-more state.
        uiView.showNoDataDialog();
    }

}
