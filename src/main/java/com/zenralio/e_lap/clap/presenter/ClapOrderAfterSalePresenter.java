/*
 * Presenter for an after-sale request on an order. loading() fetches the existing after-sale
 * information, and submit() posts a new question and description. Both methods choose between the
 * activity and product endpoints by asking the view's isActivity(), and apiRequestSuccess handles
 * each pair of paths in one case. A successful submission shows a toast, calls the inherited
 * refreshOrder() and then asks the view to finish with a result.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * 售后页面
 *
 */
public class ClapOrderAfterSalePresenter extends ClapPresenter {
    /**
     * Written only by spileData, which replaces it on the first page and appends to it on later
     * pages.
     */
    private ArrayList<ClapProductEvaluation> mList;
    private ClapPresenter presenter;
    private ClapIAPPEvaluationAdd uiView;
    private ClapaaaModel model;

    public ClapOrderAfterSalePresenter(Context _context, ClapIAPPEvaluationAdd _view) {
        super(_context, _view);
        uiView = _view;
        model = new ClapaaaModel(mContext);

    }

    @Override
    public void loading() {
        ClapPost.evaluation_app obj = new ClapPost.evaluation_app();
        obj.activity_id = uiView.getID();
        // Both the activity id and the order id are sent, whichever endpoint is chosen.
        obj.order_id = uiView.getOrderId();
        if (uiView.isActivity()) {
            action = new ClapApiAction(mContext, "/activity/after_sale",
                    obj, this);
        } else {
            action = new ClapApiAction(mContext, "/product/after_sale",
                    obj, this);
        }
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // A problem that is empty or contains the clap_my_evalucation_choose string is rejected
        // with a toast. This check runs before the loading dialog appears, so a rejected submit
        // shows only the toast.
        if (TextUtils.isEmpty(uiView.getProblem()) || uiView.getProblem().contains(mContext.getString(R.string.clap_my_evalucation_choose))) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_app_evaluation));
            return;
        }
        // TextUtils.isEmpty checks only for null or zero length, so a description made only of
        // whitespace passes this check.
        if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_after_sale_edit));
            return;
        }
        uiView.showLoadingDialog();
        // Uses the after_sale request type, which carries the question and content in addition to
        // the two ids that loading() sends.
        ClapPost.after_sale obj = new ClapPost.after_sale();
        obj.question = uiView.getProblem();
        obj.content = uiView.getEvaluation();


        obj.order_id = uiView.getOrderId();
        obj.activity_id = uiView.getID();

        if (uiView.isActivity()) {
            action = new ClapApiAction(mContext, "/activity/add_after_sale",
                    obj, this);
        } else {
            action = new ClapApiAction(mContext, "/product/add_after_sale",
                    obj, this);
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/product/after_sale":
            case "/activity/after_sale":
                if (model.getCode() == 0) {
                    ClapAppEcalucation info = model.getBean(ClapAppEcalucation.class);
                    // A null bean leaves the view unchanged and shows no toast.
                    if (info != null) {
                        uiView.setData(info);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/add_after_sale":
            case "/activity/add_after_sale":
                if (model.getCode() == 0) {
                    // Here an empty message falls back to the success text instead of the failure
                    // text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    // The order refresh is triggered before the view is asked to finish.
                    refreshOrder();
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only maintains mList. Unlike the list presenters, it does not notify the view.
     */
    public void spileData(ArrayList<ClapProductEvaluation> list) {
        if (list == null) {
            return;
        }
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // There is no refresh to end here, so a failure only swaps the loading dialog for the
        // no-data dialog.
        uiView.showNoDataDialog();
    }
}
