/*
 * Shows the list of evaluation questions for one child, whose data a
 * ClapEvaluationQuestionListPresenter loads and hands back through this activity's ClapIQuestion
 * methods. initView reads the child from the intent, configures the RecyclerView and the
 * pull-to-refresh frame, then builds the presenter with this activity as its view and calls init.
 * Results arrive in setAdapter, which builds the adapter chain once and only swaps the list
 * afterwards. Pulling down calls presenter.refresh and reaching the footer calls
 * presenter.loadMore; refreshComplete and loadMoreComplete let the presenter close those states.
 * onDestroy detaches the presenter.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapEvaluationQuestionListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIQuestion;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKitQuestionPage;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapEvaluationQuestionListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

/**
 * 功能描述：评估问题列表
 */
@ContentView(R.layout.clap_activity_evaluation_question)
public class ClapEvaluationQuestionActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapIQuestion,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {


    /**
     * Wraps the list adapter to add a footer row and a load-more callback; it stays null until the
     * first setAdapter call, and that null is what tells setAdapter to build the adapter chain
     * rather than just swap the list.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    protected boolean isNews = false;
    private ClapEvaluationQuestionListPresenter presenter;
    private DisplayImageOptions options;
    private ClapKid kid;
    /**
     * Latest list handed over by the presenter; the list adapter is given this same reference.
     */
    private ArrayList<ClapKitQuestionPage.DataBean> allList;
    private ClapEvaluationQuestionListAdapter productListAdapter;
    private ClapTeacher data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the presenter; the
        // handler is removed before the reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("测评题目");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {

        // The child must arrive as a Serializable extra under "kid"; getID and getMonth
        // dereference it.
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        ptr_frame.setPtrHandler(this);

        // With pull-to-refresh off, refresh starts on release rather than as soon as the pull
        // distance is reached, and the header stays visible until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
        // The presenter is created last, so whatever init delivers finds the RecyclerView already
        // configured.
        presenter = new ClapEvaluationQuestionListPresenter(this, this);
        presenter.init();
    }


    @Override
    public void finish() {
        super.finish();

    }


    @Override
    public void onClick(View v) {
        // Buttons of the no-data dialog: R.id.get closes it and reloads from the start, while
        // R.id.cle only closes it.
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();

                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;

        }
    }

    @Override
    public String getID() {
        return kid.kid;
    }

    @Override
    public String getMonth() {
        // The kid's current month, as text.
        return kid.month + "";
    }

    @Override
    public void setData(Object object) {
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The raw cast stores the generic list as question beans without a check, so the presenter
        // must pass ClapKitQuestionPage.DataBean items.
        allList=(ArrayList)list;
        // The first call chains list adapter, wrapper and RecyclerView; later calls reuse them and
        // notify the wrapper rather than the inner adapter, so the footer row is counted as well.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapEvaluationQuestionListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer starts visible; loadMoreComplete(false) hides it.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        // The generic return value is always null.
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // Before the first setAdapter there is no footer, so the flag is ignored.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
        }
    }


    @Override
    public void mFinishResult() {
        // Reloads the list from the start through presenter.init.
        presenter.init();
    }



    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the content can no longer scroll upwards.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter is expected to end this with refreshComplete, which collapses the kept
        // header.
        presenter.refresh();
    }
}
