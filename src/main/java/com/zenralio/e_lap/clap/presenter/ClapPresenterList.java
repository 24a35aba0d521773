/*
 * Generic list presenter whose loading() sends nothing, so pages are fed in through spileData,
 * which merges them into the held list and hands it to the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;

import java.util.ArrayList;

/**
 * 公共列表
 */
public class ClapPresenterList<T> extends ClapPresenter {

    private ClapIPublicList uiView;
    private ArrayList<T> mList;

    public ClapPresenterList(Context mContext, ClapIPublicList baseView) {
        super(mContext, baseView);
        uiView = baseView;
    }

    @Override
    void loading() {
    }

    /**
     * On page MIN_PAGE the passed list itself is kept, so later pages are appended into that same
     * object; null input is ignored.
     */
    public void spileData(ArrayList<T> mList) {
        if (mList != null) {
            if (page == MIN_PAGE) {
                     /* 赋值给另一个List */
                this.mList = mList;
            } else {
                this.mList.addAll(mList);
            }
            uiView.setAdapter(this.mList);
            if (page >= count_page) {
                uiView.loadMoreComplete(false);
            }
        }
    }
}
