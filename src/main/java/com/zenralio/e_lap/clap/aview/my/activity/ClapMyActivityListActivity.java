/*
 * Lists the user's activity orders under a banner header, with pull to refresh and paging handled
 * by ClapActivityListPresenter, which calls back into this screen. setData receives the page,
 * feeds its images to the banner and builds a title row from its month fields. setAdapter then
 * receives the items and falls back to that title row alone when the list is empty. mHandler is
 * handed to the adapter and turns row-tap messages into navigation to a live video or the activity
 * detail page. A new intent carrying an order id marks that order cancelled in the list already
 * shown.
 */
package com.zenralio.e_lap.clap.aview.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapActivityListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataMyActivity;
import com.zenralio.e_lap.clap.bean.ClapLiveAndActivity;
import com.zenralio.e_lap.clap.bean.ClapMyActivityPage;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapActivityListPresenter;
import com.zenralio.e_lap.clap.widget.PinnedSectionListView;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

import tormevex.widget.xlistview.XListView;

@ContentView(R.layout.clap_activity_my_activity_list)
public class ClapMyActivityListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList,
        PtrHandler, AdapterView.OnItemClickListener
        , AbsListView.OnScrollListener,
        XListView.IXListViewListener {
    private ClapActivityListPresenter presenter;

    private ArrayList<ClapLiveAndActivity> mList;
    private ClapActivityListAdapter adapter;
    private PinnedSectionListView recyclerView;

    private LayoutInflater inflater;
    private View footView;
    int lastItem;

    ClapLiveAndActivity liveTitle;
    private ClapMyActivityPage data;
    private ImageCycleView viewpager;
    private ArrayList<ClapProductInfoAD> ADList;
    private RelativeLayout rl_viewpager;

    /**
     * A message with what 2 carries the tapped ClapLiveAndActivity as obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ClapLiveAndActivity live = (ClapLiveAndActivity) msg.obj;
            switch (msg.what) {
                case 2://点击条目
                    // A live entry opens the video screen for its chat room. Any other type opens
                    // the detail page with its activity id, order id, cancel state and is_my set
                    // to true.
                    if ("200".equals(live.type)) {
                        intent = new Intent(ClapMyActivityListActivity.this, SuperVideoDetailsActivity.class);
                        intent.putExtra("isLive", true);
                        intent.putExtra("chatroom_id", live.chatroom_id);
                        startActivity(intent);
                        //Type为200开启直播
                    } else {
                        //其他类型进入活动详情
                        Intent intent = new Intent(ClapMyActivityListActivity.this, ClapLiveActivityDataMyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("activity_id", live.activity_id);
                        intent.putExtra("order_id",live.order_id);
                        intent.putExtra("is_cancel",live.is_cancel);
                        intent.putExtra("is_my",true);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
    private String decodeType = "software";
    private String mediaType = "livestream";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag","onNewINtent执行了");
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        // This id is compared with every row's order_id. Each match gets is_cancel "1" and the
        // adapter is redrawn, with no reload from the presenter. Nothing changes if the list or
        // adapter has not been built yet.
        String order_id = intent.getStringExtra("order_id_activity");
        Log.e("tag",order_id+"传过来的值");
        if(adapter != null && mList != null){
            for (int i = 0; i < mList.size(); i++) {
                if(order_id.equals(mList.get(i).order_id)){
                    mList.get(i).is_cancel = "1";
                }
            }
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setTitle() {
        // The retry dialog buttons are routed to onClick.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_activity));
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
    }

    @Override
    protected void assignViews() {
        recyclerView = (PinnedSectionListView) findViewById(R.id.recyclerView);
        recyclerView.setOnItemClickListener(this);
        // Paging starts enabled; loadMoreComplete turns it off when told there is no more.
        recyclerView.setPullLoadEnable(true);
        recyclerView.setXListViewListener(this);
    }

    @Override
    protected void initView() {
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        presenter = new ClapActivityListPresenter(this, this);
        presenter.init();
        LayoutInflater inflater = LayoutInflater.from(this);
        View header1 = inflater.inflate(R.layout.include_live_header, recyclerView, false);
        viewpager = (ImageCycleView) header1.findViewById(R.id.viewpager);
        rl_viewpager = (RelativeLayout) header1.findViewById(R.id.rl_viewpager);
        //屏幕宽
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        final int mWidth = outMetrics.widthPixels;
        int widthPixels = outMetrics.widthPixels;
        // Banner height is width times 0.5555556, so a 1080 px wide screen gets a 1080 x 600
        // banner.
        float scale = 0.5555556F;
        final int myHeight = (int) (mWidth * scale);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, myHeight);
        rl_viewpager.setLayoutParams(lp);
        // The header is added as the first list row, above the adapter items.
        recyclerView.addHeaderView(header1);
        recyclerView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cle closes the screen; get dismisses the dialog and reloads via presenter.init.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    private void startAnimation(int anim) {

    }


    @Override
    public void setData(Object object) {
        super.setData(object);
        // The page object is cast to ClapMyActivityPage after the base class has had it.
        data = (ClapMyActivityPage) object;
        ADList = data.image_info;
        initView2();
        // The title row is rebuilt for each page with type_my 1. month and month_image are copied
        // only when new_data is present and stay unset otherwise.
        liveTitle = new ClapLiveAndActivity();
        liveTitle.type_my = 1;
        if (data.new_data != null) {
            liveTitle.month = data.new_data.month;
            liveTitle.month_image = data.new_data.month_image;
        }
    }

    protected void initView2() {
        // The banner keeps its old content when the page has no image_info.
        if (ADList != null) {
            viewpager.setImageResources(ADList, new MyImageCycleViewListener());
            viewpager.setFocusable(true);
            viewpager.setFocusableInTouchMode(true);
            viewpager.requestFocus();
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // liveTitle comes from setData. For an empty list to get a real title row rather than
        // null, setData has to have run before this call.
        mList = (ArrayList<ClapLiveAndActivity>) list;
        if (mList.size() == 0) {
            mList.add(liveTitle);
        }
        // The first call creates the adapter with mHandler and attaches it; later calls swap in
        // the new list and redraw.
        if (adapter == null) {
            adapter = new ClapActivityListAdapter(ClapMyActivityListActivity.this, mList, mHandler);
            recyclerView.setAdapter(adapter);
            startAnimation(R.anim.scale);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }

        // Always returns null; the items are kept in mList.
        return null;
    }

    @Override
    public void refreshComplete() {
        recyclerView.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // true keeps paging on, false switches pull-up loading off.
        if (bt) {
            recyclerView.setPullLoadEnable(true);
        } else {
            recyclerView.setPullLoadEnable(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down refresh is only allowed when the library's default check finds the content
        // can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (view.getId()) {
            case R.id.recyclerView:
                //当前最后一条可见条目索引值 = 第一条可见条目的索引值+当前屏幕显示的条目个数-1
                if (view.getLastVisiblePosition() == (firstVisibleItem + visibleItemCount - 1)) {
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The pull frame and the list's own refresh both reload through presenter.refresh;
        // refreshComplete then stops the list's refresh indicator.
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        // The next page comes from presenter.loadMore, and loadMoreComplete reports whether paging
        // stays on.
        presenter.loadMore();
    }

}
