/*
 * Base presenter for the clap screens: it binds a view to itself, keeps paging state and receives
 * network replies through ClapIResponseHandler. Subclasses implement loading() to build a post,
 * store a new ClapApiAction in action and send it through ClapApiClient. init, refresh and
 * loadMore first set page and isRefresh and then call loading(), so loading() always reads the
 * page chosen just before. Replies arrive at apiRequestSuccess or apiRequestFail, which subclasses
 * override and branch on by url. The refresh* methods only write boolean flags under fixed keys
 * through SP.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;
import com.zenralio.e_lap.clap.util.NetWorkUtil;
import com.zenralio.e_lap.clap.util.SP;

import okhttp3.MediaType;

import tormevex.utils.Logger;

public abstract class ClapPresenter implements ClapIResponseHandler {

    protected Context mContext;
    protected String TAG = getClass().getSimpleName();
    protected ClapModel model;
    /**
     * Page size; the list subclasses overwrite it with the limit field from each page reply.
     */
    protected int MAX_NUMBER = 10;
    protected int MIN_PAGE = 1;
    protected int page = MIN_PAGE;
    /**
     * Total page count from the server, 0 until a list reply arrives; spileData compares page
     * against it to decide when load-more ends.
     */
    protected int count_page = 0;
    /**
     * Toast texts; connection_success can be reassigned by a subclass, which changes it for every
     * later reply on the same presenter.
     */
    protected String connection_success = "连接成功";
    protected String connection_fails = "连接失败";
    protected ClapIBaseView baseView;
    protected ClapApiAction action;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    protected boolean isRefresh = false;

    protected ClapPresenter(Context mContext, ClapIBaseView baseView) {
        this.mContext = mContext;
        this.baseView = baseView;
        this.model = new ClapModel(mContext);
        // This call runs inside the base constructor, before any subclass constructor body, so
        // subclass fields such as uiView or a subclass model are still null during it.
        baseView.setPresenter(this);
    }

    abstract void loading();

    public void goHome() {
        Intent mIntent = new Intent(mContext, ClapHamburgerActivity.class);
        mContext.startActivity(mIntent);
    }

    /**
     * First load: shows the loading dialog and keeps the current page, which is MIN_PAGE on a new
     * presenter.
     */
    public void init() {
        isRefresh = true;
        baseView.showLoadingDialog();
        loading();
    }

    /**
     * Resets page to MIN_PAGE so the next reply replaces the list instead of appending; no loading
     * dialog is shown here.
     */
    public void refresh() {
        page = MIN_PAGE;
        isRefresh = true;
        loading();
    }

    /**
     * Advances page before loading, so loading() posts the next page, e.g. page 2 becomes 3.
     */
    public void loadMore() {
        page++;
        isRefresh = false;
        loading();
    }

    /**
     * Only shows a toast when the network is unavailable; it does not block any request.
     */
    public void isNetWork() {
        if (!NetWorkUtil.isNetWorkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the most recent action is detached, since every request replaces action.
     */
    public void removeHandler() {
        if (action != null) {
            action.removeHandler();
        }
    }

    /**
     * 设置首页刷新
     */
    public void refreshHome() {
        SP.setParam(mContext, "update_home", true);
    }

    /**
     * 设置我的页面刷新
     */
    public void refreshMy() {
        SP.setParam(mContext, "update_my", true);
    }

    /**
     * 设置联系人界面刷新
     */
    public void refreshContacts() {
        SP.setParam(mContext, "update_contacts", true);
    }

    public void refreshChile() {
        SP.setParam(mContext, "update_chile", true);
    }

    /**
     * 设置订单页面刷新
     */
    public void refreshOrder() {
        SP.setParam(mContext, "update_order", true);
    }

    /**
     * Default success path: closes both dialogs and stores the raw reply in the base model;
     * subclasses shown here override it without calling it.
     */
    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, "\n" + responseObject);
        baseView.dismissLoadingDialog();
        baseView.dismissNoDataDialog();
        model.setResult(responseObject);
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        baseView.dismissLoadingDialog();
        baseView.showNoDataDialog();
    }
}
