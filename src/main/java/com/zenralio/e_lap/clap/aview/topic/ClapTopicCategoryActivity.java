/*
 * Shows topic categories in a two-column grid with pull-to-refresh. The presenter loads the list
 * and passes it back through setAdapter, and it is asked to reload on every onResume, after a tap
 * on the no-data dialog's retry button, and through mFinishResult. A tap on an item either tracks
 * that topic through the presenter or opens the topic pager with the topic's id and the topic
 * object. When a new intent arrives, onNewIntent stores it and runs initView again, which replaces
 * the presenter.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicCategoryListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClapTopicCategoryListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.MyRecyclerView.SpaceItemDecoration2;

@ContentView(R.layout.clap_activity_topic_category)
public class ClapTopicCategoryActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapTopicCategoryListPresenter presenter;
    private DisplayImageOptions options;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    /**
     * Not assigned anywhere in this class.
     */
    private ClapTeacher data;
    private ClapTopicCategoryListAdapter productListAdapter;
    /**
     * Holds the last list passed to setAdapter; item clicks index into it by position.
     */
    private ArrayList<ClapTopic> allList;
    /**
     * Kept in a field so the decoration is added only once, even when initView runs again after
     * onNewIntent.
     */
    private SpaceItemDecoration2 spaceItemDecoration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // Stores the new intent so that getIntent and the rebuilt presenter see the latest extras.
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
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, which includes the first
        // display. presenter is null only after onDestroy.
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_topic_title_potic_category));
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.clap_topic_title_potic_my));
        setTvRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // On a second run from onNewIntent, the old presenter's handler is detached first, so its
        // pending replies cannot reach this screen.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapTopicCategoryListPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager layoutManager =new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        // 20dp converted into pixels for the current screen density, used as the grid spacing.
        int spacingInPixels = DensityUtil.dip2px(this, 20);
        if (spaceItemDecoration == null) {
            spaceItemDecoration = new SpaceItemDecoration2(spacingInPixels);
            recyclerView.addItemDecoration(spaceItemDecoration);
        }

        ptr_frame.setPtrHandler(this);
        // With false, the refresh starts when the user releases the pull rather than during it,
        // and the header stays visible until refreshComplete is called.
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
            case R.id.iv_right:
            // Both the right-hand icon and the right-hand text open the user's own topic list.
            case R.id.tv_right:
                intent = new Intent(mContext, ClapMyTopicListActivity.class);
                startActivity(intent);
                break;
            case R.id.cle:
                // Here cle only closes the no-data dialog and keeps this screen open.
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }


    @Override
    public String getID() {
        // param is not set in this class; it comes from the base class.
        return param;
    }

    @Override
    public void setData(Object object) {
    }


    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast: the presenter must pass ClapTopic items. The first call creates and
        // attaches the adapter; later calls swap its list and redraw it. The method always returns
        // null.
        allList = (ArrayList<ClapTopic>) list;
        if(productListAdapter==null){
            productListAdapter = new ClapTopicCategoryListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(productListAdapter);
        }else {
            productListAdapter.setList(allList);
            productListAdapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()){
            case R.id.tv_track:
                // Tracking goes through the presenter using the topic id from allList at the
                // clicked position.
                presenter.setTrack(allList.get(postion).topic_id);
                break;
            case R.id.ll_itme:
                Intent intent=new Intent(this,ClapTopicViewPagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("topic_id",allList.get(postion).topic_id);
                // The whole topic object goes in as an extra, next to its id, so the pager
                // receives both.
                intent.putExtra("topic_label",allList.get(postion));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void mFinishResult() {
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the content cannot scroll up any further.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // When the refresh finishes, the presenter is expected to call refreshComplete, which
        // closes the header.
        presenter.refresh();
    }
}
