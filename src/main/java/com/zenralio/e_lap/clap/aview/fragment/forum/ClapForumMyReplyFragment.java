/*
 * Shows the forum posts the user has replied to in a pull-to-refresh list with a load-more footer,
 * and opens a post when its row is clicked. ClapForumMyReplyPresenter fetches the data: the
 * fragment calls init, refresh and loadMore on it, and the presenter pushes results back through
 * setAdapter, refreshComplete and loadMoreComplete. Unlike the my-post screen, it has no delete
 * action and ignores empty results entirely. The presenter is created in initView, so all
 * callbacks rely on that having run first.
 */
package com.zenralio.e_lap.clap.aview.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumMyReplyPresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

@ContentView(R.layout.clap_forum_my_reply_list)
public class ClapForumMyReplyFragment extends ClapBaseFragment
    implements View.OnClickListener, ClapIPublicList,
    ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
  private ClapForumMyReplyPresenter presenter;
  private LoadMoreWrapper mLoadMoreWrapper;
  private ClapForumListAdapter adapter;
  /**
   * Holds the last non-empty list passed to setAdapter, the same list the adapter renders, so row
   * positions index into it directly.
   */
  private ArrayList<ClapForumList> allList;
  private int index;

  public static ClapForumMyReplyFragment newInstance() {
    Bundle args = new Bundle();

    ClapForumMyReplyFragment fragment = new ClapForumMyReplyFragment();
    fragment.setArguments(args);
    return fragment;
  }
  @ViewInject(R.id.ptr_frame) PtrClassicFrameLayout ptr_frame;
  @ViewInject(R.id.recyclerView) RecyclerView recyclerView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds ptr_frame and recyclerView to the inflated view. Both are null before this call.
    x.view().inject(this, view);
    return view;
  }

  @Override
  protected void setTitle() {
    get.setOnClickListener(this);
    cle.setOnClickListener(this);
    // Sets the title from the my-reply string; get and cle are inherited views handled in onClick.
    settvTitleText(getResources().getString(R.string.clap_forum_title_my_reply));
  }

  @Override protected void assignViews(View view) {

  }

  @Override protected void initView() {
    presenter = new ClapForumMyReplyPresenter(mContext, this);
    // Starts the first load before the list is configured. Results come back through setAdapter.
    presenter.init();
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    ptr_frame.setPtrHandler(this);
    // Refresh requests arrive through onRefreshBegin, gated by checkCanDoRefresh.
    ptr_frame.setPullToRefresh(false);
    ptr_frame.setKeepHeaderWhenRefresh(true);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.get:
        dismissNoDataDialog();
        // Retry restarts loading from scratch. Either button first closes the no-data dialog.
        presenter.init();
        break;
      case R.id.cle:
        dismissNoDataDialog();
        break;
    }

  }

  @Override public void setData(Object o) {

  }

  @Override public String getID() {
    return allList.get(index).posting_id;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returning activity result triggers a full reload.
    presenter.init();
  }

  @Override
  public <T> T setAdapter(ArrayList<T> list) {
    // An empty list is dropped even after rows are shown, so an empty refresh or page keeps the
    // current rows on screen.
    if (list != null && list.size() > 0) {
      allList = (ArrayList<ClapForumList>) list;
      // The adapter chain is built once, on the first non-empty list, with the footer hidden at
      // first. Later lists are set on the same adapter, and the wrapper that the RecyclerView
      // holds is notified.
      if (mLoadMoreWrapper == null) {
        adapter = new ClapForumListAdapter(mContext, allList);
        adapter.setOnItemClickListener(this);
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        mLoadMoreWrapper.isShow(false);
        mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
          @Override
          public void onLoadMoreRequested() {
            Logger.d(TAG, "more....");
            // Asks the presenter for the next page when the footer is reached.
            presenter.loadMore();
          }
        });
        recyclerView.setAdapter(mLoadMoreWrapper);
      } else {
        adapter.setList(allList);
        mLoadMoreWrapper.notifyDataSetChanged();
      }
    }
    // Always null; callers here do not use the generic return.
    return null;
  }

  @Override public void onItemClick(View view, int position) {
    switch (view.getId()) {
      case R.id.ll_itme:
        // Only the row container opens the post detail; clicks on other views are ignored.
        ClapForumDataActivity.startActivity(mContext, allList.get(position).posting_id);
        break;
    }
  }

  @Override
  public void refreshComplete() {
    ptr_frame.refreshComplete();
  }

  @Override
  public void loadMoreComplete(boolean haveMore) {
    if (mLoadMoreWrapper != null) {
      // Shows the footer when more pages exist and hides it otherwise. Nothing happens before the
      // first list is shown.
      mLoadMoreWrapper.isShow(haveMore);
    }
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Lets a pull begin only when the content is scrolled to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    presenter.refresh();
  }
}
