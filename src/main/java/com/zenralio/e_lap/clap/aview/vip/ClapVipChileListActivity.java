/*
 * Shows the children linked to the user whose id arrives in the "to_uniqid_t" extra, and lets a
 * child be opened in ClapVipDataActivity. initView stores that id, creates a
 * ClapVipChildListPresenter with this activity as its view, and starts loading with init; getID
 * hands the id back. Each loaded list reaches setAdapter, which switches between the empty view
 * and the list and feeds the adapter chain. Scrolling to the load-more footer calls
 * presenter.loadMore, and loadMoreComplete shows or hides that footer. onDestroy releases the
 * presenter's handler.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapVipChildListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.presenter.ClapVipChildListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

@ContentView(R.layout.clap_activity_my_coupons_list)
public class ClapVipChileListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    private InputMethodManager inputManager;

    /**
     * The list currently on screen. onItemClick indexes it by position, so it must stay the same
     * list the adapter holds.
     */
    private ArrayList<ClapKid> allList;
    private String to_uniqid;


    private ClapVipChildListAdapter productListAdapter;
    private ClapVipChildListPresenter presenter;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.empty_view)
    TextView empty_view;
    /**
     * Null until the first setAdapter call. Its null-ness decides whether setAdapter builds the
     * adapter chain or only swaps in a new list.
     */
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a presenter that initView never created. Clearing the field afterwards
        // drops the reference to it.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("小孩列表");
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    protected void assignViews() {
        super.assignViews();
    }

    @Override
    protected void initView() {
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Read before the presenter is built, so getID already returns the id when presenter.init
        // runs. It is null if the extra is absent.
        to_uniqid = getIntent().getStringExtra("to_uniqid_t");
        presenter = new ClapVipChildListPresenter(this, this);
        presenter.init();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // On cle the no-data dialog is only closed. On get the dialog is closed and the whole list
        // is reloaded through init.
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
        return to_uniqid;
    }


    /**
     * The unchecked cast requires a list of ClapKid, and a null list would fail at size(). The
     * method always returns null. For example, an empty list shows empty_view and hides the
     * RecyclerView, while a list of three shows the RecyclerView.
     */
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapKid>) list;
        if (allList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapVipChildListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            // The footer starts visible. Later calls to loadMoreComplete(bt) switch it on or off.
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
            // The RecyclerView's adapter is the wrapper, not productListAdapter. The change is
            // therefore announced on the wrapper so that it redraws its rows and the footer.
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }


    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent=new Intent(this,ClapVipDataActivity.class);
        // ClapVipDataActivity reads "to_uniqid_t" as its getID: the tapped child's user.
        intent.putExtra("to_uniqid_t", allList.get(position).user_uniqid);
        startActivity(intent);
    }


}
