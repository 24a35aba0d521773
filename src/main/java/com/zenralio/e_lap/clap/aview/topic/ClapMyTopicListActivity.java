/*
 * Shows the user's own topics in a RecyclerView inside a pull-to-refresh frame, with a load-more
 * footer and per-item deletion. initView builds the presenter and calls init. The presenter
 * delivers lists through setAdapter, which wraps a ClapTopicListAdapter in a LoadMoreWrapper on
 * its first call and only swaps the list afterwards. A pull gesture calls presenter.refresh, a
 * footer request calls presenter.loadMore, and loadMoreComplete shows or hides the footer. A
 * delete click records the row in index_delete and opens a confirmation dialog that calls
 * presenter.deleteTopic. A new intent, an OK activity result or mFinishResult reloads the list by
 * calling init again.
 */
package com.zenralio.e_lap.clap.aview.topic;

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
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMyListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClaptopicListFragmentPresenter;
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
//我的主题
public class ClapMyTopicListActivity extends ClapBaseActivity implements View.OnClickListener,ClapITopicList,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener,PtrHandler{
    /**
     * Holds the row position waiting for delete confirmation; -1 means no delete is pending.
     */
    int index_delete=-1;

    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;

    private ClapTeacher data;//老师数据
    private ClaptopicListFragmentPresenter presenter;
    private ArrayList<ClapTopic> allList;
    private ClapTopicListAdapter productListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    private DisplayImageOptions options;//图片参数

    private ClapDialogUtils clapDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag","onNewINtent执行了");
        // Replacing the intent makes getIntent return the new one. The old presenter's handler is
        // detached before initView builds a fresh presenter. mLoadMoreWrapper is kept, so the next
        // setAdapter takes the list-swap branch.
        setIntent(intent);
        if(presenter!=null)
        {
            presenter.removeHandler();
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null)
        {
            presenter.removeHandler();
            presenter=null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_topic_title_potic_my));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        presenter=new ClaptopicListFragmentPresenter(this,this);
        presenter.init();
        Logger.d("帖子测试","ClapMyTopicListActivity.initView");

        options= ImageLoaderUtil.getCircleImageOptions();
        //列表
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // mPtrFrame设置
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // header is pulled far enough. The header stays visible until refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
        clapDialogUtils=new ClapDialogUtils(this);
    }

    @Override
    public void finish() {
        super.finish();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                //我的帖子
                intent=new Intent(this,ClapForumMyListActivity.class);
                startActivity(intent);
                break;
            // Unlike the evaluation screens, "cle" here only dismisses the no-data dialog and does
            // not finish the activity.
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
        // Returns an empty string, whereas getTopic_label_id returns null.
        return "";
    }

    @Override
    public void setData(Object object) {
    }

    @Override
    public<T> T setAdapter(ArrayList<T> list) {

        // The list is kept in allList so that onItemClick and the delete dialog can map a row
        // position to its topic_posting_id.
        allList=(ArrayList<ClapTopic>)list;
        // The wrapper acts as the first-call flag. The RecyclerView is attached to the wrapper,
        // not the inner adapter, so later updates give the new list to productListAdapter and
        // notify through mLoadMoreWrapper.
        if(mLoadMoreWrapper==null)
        {
            productListAdapter = new ClapTopicListAdapter(this, allList,true);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer starts visible; loadMoreComplete later switches it with its bt flag.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG,"more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        }else
        {
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete()
    {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt)
    {
        // mLoadMoreWrapper exists only after the first setAdapter, so a loadMoreComplete that
        // arrives earlier is ignored.
        if(mLoadMoreWrapper!=null)
        {
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Clicks are told apart by the id of the tapped child view. "ll_forum" opens the topic's
        // detail screen, "tv_topic_delete" asks for confirmation, and any other id is ignored.
        switch (view.getId())
        {
            case R.id.ll_forum:
                ClapTopicDataActivity.startActivity(mContext,allList.get(position).topic_posting_id);
                break;
            case R.id.tv_topic_delete:
                index_delete=position;
                initDialogDelete();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result reloads the list, whatever the requestCode.
        if(resultCode==RESULT_OK)
        {
            presenter.init();
            Logger.d("帖子测试","ClapMyTopicListActivity.onActivityResult");
        }
    }

    @Override
    public void mFinishResult()
    {
        Logger.d("帖子测试","ClapMyTopicListActivity.mFinishResult");
        presenter.init();
    }

    ///////////////////////下拉刷新需要的方法/////////////////////////
    //判断是否需要刷新
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library check, which allows a pull only when the content is scrolled to
        // its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    //刷新
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    //返回帖子id
    @Override
    public String getTopic_id() {
        return "";
    }
    //返回所属标签id
    @Override
    public String getTopic_label_id() {
        return null;
    }
    //删除帖子
    public void initDialogDelete()
    {
        clapDialogUtils.initDialogSure("确认删除？","删除","取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops a second confirm from deleting again after index_delete has been
                // reset to -1.
                if(index_delete!=-1)
                {
                    // The topic is looked up in allList when the user confirms, not when delete
                    // was tapped. If setAdapter replaced allList in between, the stored position
                    // indexes the new list.
                    presenter.deleteTopic(allList.get(index_delete).topic_posting_id);
                    clapDialogUtils.dismissDialog();
                    index_delete=-1;
                }
            }
        });
    }

}
