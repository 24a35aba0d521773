/*
 * Lists the user's forum posts page by page for a ClapIPublicList view, and can also delete one.
 * loading() and delete() each send the page and the view's ID as posting_id, but to different
 * endpoints, and the reply's uri picks the branch. A successful list reply sets the inherited
 * MAX_NUMBER and count_page from the response before spileData merges the page. A successful
 * delete calls the inherited init(). Unlike the other list presenters, spileData here can call
 * setData(null) to signal an empty result, and it only ever turns load-more off.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumListInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapForumMyPostPresenter extends ClapPresenter {

    private ArrayList<ClapForumList> mList;

    private ClapIPublicList uiView;
    private ClapaaaModel model;

    public ClapForumMyPostPresenter(Context mContext, ClapIPublicList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum obj = new ClapPost.forum();
        //根据ID获取
        obj.page = page;
        // The view's ID is sent as posting_id for the list request as well as for delete().
        obj.posting_id = uiView.getID();

        action = new ClapApiAction(mContext, "/forum/forum_my_posting", obj, this);
        ClapApiClient.sendPost(action);
    }


    /**
     * Sends a delete for the post whose ID the view returns; the result comes back through
     * apiRequestSuccess under the delete path.
     */
    public void delete() {
        ClapPost.forum obj = new ClapPost.forum();
        //根据ID获取
        obj.page = page;
        obj.posting_id = uiView.getID();
        // Uses the same body as loading(), page included, so only the path differs.
        action = new ClapApiAction(mContext, "/forum/TOPIC_posting_delete", obj, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String str, String uri) {

        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(str);
        switch (uri) {
            case "/forum/forum_my_posting":
                if (model.getCode() == 0) {

                    ClapForumListInfo data = model.getBean(ClapForumListInfo.class);
                    if (data != null) {
                        ArrayList<ClapForumList> tmp = data.data;
                        if (tmp != null) {
                            // Both paging values come from the reply and are set only when the
                            // list is non-null, so a reply without data keeps the previous limit
                            // and page count.
                            MAX_NUMBER = data.limit;
                            count_page = data.count_page;
                            spileData(tmp);
                        } else {
                            uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    // A list failure here only shows the message; load-more state is left as it
                    // was.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/TOPIC_posting_delete":
                if (model.getCode() == 0) {
                    // After a successful delete, init() on the base presenter is called; the list
                    // is not edited locally.
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapForumList> tmp) {
        if (tmp != null) {
            if (page == MIN_PAGE) {
                mList = tmp;
            } else {
                mList.addAll(tmp);
            }
            uiView.setAdapter(mList);
            // count_page 0 means the server reports no pages, so the view gets setData(null) after
            // the possibly empty list is set.
            if (count_page == 0) {
                uiView.setData(null);
            }

            // Only the end case is reported: page 2 of 2 turns load-more off, while page 1 of 2
            // makes no call.
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            }
            // A page past the last, such as page 3 when count_page is 2, also calls setData(null);
            // with count_page 0 and page 1, both this check and the one above fire.
            if (page > count_page) {
                uiView.setData(null);
            }
        }
    }

    @Override
    public void apiRequestFail(String str, String uri) {
        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();

    }
}
