/*
 * Loads one page of a teacher's reviews at a time and hands the accumulated list to the view.
 * loading() posts the signed-in user id, the inherited page counter and the teacher id from the
 * view. On a code-0 reply, apiRequestSuccess stores the page size in MAX_NUMBER and the total page
 * count in count_page, then spileData merges the new items and turns load-more off on the last
 * page. page, MAX_NUMBER and count_page are inherited fields; this class reads page but never
 * changes it.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluationPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapTeacherEvationListPresenter extends ClapPresenter {
    private ClapPresenter presenter;
    private ClapIPublicList uiView;
    private ArrayList<ClapTeacherEvaluation> mList;
    private ClapaaaModel model;

    public ClapTeacherEvationListPresenter(Context context, ClapIPublicList view) {
        super(context, view);
        this.uiView = view;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods one = new ClapPost.goods();
        one.user_uniqid = model.getUid();
        // page is sent as it stands, so whatever requests the next page must move it before
        // calling loading().
        one.page = page;
        one.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/teacher_comment_list", one, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // refreshComplete runs on every successful reply, before the code is checked, so the
        // refresh indicator stops even when the server reports an error.
        uiView.refreshComplete();
        model.setResult(responseObject);
        switch (requestMsg) {
            case "/teacher/teacher_comment_list":
                if (model.getCode() == 0) {
                    ClapTeacherEvaluationPage info = model.getBean(ClapTeacherEvaluationPage.class);
                    if (info != null) {
                        // The limit and count_page are taken from each page's reply; spileData
                        // compares page against count_page.
                        MAX_NUMBER = info.limit;
                        count_page = info.count_page;
                        ArrayList<ClapTeacherEvaluation> list = info.teacher_comment;
                        if (list != null) {
                            spileData(list);
                        } else {
                            // A code-0 reply without a teacher_comment list turns load-more off;
                            // if the page object itself is null, nothing is called on the view.
                            uiView.loadMoreComplete(false);
                        }
                    }

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * 数据解析
     */
    public void spileData(ArrayList<ClapTeacherEvaluation> list) {
        if (list != null) {
            // At MIN_PAGE the fresh list replaces mList, so a refresh drops earlier items; on a
            // later page, 10 held plus 10 new gives 20 items passed to setAdapter.
            if (page == MIN_PAGE) {
                mList = list;
            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);

            // With count_page 3, page 3 or higher turns load-more off; on lower pages it is left
            // as it was.
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            }
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String requestMsg) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // A failure also ends the refresh indicator, with no toast.
        uiView.refreshComplete();
    }
}
