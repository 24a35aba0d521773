/*
 * Shows the VIP exchange toy library as a paged list and lets the user pick a toy to submit after
 * confirming in a dialog. initView reads "param" and "kids_age" from the launching intent, sets up
 * the RecyclerView and creates ClapVipToyListLibarayPresenter with this activity as its view, then
 * calls init(). Lists arrive through the ClapIVipToyList callbacks setAdapter and
 * loadMoreComplete, and the presenter reads the intent values back through getID, getApplyId and
 * getMonth. The search icon opens ClapVipToySearchActivity for a result, and onActivityResult
 * either shows the returned list or reloads the full one.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapVipToyListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVipToyList;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.bean.ClapVipToy;
import com.zenralio.e_lap.clap.presenter.ClapVipToyListLibarayPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * VIP换购玩具库界面
 */
@ContentView(R.layout.clap_activity_vip_change_toy_libaray)
public class ClapVipToyListLibarayActivity extends ClapBaseActivity implements View.OnClickListener,
        ClapIVipToyList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until the first setAdapter call, and used there as the flag that decides between
     * building the adapter chain and only swapping the list.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    private ClapVipToyListLibarayPresenter presenter;
    private ClapVipToyListAdapter productListAdapter;
    /**
     * The list currently shown; showDialogSure indexes into it by the clicked position, so it has
     * to be the same list the adapter displays.
     */
    private ArrayList<ClapVipToy> allList;
    private ClapCouponsList info;
    private InputMethodManager inputManager;// 输入法管理器
    @ViewInject(R.id.empty_view)
    TextView empty_view;
    private ClapDialogUtils clapDialogUtils;
    private String kids_age;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created in initView, hence the null check; its handler is removed
        // before the reference is cleared.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.activity_vip_ara_toy_library));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        // The right bar icon is the search entry; setIvRightOnClickListener(this) routes its
        // clicks to the iv_right case in onClick.
        setIvRight(true,R.drawable.clap_clap_bar_search);
        setIvRightOnClickListener(this);
    }


    @Override
    protected void assignViews() {
        super.assignViews();

    }


    @Override
    protected void initView() {
        // param is an inherited field; the same value is returned by getID and getApplyId and
        // forwarded to the search screen.
        param = getIntent().getStringExtra("param");
        kids_age = getIntent().getStringExtra("kids_age");

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 初始化系统输入法管理器

        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item spacing is 8dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 8)));
        presenter = new ClapVipToyListLibarayPresenter(this, this);
        presenter.init();

        // Must exist before any item click, since showDialogSure uses it to build the confirmation
        // dialog.
        clapDialogUtils =new ClapDialogUtils(mContext);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                intent = new Intent();
                intent.setClass(ClapVipToyListLibarayActivity.this, ClapVipToySearchActivity.class);
                intent.putExtra("param",param);
                intent.putExtra("kids_age",kids_age);
                // Request code 1 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent,1);
                break;
            // cle only closes the no-data dialog; get closes it and restarts loading through
            // presenter.init().
            case R.id.cle:
                dismissNoDataDialog();

                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;

            default:
                break;
        }

    }


    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        // Throws ClassCastException if anything other than a ClapCouponsList is passed.
        info = (ClapCouponsList) object;
    }


    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapVipToy>) list;

        if(allList.size() == 0){
            empty_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }

        // The first call builds ClapVipToyListAdapter, wraps it in LoadMoreWrapper with the
        // listview_footer view and attaches the wrapper; later calls reuse it and notify the
        // wrapper, not the inner adapter, so the footer row is recounted too.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapVipToyListAdapter(ClapVipToyListLibarayActivity.this, allList, false);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // Paging is left to the presenter; this listener only forwards the request.
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // bt sets whether the footer is shown; a call before the first setAdapter is ignored.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }




    @Override
    public void onItemClick(View view, int postion) {

        // Only clicks on ll_itme open the confirmation; other view ids do nothing.
        switch (view.getId()){
            case R.id.ll_itme:
                showDialogSure(postion);
                break;
        }
    }

    public void showDialogSure(final int postion){
        // The toy is looked up in allList when the confirm button is pressed, and its unique_code
        // is passed to presenter.submit before the dialog closes.
        clapDialogUtils.initDialogSure("是否确认？","确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //两按钮
                presenter.submit(allList.get(postion).unique_code);
                clapDialogUtils.dismissDialog();
            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as leaving the search screen with back, leaves the shown list
        // unchanged.
        if (resultCode == RESULT_OK) {
            ArrayList<ClapVipToy> list_search =(ArrayList<ClapVipToy>) data.getSerializableExtra("ClapVipDataInfo");
            // A non-empty search result replaces allList through setAdapter, so item positions
            // then refer to the search results; a missing or empty one reloads the whole library
            // instead.
            if(list_search != null && list_search.size() >0){
                setAdapter(list_search);
            }else{
                presenter.init();
            }

        }
    }

    @Override
    public String getUserId_2() {
        return "";
    }

    @Override
    public String getApplyId() {
        return param;
    }

    @Override
    public String getSearch() {
        return null;
    }

    @Override
    public String getMonth() {
        return kids_age;
    }
}
