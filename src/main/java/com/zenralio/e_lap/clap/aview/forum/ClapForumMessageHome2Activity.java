/*
 * Shows the same forum home layout as the main forum screen, but with the image carousel hidden
 * and ClapForumMessageHomePresenter as the data source. initView reads the "param" id, starts the
 * presenter and builds a three-column staggered grid with 6 dp item spacing. setData and
 * setAdapter receive results as in the main home screen. onResume calls init again whenever the
 * presenter exists. Every grid tap opens ClapForumMessageListActivity with the whole entry,
 * whatever its forum_type.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumHomeAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumHome;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapForumMessageHomePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.MyRecyclerView.SpaceItemDecoration3;

/**
 * 论坛首页，不显示顶部图片轮播
 */
@ContentView(R.layout.clap_activity_forum_home)
public class ClapForumMessageHome2Activity extends ClapBaseActivity implements ClapIForumHome, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener{


    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapForumHomeAdapter forumHomeAdapter;

    private ClapForumMessageHomePresenter presenter;
    private List<View> views;
    ClapForumHomeInfo data;
    ArrayList<ClapForumHome> mList;
    ArrayList<ClapProductInfoAD> ADList;


    public static void startActivity(Context context,String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapForumMessageHome2Activity.class);
        intent.putExtra("param",param);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a presenter that was never created or was already released; its
        // handler is removed before the reference is dropped.
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The presenter exists only after initView has run; from then on, every resume reloads the
        // grid through init.
        if (presenter != null) presenter.init();
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_forum_hoime));
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumMessageHomePresenter(this, this);
        presenter.init();
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // The 6 dp gap is converted to pixels for the current screen density before the spacing
        // decoration is added.
        int spacingInPixels = DensityUtil.dip2px(this, 6);
        recyclerView.addItemDecoration(new SpaceItemDecoration3(spacingInPixels));
        //重新计算viewpager的高度
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int mWidth = outMetrics.widthPixels;
        // The container is sized to the same 9:5 ratio as on the main home screen (1080 px wide
        // gives 600 px high) even though it is hidden next.
        int myHeight = (int) (outMetrics.widthPixels * 0.5555556f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, myHeight);
        rl_viewpager.setLayoutParams(lp);
        //处理不显示
        rl_viewpager.setVisibility(View.GONE);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle://取消
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get://重新加载
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }



    @Override
    public String getID() {
        return param;
    }



    @Override
    public void setData(Object object) {
        super.setData(object);
        data = (ClapForumHomeInfo)object;
        mList = data.forum_data;
        ADList = data.image_info;
        initView2();
    }



    protected void initView2() {
        // The carousel is still filled when image_info is present, but its container stays hidden.
        if (ADList != null){
            /******************** 广告轮播 **************************/
            viewpager.setImageResources(ADList,new MyImageCycleViewListener());


            //导航破的关键代码:
            viewpager.setFocusable(true);
            viewpager.setFocusableInTouchMode(true);
            viewpager.requestFocus();
        }


    }


    @Override
    public void setViewPage(List<View> viewLists) {
    }


    /**
     * Same rule as the main home screen: the adapter and click listener are set up once, later
     * lists replace the data with a full redraw, and the method returns null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mList = (ArrayList<ClapForumHome>) list;
        if (forumHomeAdapter == null){
            //初始化适配器
            forumHomeAdapter = new ClapForumHomeAdapter(this,mList);
            recyclerView.setAdapter(forumHomeAdapter);
            forumHomeAdapter.setOnItemClickListener(this);
        }else {
            forumHomeAdapter.setList(mList);
            forumHomeAdapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }




    @Override
    public void onItemClick(View view, int position) {

        // There is no forum_type check here; each entry opens the message list, which receives it
        // as the "forum_home" serializable extra.
        intent = new Intent(this,ClapForumMessageListActivity.class);
        intent.putExtra("forum_home",mList.get(position));
        startActivity(intent);

    }
}
