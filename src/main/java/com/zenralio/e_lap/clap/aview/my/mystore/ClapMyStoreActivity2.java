/*
 * Shows the user's store items, or their collection when the launching intent sets
 * "is_collection", as a three-column grid under an image banner. initView picks the presenter and
 * calls init on it. The presenter calls back setAdapter with the item list and the banner ads; the
 * grid adapter is built on the first call and refreshed on later ones. Reaching the end of the
 * list asks the presenter for more, and loadMoreComplete shows or hides the footer row, while
 * onRefreshBegin asks the presenter to refresh.
 */
package com.zenralio.e_lap.clap.aview.my.mystore;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapClassificationAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapMyCollectionListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapMyStoreListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration4;

/**
 * 类描述：个人-我的仓库
 */
@ContentView(R.layout.clap_activity_store_list2)
public class ClapMyStoreActivity2 extends ClapBaseActivity implements View.OnClickListener,
        ClapIClassificationData, PtrHandler{
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.header)
    RecyclerViewHeader header;
    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;

    //    商品列表
    private LoadMoreWrapper mLoadMoreWrapper;
    private ArrayList<ClapProduct> mList;
    private ArrayList<ClapProductInfoAD> mListad;
    private ClapClassificationAdapter2 productListAdapter;
    private ClapMyStoreListPresenter presenter;
    private boolean isCollection;
    private DisplayImageOptions options;
    private String product_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fields marked @ViewInject through xUtils view injection.
        x.view().inject(this);
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited views of the no-data dialog; onClick uses them to retry
        // loading or to close the screen.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        //        toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(
                R.color.titleTextColor));
        toolbar.setTitle(getResources().getString(R.string.clap_title_my_course));
        toolbar.setNavigationIcon(R.drawable.titlebar_left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        //        商品列表
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        // Defaults to false, so an intent without this extra shows the store list.
        isCollection = getIntent().getBooleanExtra("is_collection", false);
        if(!isCollection) {
            presenter = new ClapMyStoreListPresenter(this, this);
        }else{
            // The collection presenter is stored in a ClapMyStoreListPresenter field, so it must
            // be that type or a subtype. Every later init, refresh and loadMore call goes to
            // whichever presenter is chosen here.
            presenter = new ClapMyCollectionListPresenter(this, this);
        }
        presenter.init();
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // Six dp of item spacing, converted to pixels for the current screen density before it is
        // handed to the decoration.
        int spacingInPixels = DensityUtil.dip2px(this, 6);
        recyclerView.addItemDecoration(new SpaceItemDecoration4(spacingInPixels));
        header.attachTo(recyclerView,true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                // Closing the dialog also finishes the activity.
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                // Retry dismisses the dialog and runs the presenter's init again from the start.
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public void setAdapter(ArrayList<ClapStoreBean> mList,ArrayList<ClapProductInfoAD> mListad) {
        // The banner is updated on every call, before the grid, even when the grid adapter is
        // reused.
        initViewPage(mListad);
        // The first call builds the adapter and wraps it in a LoadMoreWrapper, which adds the
        // footer row. Later calls hand the new lists to the same adapter and notify the wrapper,
        // because the wrapper is what the RecyclerView holds.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapClassificationAdapter2(ClapMyStoreActivity2.this, mList,mListad);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);
            // The footer starts hidden until loadMoreComplete reports that more can be loaded.
            mLoadMoreWrapper.isShow(false);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    // Paging is left to the presenter, which answers through setAdapter and
                    // loadMoreComplete.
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
    public String getProduct_category_id() {
        return null;
    }

    private void initViewPage(ArrayList<ClapProductInfoAD> mListad ) {
        // A null ad list leaves the banner showing whatever it had before.
        if(mListad!=null) {
            viewpager.setImageResources(mListad, new MyImageCycleViewListener());
        }
    }
    @Override
    public String getID() {
        return product_type;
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
        // Guards against a load-more report arriving before the first setAdapter has built the
        // wrapper.
        if(mLoadMoreWrapper!=null){
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the content is scrolled to its top, using the
        // pull-to-refresh library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
}
