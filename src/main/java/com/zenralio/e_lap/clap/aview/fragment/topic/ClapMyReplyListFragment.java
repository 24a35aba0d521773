/*
 * Shows a list of ClapTopic rows with pull-to-refresh and a load-more footer, driven by
 * ClaptopicMyReplyListFragmentPresenter through the ClapITopicList callbacks. initView creates the
 * presenter and wires the list and refresh frame. onResume then calls presenter.init on every
 * resume, so the list reloads whenever the fragment returns to the front. A pull-down calls
 * presenter.refresh and reaching the footer calls presenter.loadMore. The presenter answers
 * through setAdapter, refreshComplete and loadMoreComplete. Tapping a row opens
 * ClapTopicDataActivity for that row's posting.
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
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicMyReplyListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicViewPagerActivity;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClaptopicMyReplyListFragmentPresenter;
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

public  class ClapMyReplyListFragment extends ClapBaseFragment implements View.OnClickListener ,ClapITopicList, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener{

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapTopicMyReplyListAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ArrayList<ClapTopic> mList;
    private ClaptopicMyReplyListFragmentPresenter presenter;
    /**
     * setData forwards to this field. It stays null when the host is not a
     * ClapTopicViewPagerActivity (ClapTopicHomeActivity hosts this list).
     */
    protected ClapTopicViewPagerActivity activity;

    /**
     * Both ids go into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static ClapMyReplyListFragment newInstance(String topic_id,String topic_label_id) {
        ClapMyReplyListFragment f = new ClapMyReplyListFragment();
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
    public void onResume() {
        super.onResume();
        // This relies on initView having built the presenter before the first resume. Because it
        // runs on every resume, returning from a detail screen reloads the list.
        presenter.init();
    }

    @Override
    protected void setTitle() {
        // Registers this fragment as the click listener for the base class's get and cle views;
        // without it, onClick never sees those buttons.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    protected void initView() {
        presenter = new ClaptopicMyReplyListFragmentPresenter(mContext,this);
        // The instanceof check means the cast cannot throw under another host.
        if (getActivity() instanceof ClapTopicViewPagerActivity)
            activity = (ClapTopicViewPagerActivity) getActivity();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        int spacingInPixels = DensityUtil.dip2px(mContext, 16);
        recyclerView.addItemDecoration(new SpaceItemDecoration1(spacingInPixels));
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts on release. The header then stays visible
        // until refreshComplete is called.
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
                // Unlike the cle case, a loading dialog is shown before reloading.
                showLoadingDialog();
                presenter.init();
                break;

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ll_forum:
                // position indexes mList, the list last passed to setAdapter, so it matches the
                // adapter's rows only while the two lists stay the same.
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
        // The base handling runs first, then the object is forwarded to the host when it is a
        // ClapTopicViewPagerActivity.
        super.setData(object);
        if (activity != null)
            activity.setData(object);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // A null or empty result is ignored, so the rows already shown stay on screen rather than
        // being cleared.
        if(list  != null&& list.size() >0){
            mList = (ArrayList<ClapTopic>) list;
            // The wrapper is built once, from the first non-empty list. After that, new lists are
            // swapped into the inner adapter and the wrapper is notified, because the RecyclerView
            // observes the wrapper.
            if(mLoadMoreWrapper == null){

                adapter = new ClapTopicMyReplyListAdapter(mContext,mList);
                adapter.setOnItemClickListener(this);
                mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
                // The footer starts visible. loadMoreComplete later shows or hides it according to
                // the presenter's flag.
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

        // Always returns null; callers get nothing back through the generic type.
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // A load-more result that arrives before the first non-empty list has no wrapper to
        // update.
        if(mLoadMoreWrapper != null){
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public String getTopic_id() {
        return "";
    }

    @Override
    public String getTopic_label_id() {
        return "";
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is only allowed when the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
