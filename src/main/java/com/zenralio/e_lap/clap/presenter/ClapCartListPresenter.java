/*
 * Runs the shopping cart. It fetches the cart list, changes an item's quantity, deletes an item
 * and submits the checked items for settlement; each is a POST whose reply comes back to
 * apiRequestSuccess, keyed by endpoint path. The view supplies the selected cart id and quantity
 * for update and delete, and it owns the item list that submit reads. Replies are parsed into one
 * ClapaaaModel. On success each branch calls back into the view: setAdapter, setProduct_num,
 * deleteProduct or toNext.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIProductCart;
import com.zenralio.e_lap.clap.bean.ClapCartInfo;
import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 购物车
 */
public class ClapCartListPresenter extends ClapPresenter {
    private ClapIProductCart uiView;
    private ClapaaaModel model;
    /**
     * Replaced by the view's list on each submit; no other method in this class reads it.
     */
    private ArrayList<ClapCartList> mList = new ArrayList<>();

    public ClapCartListPresenter(Context context, ClapIProductCart uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The list request sends only the inherited page value and shows no loading dialog, though
        // the reply handler still dismisses one.
        ClapPost.goods obj = new ClapPost.goods();
        obj.page = page;
        action = new ClapApiAction(mContext, "/product/cart_list", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void updateCart() {
        uiView.showLoadingDialog();
        ClapPost.goods obj = new ClapPost.goods();
        // The id and quantity from the view are turned into strings by appending an empty string.
        obj.car_id = uiView.getCart_id() + "";
        obj.product_num = uiView.getProduct_num() + "";
        action = new ClapApiAction(mContext, "/product/update_cart", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void deleteCart() {
        uiView.showLoadingDialog();
        ClapPost.goods obj = new ClapPost.goods();
        // Delete sends the same two fields as update; only the endpoint differs.
        obj.car_id = uiView.getCart_id() + "";
        obj.product_num = uiView.getProduct_num() + "";
        action = new ClapApiAction(mContext, "/product/delete_cart", obj, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 提交
     */
    public void submit() {
        String car_id = "";
        boolean isSbumit = false;
        mList = uiView.getList();
        // Collects the ids of checked items into a string that starts with a comma: checked ids 3
        // and 7 give ",3,7".
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).checked) {
                car_id += "," + mList.get(i).car_id;
                isSbumit = true;
            }
        }
        // isSbumit is true only if at least one item was checked, which also means car_id is
        // non-empty before the substring call.
        if (!isSbumit) {
            ToastUtil.showToast(mContext, "请选择商品");
        } else {
            uiView.showLoadingDialog();
            ClapPost.goods obj = new ClapPost.goods();
            // Dropping the first character removes the leading comma, so ",3,7" becomes "3,7".
            obj.cart_id = car_id.substring(1, car_id.length());
            action = new ClapApiAction(mContext,  "/product/settlement2", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String response, String api) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        ClapCartInfo clapCartInfo;
        switch (api) {
            // 购物车列表
            case "/product/cart_list":
                if (model.getCode() == 0) {
                    clapCartInfo = model.getBean(ClapCartInfo.class);
                    // A null car_list leaves the current adapter as it is rather than clearing it.
                    if (clapCartInfo.car_list != null) {
                        uiView.setAdapter(clapCartInfo.car_list);
                    }

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // 修改数量
            case "/product/update_cart":
                if (model.getCode() == 0) {
                    uiView.setProduct_num();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // 删除
            case "/product/delete_cart":
                if (model.getCode() == 0) {
                    uiView.deleteProduct();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // 购物车提交
            case "/product/settlement2":
                if (model.getCode() == 0) {
                    // The settlement reply is parsed into an order and handed to the view for the
                    // next step.
                    ClapOrderInfo clapOrderInfo = model.getBean(ClapOrderInfo.class);
                    uiView.toNext(clapOrderInfo);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }
    }

    @Override
    public void apiRequestFail(String response, String api) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
