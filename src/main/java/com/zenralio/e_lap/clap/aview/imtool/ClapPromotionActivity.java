/*
 * Shows a pull-to-refresh, load-more list of promotions supplied by ClapPromotionListPresenter,
 * opens a detail screen for a tapped entry, and passes the IM message picked downstream back to
 * its own caller. The presenter pushes each new list through setAdapter and signals the end of a
 * refresh or page load through refreshComplete and loadMoreComplete, while getID gives it the
 * product type read from the launch intent. The account extra is carried along to the detail
 * screen unchanged. A result with RESULT_OK for request code 7100, 7101 or 7102 is copied into
 * this screen's own result, and then this screen finishes.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapPromotionAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPromotion;
import com.zenralio.e_lap.clap.presenter.ClapPromotionListPresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * 活动
 */
public class ClapPromotionActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    private RecyclerView recyclerView;
    private boolean isLinearLayout = true;
    private ClapPromotionAdapter adapter;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapPromotionListPresenter presenter;

    private String account;
    private String product_type;
    ArrayList<IMMessage> messageList;

    /**
     * Launches this screen for a result, so the message chosen further down comes back to the
     * caller's onActivityResult under reqCode; only the account extra is set here.
     */
    public static void startActivity(Activity activity, int reqCode, String account) {
        Logger.d("reqCode", reqCode + "");
        Intent intent = new Intent();
        intent.setClass(activity, ClapPromotionActivity.class);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_product_list);
    }

    @Override
    protected void setTitle() {
        // Both views route their taps to onClick below, where the two ids are handled.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        // initView adds a decoration to recyclerView, so it depends on this method having run
        // first.
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setPtrHandler(this);
        // With pull-to-refresh off, the PTR layout starts a refresh when the finger is released
        // past the threshold, not while still pulling; the header then stays visible until
        // refreshComplete is called.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        // This value is what getID hands to the presenter; when the screen is opened through
        // startActivity above, no product_type extra is set, so it is null.
        product_type = getIntent().getStringExtra("product_type");
        getIntent().getStringExtra("product_name");
        settvTitleText("促销信息");
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        presenter = new ClapPromotionListPresenter(this, this);
        presenter.init();
        // Spacing value of 5 passed to SpaceItemDecoration for the gaps between rows.
        int SpaceInPixels = 5;
        recyclerView.addItemDecoration(new SpaceItemDecoration(SpaceInPixels));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // The retry button reloads from scratch through presenter.init, the same call used
                // for the first load.
                presenter.init();
                break;
        }
    }

    private void startAnimation(int anim) {
    }

    private ArrayList<ClapPromotion> allList;

    /**
     * Called by the presenter with each full list; the unchecked cast assumes it always holds
     * ClapPromotion items, and the return value is always null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The list is kept so onItemClick can index into the same items the adapter shows.
        allList = (ArrayList<ClapPromotion>) list;
        // A null wrapper marks the first delivery: build the adapter, wrap it for load-more and
        // attach it once; every later delivery only swaps the list.
        if (mLoadMoreWrapper == null) {
            adapter = new ClapPromotionAdapter(this, allList);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            // The footer starts visible; loadMoreComplete hides or shows it after each page.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // Reaching the footer asks the presenter for the next page, which arrives
                    // again through setAdapter.
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        } else {
            adapter.setList((ArrayList<ClapPromotion>) list);
            // The wrapper is the adapter attached to the RecyclerView, so it must be the one
            // notified for the footer and rows to redraw.
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        mPtrFrame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // The null check covers a completion signal that arrives before the first list, when no
        // wrapper exists yet.
        if (mLoadMoreWrapper != null)
            mLoadMoreWrapper.isShow(bt);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the content is scrolled to its top, so pulling mid-list
        // scrolls instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh result comes back through setAdapter, and refreshComplete collapses the
        // header.
        presenter.refresh();
    }

    @Override
    public String getID() {
        return product_type;
    }


    @Override
    public void onItemClick(View view, int postion) {
        Intent intent = new Intent(this, ClapPromotionDataActivity.class);
        intent.putExtra("account", account);
        // postion indexes allList, the same list last given to the adapter, so positions line up;
        // the ClapPromotion is sent as a serializable extra that the detail screen reads as
        // "knowledge".
        intent.putExtra("knowledge", allList.get(postion));
        startActivityForResult(intent, 7100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7100:
                if (resultCode == Activity.RESULT_OK) {
                    IMMessage message = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", message);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case 7101:
                if (resultCode == Activity.RESULT_OK) {
                    messageList = (ArrayList<IMMessage>) data.getSerializableExtra("message_list");
                    intent = new Intent();
                    intent.putExtra("message_list", messageList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case 7102:
                if (resultCode == Activity.RESULT_OK) {
                    IMMessage message = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", message);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
