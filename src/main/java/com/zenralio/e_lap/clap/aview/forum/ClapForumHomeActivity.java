/*
 * Shows a forum home screen: an ad image carousel above a three-column staggered grid of forum
 * entries, loaded through ClapForumHomePresenter. initView reads the "param" extra, builds the
 * presenter with this activity as its view and calls init. Results come back through the
 * ClapIForumHome callbacks: setData fills the carousel, and setAdapter fills the grid. Tapping a
 * grid entry either opens another instance of this screen for a nested forum or opens the topic
 * list. onDestroy detaches the presenter.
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
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapForumHomePresenter;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 论坛首页
 */
@ContentView(R.layout.clap_activity_forum_home)
public class ClapForumHomeActivity extends ClapBaseActivity implements ClapIForumHome, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener{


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

    private ClapForumHomePresenter presenter;
    private List<View> views;
    ClapForumHomeInfo data;
    ArrayList<ClapForumHome> mList;
    ArrayList<ClapProductInfoAD> ADList;


    /**
     * Builds an explicit intent that carries the forum id as the "param" extra, which initView
     * reads back with getStringExtra.
     */
    public static void startActivity(Context context,String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapForumHomeActivity.class);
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
        // The null check stops a crash when initView never ran or the presenter was already
        // released; removeHandler runs before the reference is dropped.
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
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
        // param is stored before the presenter is created and initialised, so getID already
        // returns it if init asks for it.
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumHomePresenter(this, this);
        presenter.init();
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        //重新计算viewpager的高度
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int mWidth = outMetrics.widthPixels;
        // Gives the carousel container a fixed 9:5 width-to-height ratio; for example, a 1080 px
        // wide screen gives (int)(1080 × 0.5555556) = 600 px.
        int myHeight = (int) (outMetrics.widthPixels * 0.5555556f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, myHeight);
        rl_viewpager.setLayoutParams(lp);

    }




    /**
     * Handles the buttons of the base class's no-data dialog: cle closes the screen, and get
     * repeats the whole load.
     */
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



    /**
     * Returns null when the screen was started without a "param" extra.
     */
    @Override
    public String getID() {
        return param;
    }



    @Override
    public void setData(Object object) {
        super.setData(object);
        // Any object other than a ClapForumHomeInfo throws ClassCastException here. mList is taken
        // from forum_data, but the next setAdapter call replaces it.
        data = (ClapForumHomeInfo)object;
        mList = data.forum_data;
        ADList = data.image_info;
        initView2();
    }

    @Override
    public void setViewPage(List<View> viewLists) {
    }

    protected void initView2() {
        // The carousel is set up only when image_info is present; an empty list still reaches
        // setImageResources.
        if (ADList != null){
            /******************** 广告轮播 **************************/
            ArrayList<ADInfo> infos = new ArrayList<>();

            for (int i = 0; i < ADList.size(); i ++){
                ADInfo info = new ADInfo();
                // Each image URL is UrlBase_img followed by product_image, and each label is
                // "top-->" plus the index, e.g. "top-->0".
                info.setUrl(ClapUrlSetting.UrlBase_img+ADList.get(i).product_image);
                info.setContent("top-->"+i);
                infos.add(info);
            }

            // The carousel takes the raw ADList together with a new click listener.
            viewpager.setImageResources(ADList,new MyImageCycleViewListener());

            //导航破的关键代码:
            viewpager.setFocusable(true);
            viewpager.setFocusableInTouchMode(true);
            viewpager.requestFocus();
        }


    }


    /**
     * The adapter is created only on the first call, where it also registers the click listener;
     * later calls swap in the new list and redraw the whole grid. The method always returns null.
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
        // Putting the constant first means a null forum_type takes the else branch. Type "1" opens
        // this screen again with the entry's forum_id as its id.
        if ("1".equals(mList.get(position).forum_type)){
            intent = new Intent(this,ClapForumHomeActivity.class);
            intent.putExtra("param",mList.get(position).forum_id);
            startActivity(intent);
        }else {
            // Any other type opens the topic list and passes the whole entry, which
            // ClapForumListActivity reads back as the "forum_home" serializable extra.
            intent = new Intent(this,ClapForumListActivity.class);
            intent.putExtra("forum_home",mList.get(position));
            startActivity(intent);
        }
    }
}
