/*
 * Drives a product search screen. The user types a query and taps the search icon. A
 * ClapProductSearchPresenter can read the query, the kid id from startActivity and the teacher id
 * through getSearch, getID and getSearchId, and answers through setData, setAdapter,
 * refreshComplete and loadMoreComplete. Results go into a ClapProductListSearchAdapter wrapped in
 * a LoadMoreWrapper. The wrapper is built once, after which only its list is swapped.
 * Pull-to-refresh calls presenter.refresh, the load-more footer calls presenter.loadMore, tapping
 * a row opens ClapProductDataActivity, and onDestroy detaches the presenter's handler.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductListSearchAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapProductSearchPresenter;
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

/**
 * Serves as its own click, touch, row-click and pull-to-refresh listener; only the load-more
 * callback is an anonymous class.
 */
@ContentView(R.layout.clap_activity_product_search)
public class ClapProductSearchActivity extends ClapBaseActivity
        implements View.OnClickListener
        , ClapISearchProduct, View.OnTouchListener
        , ClapProductListSearchAdapter.OnRecyclerViewItemClickListener
        , PtrHandler {
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;

    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;

    @ViewInject(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout store_house_ptr_frame;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapProductSearchPresenter presenter;
    private ClapProductListSearchAdapter productListAdapter;
    private DisplayImageOptions options;
    /**
     * Holds the last list handed to setAdapter; onItemClick indexes into it, so it must stay in
     * step with what the adapter shows.
     */
    private ArrayList<ClapProduct> allList;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Holds the teacher from the latest setData and is null until then, so getSearchId is valid
     * only after setData has run.
     */
    private ClapTeacher data;

    /**
     * Stores kidId under the kid_id extra that initView reads back into param; the slide-in
     * animation applies because overridePendingTransition follows startActivity directly.
     */
    public static void startActivity(final Activity activity, final String kidId) {
        final Intent intent = new Intent();
        intent.setClass(activity, ClapProductSearchActivity.class);
        intent.putExtra("kid_id", kidId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_search_in, R.anim.slide_anim_no);
    }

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

    }

    @Override
    protected void initView() {
        iv_search.setOnClickListener(this);

        // getID returns this inherited field, so the presenter sees whatever kid_id the launcher
        // passed, an empty string from the store menu or null if the extra is absent.
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapProductSearchPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        // The no-user panel starts hidden; only setData shows it, when the teacher has no uniqid.
        rl_no_user.setVisibility(View.GONE);

        store_house_ptr_frame.setPtrHandler(this);
        // With pull-to-refresh off, the refresh fires when the finger is released past the header
        // threshold rather than while still pulling; the next line keeps the header visible until
        // refreshComplete.
        store_house_ptr_frame.setPullToRefresh(false);
        store_house_ptr_frame.setKeepHeaderWhenRefresh(true);

        search_et_input.setOnTouchListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());   //ADD ANIMATION WHILE REMOVING AN ITEM
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager); //LIST STYLE RECYCLER_VIEW
        // The spacing is in raw pixels, not dp, so the gap looks smaller on dense screens.
        final int spacingInPixels = 5;          //BORDER
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels)); //BORDER


    }

    @Override
    public void finish() {
        // Uses the no-op animation for both windows on exit, pairing with the slide-in used on
        // entry.
        super.finish();
        overridePendingTransition(
                R.anim.slide_anim_no, R.anim.slide_anim_no);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cle only closes the no-data dialog, while get also retries the search through
            // presenter.init.
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.iv_search:
                // Closes the keyboard before searching so it does not cover the results; the decor
                // view's token works whichever view holds focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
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
        data = (ClapTeacher) object;


        // TextUtils.isEmpty covers both null and "", so either case swaps the list frame for the
        // no-user panel; a non-empty id leaves the views as they are.
        if (TextUtils.isEmpty(data.teacher_uniqid)) {
            store_house_ptr_frame.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Always returns null; the type parameter only lets the unchecked casts to ClapProduct lists
     * compile. Showing the frame and hiding the no-user panel here undoes what setData may have
     * done.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        recyclerView.setVisibility(View.VISIBLE);
        store_house_ptr_frame.setVisibility(View.VISIBLE);
        rl_no_user.setVisibility(View.GONE);
        allList = (ArrayList<ClapProduct>) list;
        // The first call builds the adapter chain. The RecyclerView observes the wrapper, so later
        // calls replace the inner list and notify the wrapper instead of creating a new adapter.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapProductListSearchAdapter(this, (ArrayList<ClapProduct>) list);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(productListAdapter);

            // The footer starts visible so that scrolling to the end can request the next page;
            // loadMoreComplete toggles it afterwards.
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
            productListAdapter.setList((ArrayList<ClapProduct>) list);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        store_house_ptr_frame.refreshComplete();

    }

    @Override
    public void loadMoreComplete(boolean show) {
        // The null check makes a call that comes before the first setAdapter a no-op.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(show);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, and the test runs only
            // when one is set.
            if (search_et_input.getCompoundDrawables()[2] != null) {

                // True when the tap lands in the strip holding that drawable: for width 600, total
                // right padding 80 and plain right padding 20, x must fall between 520 and 580.
                boolean isInnerWidth = (event.getX() > (search_et_input
                        .getWidth() - search_et_input
                        .getTotalPaddingRight()))
                        && (event.getX() < ((search_et_input.getWidth() - search_et_input
                        .getPaddingRight())));

                if (isInnerWidth) {
                }

            }
        }
        // Returning false lets the EditText still handle the touch itself, so focus and cursor
        // placement work normally.
        return false;
    }

    @Override
    public void onItemClick(View view, int postion) {
        final Intent intent = new Intent(this, ClapProductDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes the product object itself under the product extra, which compiles only because
        // ClapProduct is Serializable or Parcelable.
        intent.putExtra("product", allList.get(postion));
        ClapProductSearchActivity.this.startActivity(intent);


    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a refresh start only when the list is scrolled to its top, using the library's
        // default content check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // Reruns the search through the presenter; refreshComplete then closes the header.
        presenter.refresh();
    }
}
