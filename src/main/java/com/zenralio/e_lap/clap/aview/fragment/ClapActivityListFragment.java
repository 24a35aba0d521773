/*
 * Shows a two-column grid of live activities below an image banner, inside a ClapHamburgerActivity
 * host. initView creates ClapLiveActivityListFragmentPresenter and calls init. Banner data then
 * arrives through the ClapIActivityList callback setDatdAd, and list batches arrive through
 * setAdapter. setAdapter builds the adapter and load-more wrapper once and afterwards only swaps
 * the list, and the footer's load request calls presenter.loadMore(). Tapping a grid item, or
 * posting a message with what 2 to mHandler, opens ClapLiveActivityDataActivity with the chosen
 * activity_id.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapLiveActivityListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIActivityList;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityListFragmentPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration2HomeProduct;

public class ClapActivityListFragment extends ClapBaseFragment implements View.OnClickListener,
        ClapIActivityList, PtrHandler, AbsListView.OnScrollListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;
    @ViewInject(R.id.header)
    RecyclerViewHeader header;


    /**
     * Banner entries from the last ClapLivePage given to setDatdAd; null when that page had none.
     */
    private ArrayList<ClapProductInfoAD> ADList;
    protected ClapLiveActivityListFragmentPresenter presenter;
    /**
     * Latest batch passed to setAdapter; onItemClick reads activity ids from it by position.
     */
    private ArrayList<ClapActivity> mList;
    /**
     * Null until the first batch arrives; its presence tells setAdapter and loadMoreComplete
     * whether the adapter chain exists.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapLiveActivityListAdapter adapter;
    private ClapLivePage data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only once and then reused whenever the fragment's view is created
        // again.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.clap_activity_list_fragment, container, false);
        }
        // The host must be a ClapHamburgerActivity; any other host throws ClassCastException here.
        activity = (ClapHamburgerActivity) getActivity();

        return mFragmentView;
    }

    @Override
    protected void setTitle() {
        // cle and get are views inherited from the base fragment; both are routed to this
        // fragment's onClick.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_activity_list));

    }

    @Override
    protected void assignViews(View v) {

    }



    @Override
    protected void initView() {
        // Built with the activity field that onCreateView set.
        presenter = new ClapLiveActivityListFragmentPresenter(activity, this);
        presenter.init();

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int mWidth = outMetrics.widthPixels;
        mWidth = outMetrics.widthPixels;
        // The banner height is 100/180 of the screen width: a screen 1080 pixels wide gives a
        // scale of about 0.5556 and a banner 600 pixels tall, with the int cast truncating any
        // fraction.
        float scale = (float) 100/180;
        int myHeight =(int) (mWidth*scale);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, myHeight);
        rl_viewpager.setLayoutParams(lp);

        // Two columns; the item spacing is converted from 8 dp, so it scales with screen density.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        int spacingInPixels = DensityUtil.dip2px(activity, 8);
        recyclerView.addItemDecoration(new SpaceItemDecoration2HomeProduct(spacingInPixels));

        // Attached after the layout manager and decoration are set, so the banner sits above the
        // grid and scrolls along with it.
        header.attachTo(recyclerView, true);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; cle then only closes the no-data dialog, while get also
        // runs init again.
        super.onClick(v);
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
    public void setData(Object object) {
        super.setData(object);
    }

    private void startAnimation(int anim) {
    }

    private String decodeType = "software";
    private String mediaType = "livestream";

    /**
     * Bound to the thread that creates the fragment. msg.obj must be a String activity id or the
     * cast throws; what 2 opens the detail screen for that id.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String activity_id = (String) msg.obj;
            switch (msg.what){
                case 1:
                    if (!TextUtils.isEmpty(activity_id)){
                    }
                    break;
                case 2:

                    Intent intent = new Intent(activity, ClapLiveActivityDataActivity.class);
                    intent.putExtra("activity_id",activity_id);
                    startActivity(intent);
                    break;


            }
        }
    };

    @Override
    public void setDatdAd(Object object) {
        // object must be a ClapLivePage; when its image_info is null, the banner is left as it
        // was.
        data = (ClapLivePage) object;
        ADList = data.image_info;
        if (ADList != null) {
            ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
            for (int i = 0; i < ADList.size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl(ClapUrlSetting.UrlBase_img
                        + ADList.get(i).product_image);
                info.setContent("top-->" + i);
                infos.add(info);
            }
            // Gives the banner the entries and a click listener, then makes it focusable and asks
            // for focus.
            viewpager.setImageResources(ADList, new MyImageCycleViewListener());
            viewpager.setFocusable(true);
            viewpager.setFocusableInTouchMode(true);
            viewpager.requestFocus();
        }
    }

    @Override
    public <T> T setAdapter(final ArrayList<T> list) {
        // Unchecked cast: the presenter must pass ClapActivity items, or the error appears only
        // when an element is read.
        mList = (ArrayList<ClapActivity>) list;
        if (mLoadMoreWrapper == null) {
            adapter = new ClapLiveActivityListAdapter(activity, mList);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            // Here the footer starts hidden; a later loadMoreComplete(true) shows it.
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
            adapter.setList(mList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    private void initViewPage(ArrayList<ClapProductInfoAD> mListad) {
        if (mListad != null) {
            viewpager.setImageResources(mListad, new MyImageCycleViewListener());
        }
    }


    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // Guarded because a load can complete before the first batch has created the wrapper.
        if (mLoadMoreWrapper!=null){
            mLoadMoreWrapper.isShow(bt);
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mList from the latest setAdapter call; intent is a field inherited from
        // the base fragment and is overwritten on each click.
        intent = new Intent(activity, ClapLiveActivityDataActivity.class);
        intent.putExtra("activity_id",mList.get(position).activity_id);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (view.getId()) {

            case R.id.recyclerView:
                if (view.getLastVisiblePosition() == (firstVisibleItem + visibleItemCount - 1)) {

                }
                break;
        }
    }
}
