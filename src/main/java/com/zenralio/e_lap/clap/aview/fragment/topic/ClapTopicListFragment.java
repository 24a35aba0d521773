/*
 * Shows the ClapTopic posts for one topic id and label id, with pull-to-refresh and a load-more
 * footer, driven by ClaptopicListFragmentPresenter through ClapITopicList. newInstance stores the
 * two ids in the arguments. initView reads them back, where getTopic_id and getTopic_label_id
 * return them, then creates the presenter and starts the first load. Unlike the reply list, this
 * loads once in initView rather than on every resume. A pull-down calls refresh and reaching the
 * footer calls loadMore, and results come back through setAdapter, refreshComplete and
 * loadMoreComplete.
 */
package com.zenralio.e_lap.clap.aview.fragment.topic;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClaptopicListFragmentPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration1;

public  class ClapTopicListFragment extends ClapBaseFragment implements View.OnClickListener ,ClapITopicList, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener{

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapTopicListAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ArrayList<ClapTopic> mList;
    private ClaptopicListFragmentPresenter presenter;
    private String topic_id;
    private String topic_label_id;

    /**
     * The ids live in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; initView reads them from there.
     */
    public static ClapTopicListFragment newInstance(String topic_id,String topic_label_id) {
        ClapTopicListFragment f = new ClapTopicListFragment();
        Bundle b = new Bundle();
        b.putString("topic_id", topic_id);
        b.putString("topic_label_id", topic_label_id);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.clap_fragment_topic_list, container, false);
        }
        x.view().inject(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setTitle() {
        // Registers this fragment as the click listener for the base class's get and cle views, so
        // onClick can handle them.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    protected void initView() {
        // The fragment must be created through newInstance. Otherwise getArguments() is null here
        // and the call throws.
        topic_id = getArguments().getString("topic_id");
        topic_label_id = getArguments().getString("topic_label_id");
        presenter = new ClaptopicListFragmentPresenter(mContext,this);
        Logger.d("帖子测试","ClapTopicListFragment.initView");
        // The first load starts here, once per initView. Later reloads come only from a pull-down,
        // the get button or load-more.
        presenter.init();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        int spacingInPixels = DensityUtil.dip2px(mContext, 16);
        recyclerView.addItemDecoration(new SpaceItemDecoration1(spacingInPixels));
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts on release. The header stays shown until
        // refreshComplete.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // Retry path: the no-data dialog is closed, a loading dialog is shown, and the
                // full load runs again.
                showLoadingDialog();
                presenter.init();
                break;

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_forum:
                // position indexes mList, the list last given to setAdapter, so it must match the
                // adapter's rows.
                ClapTopicDataActivity.startActivity(mContext,mList.get(position).topic_posting_id);
                break;
        }

    }

    @Override
    public String getID() {
        return "";
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // A null or empty result is ignored, so the rows already shown stay rather than being
        // cleared.
        if(list  != null&& list.size() >0){
            mList = (ArrayList<ClapTopic>) list;
            // The wrapper is built once, from the first non-empty list. Later lists are swapped
            // into the inner adapter and the wrapper is notified, because the RecyclerView
            // observes the wrapper.
            if(mLoadMoreWrapper == null){
                adapter = new ClapTopicListAdapter(mContext,mList,false);
                adapter.setOnItemClickListener(this);
                mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
                // The footer starts visible. loadMoreComplete later toggles it using the
                // presenter's flag.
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
            }else{
                adapter.setList(mList);
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }

        // Always returns null; nothing is passed back through the generic type.
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // A load-more result that arrives before any non-empty list has no wrapper to update.
        if(mLoadMoreWrapper != null){
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public String getTopic_id() {
        // Returns the value read from the arguments in initView, so it is null if called before
        // initView runs.
        return topic_id;
    }

    @Override
    public String getTopic_label_id() {
        return topic_label_id;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is only accepted when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
        Logger.d("帖子测试","ClapTopicListFragment.onRefreshBegin");

    }
}
