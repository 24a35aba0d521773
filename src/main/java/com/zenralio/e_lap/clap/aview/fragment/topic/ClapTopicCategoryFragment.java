/*
 * Shows a two-column grid of ClapTopic items with pull-to-refresh, driven by
 * ClapTopicCategoryListPresenter through ClapIPublicList. initView builds the presenter and the
 * grid. The data reloads through presenter.init on every onResume, on the get button and in
 * mFinishResult, and a pull-down calls presenter.refresh. Results arrive in setAdapter, which
 * creates the adapter once and then swaps lists. Tapping tv_track asks the presenter to track that
 * topic when the user is logged in. Tapping the row opens ClapTopicViewPagerActivity for it.
 */
package com.zenralio.e_lap.clap.aview.fragment.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicCategoryListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicViewPagerActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClapTopicCategoryListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.widget.MyRecyclerView.SpaceItemDecoration2;

public class ClapTopicCategoryFragment extends ClapBaseFragment implements View.OnClickListener, ClapIPublicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener ,PtrHandler{

    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private ClapTeacher data;
    private DisplayImageOptions options;

    private ClapTopicCategoryListPresenter presenter;
    private ClapTopicCategoryListAdapter productListAdapter;
    private ArrayList<ClapTopic> allList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        if (mFragmentView == null) {
            // The layout is inflated only while mFragmentView is null, so a kept view is reused
            // and injected again.
            mFragmentView = inflater.inflate(R.layout.clap_activity_topic_category, container, false);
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
        // This needs the presenter from initView. Because it runs on every resume, the grid
        // reloads each time the fragment comes back to the front.
        presenter.init();
    }

    @Override
    protected void setTitle() {
        // Sets the header title from resources and makes the left navigation button act as back.
        settvTitleText(getResources().getString(R.string.clap_topic_title_potic_category));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        presenter = new ClapTopicCategoryListPresenter(mContext, ClapTopicCategoryFragment.this);
        options = ImageLoaderUtil.getCircleImageOptions();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        int spacingInPixels = DensityUtil.dip2px(mContext, 16);
        recyclerView.addItemDecoration(new SpaceItemDecoration2(spacingInPixels));
        ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts on release. The header then stays shown
        // until refreshComplete.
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
        // Unlike the topic list fragments, there is no empty check here. Whatever list arrives,
        // even an empty one, replaces the grid's contents.
        allList = (ArrayList<ClapTopic>) list;
        // The adapter is created on the first result. Later results go through setList and a full
        // notifyDataSetChanged.
        if (productListAdapter == null) {
            productListAdapter = new ClapTopicCategoryListAdapter(mContext, allList);
            productListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(productListAdapter);
        } else {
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
    public void loadMoreComplete(boolean bt) {

    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            case R.id.tv_track:
                // When the user is not logged in, tapping tv_track does nothing here.
                if (LogInUtil.isLogin(mContext)) {
                    // postion indexes allList, the list last passed to setAdapter, so it must
                    // match the adapter's rows.
                    presenter.setTrack(allList.get(postion).topic_id);
                }
                break;
            case R.id.ll_itme:
                Intent intent = new Intent(mContext, ClapTopicViewPagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("topic_id", allList.get(postion).topic_id);
                // The whole ClapTopic is put in the intent as well as its id, so it must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("topic_label", allList.get(postion));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void mFinishResult() {
        // Reloads the full grid from scratch through presenter.init rather than through a refresh.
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
