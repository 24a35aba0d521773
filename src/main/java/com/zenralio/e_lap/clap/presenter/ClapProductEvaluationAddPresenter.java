/*
 * Submits a review for an ordered product: loading() gathers the order id, product id and type,
 * review text and star rating from the view, checks that rating and text are present, and posts
 * them. The reply comes back to apiRequestSuccess, which on code 0 shows any server message and
 * tells the view to finish with a result.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/*添加评论*/
public class ClapProductEvaluationAddPresenter extends ClapPresenter {

    private ClapPresenter presenter;
    private ClapIProductEvaluationAdd uiView;
    private ArrayList<ClapProductEvaluation> mList;
    /**
     * Hides the base model field; the user id and the reply are read from this ClapaaaModel.
     */
    private ClapaaaModel model;

    public ClapProductEvaluationAddPresenter(Context mContext, ClapIProductEvaluationAdd baseView) {
        super(mContext, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The post is filled before validation; if a check fails it is dropped and no request is
        // sent.
        ClapPost.evaluation_product post = new ClapPost.evaluation_product();
        post.user_uniqid = model.getUid();
        post.order_id = uiView.getID();
        post.product_id = uiView.getProductId();
        post.product_type = uiView.getProductType();
        post.content = uiView.getEvaluation();
        post.star = uiView.getRating();

        /*星级不为空*/
        if (TextUtils.isEmpty(uiView.getRating())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_rating));
            return;
        }
        if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_edit));
            return;
        }
        action = new ClapApiAction(mContext, "/product/my_order_comment", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/product/my_order_comment":
                if (model.getCode() == 0) {
                    // On success an empty message shows no toast, but the view still finishes.
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                    /*保存到Result并且结束*/
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * Replaces the held list on page MIN_PAGE and appends on later pages; unlike the list
     * presenters, this method does not pass the list to the view.
     */
    public void spileData(ArrayList<ClapProductEvaluation> mList) {
        if (mList != null) {
            if (page == MIN_PAGE) {
                 /* 赋值给另一个List */
                this.mList = mList;
            } else {
                this.mList.addAll(mList);
            }
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
