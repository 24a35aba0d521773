/*
 * Shows forum search results for the text typed into the input, with ClapForumListSearchPresenter
 * doing the fetching and reporting back through the ClapISearchProduct callbacks. Tapping the
 * search icon hides the keyboard and calls presenter.init(). A pull on the list calls refresh(),
 * and the load-more footer calls loadMore(). Each result batch arrives in setAdapter, which builds
 * the adapter chain once and afterwards only swaps the list; setData switches to the empty view
 * instead. allList is shared between setAdapter and item clicks, so click positions index the
 * latest batch.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.presenter.ClapForumListSearchPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

@ContentView(R.layout.clap_activity_product_search)
public class ClapForumSearchActivity extends ClapBaseActivity implements View.OnClickListener, ClapISearchProduct, View.OnTouchListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout store_house_ptr_frame;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    /**
     * Created in initView and cleared in onDestroy after removeHandler is called on it.
     */
    private ClapForumListSearchPresenter presenter;
    private DisplayImageOptions options;
    private ClapForumListAdapter productListAdapter;
    private ClapTeacher data;
    /**
     * Null until the first result batch arrives; setAdapter uses this to decide whether the
     * adapter chain must still be built.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Latest batch passed to setAdapter; onItemClick reads items from it by adapter position.
     */
    private ArrayList<ClapForumList> allList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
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
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
        search_et_input.setBackgroundColor(getResources().getColor(R.color.orange_2));
    }

    @Override
    protected void initView() {
        iv_search.setOnClickListener(this);
        // Handed back to the presenter through getID; getStringExtra yields null when the
        // launching intent has no "param" extra.
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumListSearchPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        rl_no_user.setVisibility(View.GONE);
        store_house_ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh starts when the user releases past the threshold
        // rather than on reaching it, and the header stays visible until refreshComplete.
        store_house_ptr_frame.setPullToRefresh(false);
        store_house_ptr_frame.setKeepHeaderWhenRefresh(true);
        search_et_input.setOnTouchListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passed as a raw pixel count, so the gap between rows does not scale with screen density.
        int spacingInPixels = 5;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition, using R.anim.slide_anim_no for both the entering
        // and the leaving window.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_search:
                // The keyboard is hidden through the decor view's window token, so it closes
                // whichever view has focus, before init runs a new search.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);
                presenter.init();
                break;
            // cle and get are ids from the base class; cle only closes the no-data dialog, while
            // get also retries the search by calling init again.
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
        return param;
    }

    @Override
    public String getSearch() {
        return search_et_input.getText().toString();
    }

    @Override
    public String getSearchId() {
        return data.teacher_uniqid;
    }

    @Override
    public void setData(Object object) {
        // Any call here counts as an empty result: the list frame is hidden and rl_no_user is
        // shown, and the argument is not read.
        store_house_ptr_frame.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> T setAdapter(final ArrayList<T> list) {
        store_house_ptr_frame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        rl_no_user.setVisibility(View.GONE);
        // Unchecked cast: if the list holds anything other than ClapForumList items, the error
        // surfaces only later, when an element is read as one.
        allList = (ArrayList<ClapForumList>) list;

        // The first batch builds the adapter, the load-more wrapper and the footer once; later
        // batches reuse them, swapping the list and notifying the wrapper.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapForumListAdapter(this, allList);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
            // The footer starts visible here; loadMoreComplete later turns it on or off.
            mLoadMoreWrapper.isShow(true);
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
            productListAdapter.setList(allList);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // The return value carries nothing; callers always get null.
        return null;
    }


    @Override
    public void refreshComplete() {
        // Ends the refresh so the header that setKeepHeaderWhenRefresh kept visible can collapse.
        store_house_ptr_frame.refreshComplete();

    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // Guarded because a load can finish before any batch has created the wrapper.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(bt);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = search_et_input.getCompoundDrawables();
            // Index 2 of getCompoundDrawables is the right-hand drawable. With a width of 600, a
            // total right padding of 80 and a plain right padding of 16, the test below accepts x
            // values between 520 and 584.
            if (drawables[2] != null) {
                // touch released on the right-hand drawable of the input
                boolean b = event.getX() > search_et_input.getWidth()
                        - search_et_input.getTotalPaddingRight()
                        && event.getX() < search_et_input.getWidth()
                        - search_et_input.getPaddingRight();
                if (b) {
                }

            }

        }
        // Returning false leaves the touch to the EditText, so focus and cursor placement still
        // happen.
        return false;
    }

    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            // Only clicks on the row view with id ll_itme open a post; postion indexes allList, so
            // it must refer to the batch currently shown.
            case R.id.ll_itme:
                ClapForumDataActivity.startActivity(this, allList.get(postion).posting_id);
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header stays visible until refreshComplete is called.
        presenter.refresh();

    }

}
