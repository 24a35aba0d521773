/*
 * Shows the topics of one forum section, received as the "forum_home" extra, in a vertical list
 * with pull-to-refresh and a load-more footer. initView reads the section, finishing the screen if
 * it is absent, and then sets the title and starts a new ClapForumListPresenter. Results come back
 * through setAdapter, refreshComplete and loadMoreComplete. Pulling down calls presenter.refresh,
 * and reaching the footer calls presenter.loadMore. A re-delivered intent reruns initView with the
 * new section. Toolbar icons open adding, search and the user's own topics; when the add screen
 * returns RESULT_OK, the list reloads.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumListPresenter;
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

/**
 * 论坛主题列表
 */
@ContentView(R.layout.clap_activity_forum_list)
public class ClapForumListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener,PtrHandler{
    @ViewInject(R.id.iv_search)
    ImageView iv_search;//查询
    @ViewInject(R.id.iv_add_forum)
    ImageView iv_add_forum;//新增


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;

    private ClapForumListPresenter presenter;
    private ClapTeacher data;
    private ClapForumListAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    private ArrayList<ClapForumList> allList;
    private DisplayImageOptions options;

    private ClapForumHome forum_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);

    }



    /**
     * 从其它页面跳转过来时调用
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag","onNewINtent执行了");
        // Replaces the stored intent so that getIntent in initView sees the new section instead of
        // the one that first started the screen.
        setIntent(intent);
        // The existing load-more wrapper is kept, so the next setAdapter call takes the update
        // branch rather than building a new adapter.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        // The right-hand top-bar icon shares this activity's click handler and opens the user's
        // own forum list.
        setIvRight(true,R.drawable.clap_forum_my);
        setIvRightOnClickListener(this);
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);

        iv_add_forum.setOnClickListener(this);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        forum_home = (ClapForumHome)getIntent().getSerializableExtra("forum_home");
        // Without a section there is no forum_id, and getID and the toolbar actions would
        // dereference null, so the screen closes at once.
        if (forum_home == null) {
            finish();
            return;
        }
        settvTitleText(forum_home.title);
        // When initView runs again from onNewIntent, the old presenter's handler is removed before
        // the new presenter replaces it.
        if (presenter != null){
            presenter.removeHandler();
        }
        presenter = new ClapForumListPresenter(this,this);
        presenter.init();
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ptr_frame.setPtrHandler(this);
        // With this false, the refresh starts when the user releases the pull rather than as soon
        // as the header height is reached.
        ptr_frame.setPullToRefresh(false);


        // The header stays visible during the refresh until refreshComplete is called.
        ptr_frame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Started for a result with request code 1; onActivityResult reloads on RESULT_OK
            // without checking the code.
            case R.id.iv_add_forum://新增
                intent = new Intent(this,ClapForumAddActivity.class);
                intent.putExtra("param",forum_home.forum_id);
                startActivityForResult(intent,1);
                break;
            case R.id.iv_search://查询
                intent = new Intent(this,ClapForumSearchActivity.class);
                intent.putExtra("param",forum_home.forum_id);
                startActivity(intent);
                break;
            case R.id.iv_right://论坛我的
                intent = new Intent(this,ClapForumMyListActivity.class);
                startActivity(intent);
                break;

            // Unlike the home screen, cancel only closes the dialog and leaves this screen open.
            case R.id.cle://取消
                dismissNoDataDialog();
                break;
            case R.id.get://重新加载
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }



    @Override
    public String getID() {
        return forum_home.forum_id;
    }



    /**
     * This screen ignores setData; all list data arrives through setAdapter.
     */
    @Override
    public void setData(Object object) {

    }

    /**
     * The wrapper is built once around the list adapter. Later calls swap the list in the inner
     * adapter but notify the wrapper, because the wrapper is what the RecyclerView holds. The
     * method always returns null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapForumList>) list;
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer starts visible; loadMoreComplete later shows or hides it from the
            // presenter's flag.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG,"more....");
                    // presenter is read when the callback fires, so after onNewIntent the current
                    // presenter handles the request.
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
        // Ends the refresh animation that onRefreshBegin started.
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // The null check covers a call that arrives before the first setAdapter.
        if (mLoadMoreWrapper != null){
            mLoadMoreWrapper.isShow(bt);
        }

    }



    @Override
    public void onItemClick(View view, int postion) {
        // Only clicks on the ll_itme view open a topic; they pass that row's posting_id to the
        // detail screen, and other view ids do nothing.
        switch (view.getId()) {
            case R.id.ll_itme:
                ClapForumDataActivity.startActivity(this,allList.get(postion).posting_id);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reload starts from the first page again through init.
        if (resultCode == RESULT_OK) presenter.init();
    }

    /**
     * The base class's finish-result callback also reloads the list from scratch.
     */
    @Override
    public void mFinishResult() {
        presenter.init();
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
