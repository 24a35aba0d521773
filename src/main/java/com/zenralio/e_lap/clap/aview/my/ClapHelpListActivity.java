/*
 * Shows a paged list of help entries with pull-to-refresh and load-more. initView creates a
 * ClapHelpListPresenter and calls init, and the presenter hands each list back through setAdapter.
 * A pull gesture calls presenter.refresh, and the load-more footer calls presenter.loadMore. The
 * no-data dialog's retry button, a RESULT_OK activity result and mFinishResult all call
 * presenter.init again. Tapping an item's level image opens the video detail screen for the URL
 * stored in that view's tag.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapHelpListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMyListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClaphelpList;
import com.zenralio.e_lap.clap.presenter.ClapHelpListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

@ContentView(R.layout.clap_activity_my_topic_list)
public class ClapHelpListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {


    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    private ClapHelpListPresenter presenter;
    private ArrayList<ClaphelpList.Claphelp> allList;
    private ClapHelpListAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private DisplayImageOptions options;
    private ClapDialogUtils clapDialogUtils;
    private ClapTeacher data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag","onNewINtent执行了");
        // The new intent replaces the old one so later getIntent calls see it; initView then
        // rebuilds the presenter and the list setup.
        setIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released here and nulled, so no late callback can use it after the
        // activity is gone.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("帮助");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        // initView also runs from onNewIntent, so the previous presenter's handler is detached
        // before the presenter is replaced.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapHelpListPresenter(this, this);
        // Starts the first load; the loaded rows arrive later through setAdapter.
        presenter.init();
        Logger.d("帖子测试","ClapMyTopicListActivity.initView");
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ptr_frame.setPtrHandler(this);
        // PtrFrameLayout then starts a refresh on release rather than during the pull, and
        // setKeepHeaderWhenRefresh keeps the header visible until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
        clapDialogUtils = new ClapDialogUtils(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cle and get are the buttons of the inherited no-data dialog: cle only closes it,
            // while get closes it and reloads from the first page.
            case R.id.iv_right:
                intent = new Intent(this, ClapForumMyListActivity.class);
                startActivity(intent);
                break;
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
        return "";
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The unchecked cast assumes the presenter always passes Claphelp items.
        allList = (ArrayList<ClaphelpList.Claphelp>) list;
        // The first call builds the adapter chain: a ClapHelpListAdapter wrapped in a
        // LoadMoreWrapper that shows listview_footer. Later calls swap the list and notify the
        // wrapper, because the wrapper is the adapter attached to the RecyclerView.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapHelpListAdapter(this, allList, true);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // The footer's load request goes straight to the presenter, which is expected
                    // to answer with setAdapter and loadMoreComplete.
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // The generic return value is never filled; callers always receive null.
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // This can arrive before the first setAdapter has created the wrapper, hence the null
        // check; bt shows or hides the load-more footer.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_img_level:
                // The tag carries the video URL as a String; a null or empty tag opens nothing.
                if(!TextUtils.isEmpty((String)view.getTag())) {
                    intent = new Intent(mContext, SuperVideoDetailsActivity2.class);
                    intent.putExtra("isLive", false);
                    intent.putExtra("url", (String) view.getTag());
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any child screen that returns RESULT_OK triggers a
        // full reload.
        switch (resultCode){
            case RESULT_OK:
                presenter.init();
                Logger.d("帖子测试","ClapMyTopicListActivity.onActivityResult");
                break;
        }
    }

    @Override
    public void mFinishResult() {
        Logger.d("帖子测试","ClapMyTopicListActivity.mFinishResult");
        presenter.init();
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The presenter must call refreshComplete when it finishes, or the kept header stays on
        // screen.
        presenter.refresh();
    }

}
