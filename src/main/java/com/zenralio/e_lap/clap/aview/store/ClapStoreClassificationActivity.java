/*
 * Shows the products of one store category in a three-column staggered grid. initView reads
 * account, product_type, product_category_id and product_name from the launching intent, sets the
 * title and calls presenter.init. The presenter can read the type and category back through getID
 * and getProduct_category_id. It fills the grid through the two-list setAdapter, which pairs store
 * beans with an ad list in ClapClassificationAdapter. That adapter sits inside a LoadMoreWrapper
 * whose footer requests presenter.loadMore, and onRefreshBegin calls presenter.refresh.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapClassificationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.presenter.ClapStoreClassificationPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration3;

@ContentView(R.layout.clap_activity_store_list)
public class ClapStoreClassificationActivity extends ClapBaseActivity implements View.OnClickListener, ClapIClassificationData, PtrHandler {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapStoreClassificationPresenter presenter;
    private ClapClassificationAdapter productListAdapter;
    private ArrayList<ClapProduct> mList;
    private LoadMoreWrapper mLoadMoreWrapper;
    private String account;
    private String product_type;
    private String product_category_id;
    private ArrayList<ClapProductInfoAD> mListad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs xUtils injection, which applies the @ContentView layout and fills @ViewInject
        // fields such as recyclerView.
        x.view().inject(this);
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited views, and both route to onClick below.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        // toolbar is assigned here and initView sets its title, so this method must run before
        // initView.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.titleTextColor));
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        product_type = getIntent().getStringExtra("product_type");
        product_category_id = getIntent().getStringExtra("product_category_id");
        String product_name = getIntent().getStringExtra("product_name");
        // Falls back to a fixed default title when the extra is missing or empty.
        if(TextUtils.isEmpty(product_name))
            product_name="商品分类";
        toolbar.setTitle(product_name);
        presenter = new ClapStoreClassificationPresenter(this, this);
        // Loading starts before the layout manager is attached; the adapter itself is set only
        // once results reach the two-list setAdapter.
        presenter.init();
        // Lays items out in three vertical columns whose cells may differ in height.
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        // Converts 6 dp to pixels for this screen's density, so the gaps keep the same physical
        // size on any screen.
        final int spacingInPixels = DensityUtil.dip2px(this, 6);          //BORDER
        recyclerView.addItemDecoration(new SpaceItemDecoration3(spacingInPixels)); //BORDER


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // cle gives up and closes the screen, while get retries the first load.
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

    /**
     * The first call builds the adapter and wrapper. Later calls hand both lists to the existing
     * adapter and refresh through the wrapper, which is what the RecyclerView observes.
     */
    @Override
    public void setAdapter(ArrayList<ClapStoreBean> mList, ArrayList<ClapProductInfoAD> mListad) {
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapClassificationAdapter(this, mList, mListad, account);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            // The footer starts hidden here, unlike on the search screen; only
            // loadMoreComplete(true) makes it appear.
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
            productListAdapter.setData(mList, mListad);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public String getID() {
        // The presenter gets product_type through this method; the category id comes from
        // getProduct_category_id.
        return product_type;
    }

    @Override
    public String getProduct_category_id() {

        return product_category_id;
    }


    /**
     * The single-list setAdapter does nothing here and always returns null; data arrives through
     * the two-list overload above.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean show) {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(show);
        }
    }

    /**
     * Lets a refresh start only when the content is scrolled to its top, using the library's
     * default check.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
