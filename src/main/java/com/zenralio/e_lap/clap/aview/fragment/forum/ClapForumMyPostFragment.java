/*
 * Shows the user's own forum posts in a pull-to-refresh list with a load-more footer, and lets
 * them open a post or delete one after confirming. ClapForumMyPostPresenter does the fetching: the
 * fragment calls init, refresh, loadMore and delete on it, and it calls back setAdapter,
 * refreshComplete and loadMoreComplete. The post chosen for deletion is kept in a field between
 * the item click and the dialog's confirm button, and getID returns it. The presenter exists only
 * after initView, so every later callback depends on initView having run.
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
import com.zenralio.e_lap.clap.adapter.forum.ClapForumMyPostListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumMyPostPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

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
public class ClapForumMyPostFragment extends ClapBaseFragment implements View.OnClickListener,
    ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
  private ClapForumMyPostPresenter presenter;
  private LoadMoreWrapper mLoadMoreWrapper;
  private ClapForumMyPostListAdapter adapter;
  /**
   * The list last accepted by setAdapter, which is the same list the adapter was given, so a click
   * position indexes straight into it.
   */
  private ArrayList<ClapForumList> allList;
  /**
   * Id of the post picked for deletion. It is null until the first delete click and is overwritten
   * by each later one.
   */
  private String posting_id;
  private ClapDialogUtils clapDialogUtils;

  public static ClapForumMyPostFragment newInstance() {
    Bundle args = new Bundle();

    ClapForumMyPostFragment fragment = new ClapForumMyPostFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @ViewInject(R.id.ptr_frame)
  PtrClassicFrameLayout ptr_frame;
  @ViewInject(R.id.recyclerView)
  RecyclerView recyclerView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Fills the @ViewInject fields ptr_frame and recyclerView from the inflated view. They stay
    // null until this runs.
    x.view().inject(this, view);
    return view;
  }

  @Override
  protected void setTitle() {
    // get and cle come from the base fragment and are handled in onClick below.
    get.setOnClickListener(this);
    cle.setOnClickListener(this);
    settvTitleText(getResources().getString(R.string.clap_forum_title_my_post));
  }

  @Override protected void assignViews(View view) {

  }

  @Override protected void initView() {
    clapDialogUtils = new ClapDialogUtils(mContext);
    presenter = new ClapForumMyPostPresenter(mContext, this);
    presenter.init();
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    // Pull-to-refresh goes through checkCanDoRefresh and onRefreshBegin below.
    ptr_frame.setPtrHandler(this);
    ptr_frame.setPullToRefresh(false);
    ptr_frame.setKeepHeaderWhenRefresh(true);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.get:
        dismissNoDataDialog();
        // A retry reloads from the first page instead of continuing the current paging.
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
    return posting_id;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads for every result, whatever the request or result code, for example on coming back
    // from a started activity.
    presenter.init();
  }

  @Override
  public <T> T setAdapter(ArrayList<T> list) {
    // A null result, or an empty one before any list is shown, changes nothing.
    if (list != null && (list.size() > 0 || mLoadMoreWrapper != null)) {
      allList = (ArrayList<ClapForumList>) list;
      // The first accepted list builds the adapter, wraps it for load-more with the footer hidden,
      // and attaches the wrapper. Later lists are swapped into the same adapter, and the wrapper
      // is notified because it is what the RecyclerView holds.
      if (mLoadMoreWrapper == null) {
        adapter = new ClapForumMyPostListAdapter(mContext, allList);
        adapter.setOnItemClickListener(this);
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        mLoadMoreWrapper.isShow(false);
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
        adapter.setList(allList);
        mLoadMoreWrapper.notifyDataSetChanged();
      }
    }
    // Always returns null; the generic return value is not used here.
    return null;
  }

  @Override
  public void onItemClick(View view, int position) {
    switch (view.getId()) {
      case R.id.ll_itme:
        ClapForumDataActivity.startActivity(mContext, allList.get(position).posting_id);
        break;
      case R.id.iv_delete://删除
        // The id is stored in a field rather than passed on, because presenter.delete() takes no
        // argument; getID hands it over.
        posting_id = allList.get(position).posting_id;
        showDialogSure();
        break;
    }
  }

  public void showDialogSure() {
    clapDialogUtils.initDialogSure("您确定要删除吗？", "确定", "取消", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed only after the delete request has been issued.
        presenter.delete();
        clapDialogUtils.dismissDialog();
      }
    });
  }

  @Override
  public void refreshComplete() {
    ptr_frame.refreshComplete();
  }

  @Override
  public void loadMoreComplete(boolean haveMore) {
    if (mLoadMoreWrapper != null) {
      // The footer shows only while the presenter reports more pages. The null check covers a call
      // that arrives before any list has been shown.
      mLoadMoreWrapper.isShow(haveMore);
    }

  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // A pull starts only when the list is scrolled to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    presenter.refresh();
  }
}
