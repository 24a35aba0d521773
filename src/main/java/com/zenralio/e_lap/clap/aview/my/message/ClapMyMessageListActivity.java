/*
 * Lists personal messages with pull-to-refresh and a load-more footer, all driven by
 * ClapMyMessageListPresenter. initView sets up the presenter and the list. It runs again from
 * onNewIntent, so a reused instance reloads using the new intent. The presenter pushes each full
 * list through setAdapter, ends a pull through refreshComplete, and tells loadMoreComplete whether
 * more items remain. Tapping a row opens ClapMyMessageDataActivity with that message.
 */
package com.zenralio.e_lap.clap.aview.my.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyMessageListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyMessageListPresenter;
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

@ContentView(R.layout.clap_activity_my_order_list)
public class ClapMyMessageListActivity extends ClapBaseActivity implements
        View.OnClickListener, ClapIWaitOrder, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener,PtrHandler {
    /**
     * Read from the "is_news" extra, false when absent, and read again on each initView.
     */
    protected boolean isNews=false;

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;


    private ClapMyMessageListPresenter presenter;


    private ClapMyMessageListAdapter productListAdapter;
    private DisplayImageOptions options;
    private DividerItemDecoration divider;

    private ClapTeacher data;

    /**
     * The last list the presenter delivered; onItemClick indexes it by row position, so it must
     * match what the adapter shows.
     */
    private ArrayList<ClapMyMessage> allList;
    private LoadMoreWrapper mLoadMoreWrapper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag","onNewINtent执行了");
        // setIntent comes first so that initView reads the new intent's extras rather than the old
        // ones.
        setIntent(intent);
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        isNews = getIntent().getBooleanExtra("is_news", false)		;
        settvTitleText(getResources().getString(R.string.title_activity_my_message));
        // On a repeated initView, the old presenter's handler is removed before the reference is
        // replaced.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapMyMessageListPresenter(
                ClapMyMessageListActivity.this, ClapMyMessageListActivity.this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 1: vertical list divider
        if (divider == null) {
            divider = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(divider);
        }
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the library starts a refresh on release past the threshold
        // rather than while still pulling, and the header stays visible until refreshComplete.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }
    @Override
    public void finish() {
        super.finish();

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Unlike the detail screen, cle here only dismisses the dialog and leaves the list
            // open.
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
        return param;
    }

    @Override
    public void setData(Object object) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The cast assumes the presenter only delivers ClapMyMessage lists.
        allList= (ArrayList<ClapMyMessage>) list;
        // The wrapper doubles as a first-call flag: the first list builds the adapter, footer and
        // load-more listener once, and later lists are swapped into the same adapter before the
        // wrapper is notified.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapMyMessageListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer is shown from the start until loadMoreComplete reports that nothing more
            // remains.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper
                    .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            Logger.d(TAG,"more....");
                            presenter.loadMore();
                        }
                    });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();

        }
        // Always returns null; callers get nothing back.
        return null;
    }



    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
        // The guard covers a load-more result that arrives before the first setAdapter; a false
        // hasMore hides the footer.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(hasMore);
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            case R.id.ll_order_itme:
                // postion is the adapter position, and allList holds the same items in the same
                // order, e.g. position 2 opens the third message.
                ClapMyMessageDataActivity.startActivity(this,allList.get(postion));
                break;
        }
    }

    @Override
    public void mFinishResult() {
        // Reloads the list through presenter.init.
        presenter.init();
    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        return null;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list content can be pulled down, using the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull goes to the presenter's refresh path, and the header stays until refreshComplete
        // is called.
        presenter.refresh();
    }
}
