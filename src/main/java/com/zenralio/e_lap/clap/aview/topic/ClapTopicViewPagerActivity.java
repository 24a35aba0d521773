/*
 * Shows one topic's header (title, icon and track state) and a tabbed pager with one list page per
 * topic label, plus a leading "all" tab. initView reads the topic from the intent, prepends the
 * synthetic label, creates a fresh presenter and then calls initTab to build a new pager adapter.
 * onNewIntent replaces the intent and repeats that setup, so the pager is rebuilt in place. A
 * generation counter feeds the adapter's item ids so that pages from an earlier build are not
 * reused after a rebuild. Track clicks go through the presenter, and setData flips the track label
 * when the presenter reports back.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyNewsListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapTopicListFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTopicLabelListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.PagerSlidingTabStrip;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

/**
* 详情：话题view_pager
*/
@ContentView(R.layout.clap_activity_topic_list)
public class ClapTopicViewPagerActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener , PtrHandler {
    @ViewInject(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @ViewInject(R.id.pager)
    ViewPager pager;
    @ViewInject(R.id.tv_track)
    TextView tv_track;
    @ViewInject(R.id.iv_top_image)
    ImageView iv_top_image;
    @ViewInject(R.id.tv_topic_age)
    TextView tv_topic_age;

    @ViewInject(R.id.iv_add_topic)
    ImageView iv_add_topic;

    private DisplayImageOptions options;
    private String topic_id;
    private List<ClapTopic.TopicLabel> label_list;

    private MyPagerAdapter adapter;

    /**
     * Incremented on each initTab call; each adapter copies the current value into its item ids.
     */
    private int pagerGeneration;

    /**
     * Holds the page fragment most recently created by getItem.
     */
    private Fragment fragment;

    private LoadMoreWrapper mLoadMoreWrapper;

    private ClapMyNewsListAdapter productListAdapter;

    private ClapTeacher data;

    ClapTopicLabelListPresenter presenter;

    protected boolean isNews = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent must be replaced before initView, because initView reads the topic extra from
        // getIntent().
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        setIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("话题列表");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        tv_track.setOnClickListener(this);
        iv_add_topic.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);//默认
        ClapTopic topic = (ClapTopic) getIntent().getSerializableExtra("topic_label");
        topic_id = topic.topic_id;
        label_list = topic.data_label;
        // Synthetic label inserted at index 0 with id "0" so the first tab lists the whole topic;
        // getCount and getPageTitle read label_list directly and therefore include it.
        ClapTopic.TopicLabel allLable = new ClapTopic.TopicLabel();
        allLable.title = "所有";
        allLable.topic_label_id = "0";
        label_list.add(0,allLable);
        tv_topic_age.setText(topic.title);
        // is_track "0" selects the untracked label text; any other value, null included, selects
        // the tracked text.
        if ("0".equals(topic.is_track)) {
            tv_track.setText("追踪");
        } else {
            tv_track.setText("已追踪");
        }
        String url = ClapUrlSetting.UrlBase_img + topic.icon;
        ImageLoaderUtil.displayImage(url, iv_top_image, options);
        // When onNewIntent rebuilds the screen, the previous presenter's handler is detached
        // before it is replaced.
        if (presenter != null){
            presenter.removeHandler();
        }
        presenter = new ClapTopicLabelListPresenter(this,this);

        initTab();
    }

    private void initTab() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorHeight(DensityUtil.dip2px(this,4));//底部线的高度
        tabs.setDividerColor(getResources().getColor(R.color.gray_2));
        tabs.setUnderlineColor(getResources().getColor(R.color.gray_2));//底部线的颜色
        tabs.setIndicatorColor(getResources().getColor(R.color.blue_1));//底部线选中的颜色
        tabs.setTabPaddingLeftRight(DensityUtil.dip2px(this,12));
        tabs.setTextColor(getResources().getColor(R.color.text_color_595959));//未选中的颜色
        tabs.setTextSize(DensityUtil.dip2px(this,15));
        tabs.setSelectedTabTextSize(DensityUtil.dip2px(this,17));//tab选中字体大小
        tabs.setSelectedTextColor(getResources().getColor(R.color.blue_1));//选中颜色
        pager = (ViewPager) findViewById(R.id.pager);
        // Must run before the adapter is built, because the adapter's generation field copies this
        // value during construction.
        pagerGeneration++;
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Binds the tab strip to the pager after the adapter is set, so the tabs are built from
        // the new page titles.
        tabs.setViewPager(pager);
    }




    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_track:
                // Only sends the request; the label text changes later, when setData is called.
                presenter.setTrack(topic_id);
                break;
            case R.id.iv_add_topic:
                Intent intent = new Intent(this,ClapTopicAddActivity.class);
                startActivity(intent);
                break;
            case R.id.cle://Tools_Dialog
                dismissNoDataDialog();
                break;
            // Retry button of the no-data dialog: closes the dialog and asks the presenter to load
            // again.
            case R.id.get://点击获取按钮
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public String getID() {
        return topic_id;
    }

    @Override
    public void setData(Object object) {
        // Ignores its argument and toggles between the two track labels based on the text
        // currently shown.
        if ("已追踪".equals(tv_track.getText().toString())) {
            tv_track.setText("追踪");
        } else {
            tv_track.setText("已追踪");
        }
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {

        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // The wrapper may be absent, so the load-more state is applied only when one exists.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
        }
    }

    @Override
    public void mFinishResult() {
        // Re-runs the presenter's initial load.
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the content is already scrolled to the top, as decided
        // by the library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    /**
     * Creates one ClapTopicListFragment per label, keyed by topic id and label id.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        /**
         * Field initializer captured once per adapter; a rebuild creates a new adapter that
         * carries the next generation.
         */
        private final int generation = pagerGeneration;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags cached fragments by this id, so putting the generation in
            // the high 32 bits makes a rebuilt pager create new pages instead of finding old ones.
            // For example, generation 2 and position 3 give (2 << 32) | 3 = 8589934595.
            return ((long) generation << 32) | position;
        }

        private final String[] TITLES = {"Categories", "Home", "Top Paid", "Top Free", "Top Grossing", "Top New Paid", "Top New Free", "Trending"};


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return label_list.get(position).title;
        }

        @Override
        public int getCount() {
            return label_list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Label id "0" at position 0 belongs to the synthetic all-labels tab.
            fragment = ClapTopicListFragment.newInstance(topic_id,label_list.get(position).topic_label_id);
            return fragment;

        }

    }

}
