/*
 * Lists knowledge items for one product type and passes a message built from a chosen item back to
 * its own caller. The presenter is given this activity, which exposes the product type through
 * getID and the search text through getSearch, and receives loaded lists in setAdapter. A
 * pull-down calls presenter.refresh and reaching the footer calls presenter.loadMore;
 * refreshComplete and loadMoreComplete end them. Tapping an item opens ClapKnowledgeDataActivity
 * with the account, and a message returned from there becomes this screen's result before it
 * closes.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapKnowledgeAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearchKnowledge;
import com.zenralio.e_lap.clap.bean.ClapKnowledge;
import com.zenralio.e_lap.clap.presenter.ClapKnowledgeListPresenter;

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

@ContentView(R.layout.clap_activity_product_list)
public class ClapKnowledgeListActivity extends ClapBaseActivity implements TAdapterDelegate, View.OnClickListener, ClapISearchKnowledge, PtrHandler, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    /**
     * Wraps the adapter and is what the RecyclerView holds; while it is null, setAdapter has not
     * yet run.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private RecyclerView recyclerView;
    private ClapKnowledgeAdapter adapter;
    private ClapKnowledgeListPresenter presenter;
    /**
     * Last list given to setAdapter; onItemClick indexes it by the tapped position.
     */
    private ArrayList<ClapKnowledge> allList;
    private PtrClassicFrameLayout mPtrFrame;
    private ArrayList<ClapKnowledge> listResult;
    private boolean isLinearLayout = true;
    private String product_type;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    ArrayList<IMMessage> messageList;
    private String account;

    /**
     * Starts this screen for a result under reqCode; product_name is put in the intent, but this
     * class reads only product_type and account.
     */
    public static void startActivity(Activity activity,int reqCode,String account,String product_type,String product_name) {
        Logger.d("reqCode", reqCode + "");
        Intent intent = new Intent();
        intent.setClass(activity, ClapKnowledgeListActivity.class);
        intent.putExtra("product_type", product_type);
        intent.putExtra("product_name", product_name);
        intent.putExtra("account",account);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // With setPullToRefresh false, a refresh starts when the pull is released, not as soon as
        // it passes the threshold. The header stays shown until refreshComplete.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setPtrHandler(this);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Focusing the search icon keeps the search EditText from taking focus when the screen
        // opens.
        iv_search.setFocusable(true);
        iv_search.setFocusableInTouchMode(true);
        iv_search.requestFocus();
    }

    @Override
    protected void initView() {
        iv_search.setOnClickListener(this);
        account=getIntent().getStringExtra("account");
        product_type = getIntent().getStringExtra("product_type");
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        presenter = new ClapKnowledgeListPresenter(this, this);
        presenter.init();
        // SpaceItemDecoration receives a raw count of 5 pixels, since no dp conversion happens
        // here.
        int spacingInPixels = 5;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Hides the soft keyboard before presenter.search so the results are not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                presenter.search();
                break;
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

    private void startAnimation(int id) {
    }

    /**
     * The first call wraps a new ClapKnowledgeAdapter in LoadMoreWrapper, shows the
     * xlistview_footer footer, and links load-more to presenter.loadMore. Later calls replace the
     * inner adapter's list but notify the wrapper, because the RecyclerView observes the wrapper.
     * allList always tracks the newest list. Returns null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapKnowledge>) list;
        if (mLoadMoreWrapper == null) {
            adapter = new ClapKnowledgeAdapter(this, (ArrayList<ClapKnowledge>) list);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);

            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        } else {
            adapter.setList((ArrayList<ClapKnowledge>) list);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public <T> T setSearchAdapter(ArrayList<T> list) {
        return null;
    }

    /**
     * Ends the pull-to-refresh header that onRefreshBegin started.
     */
    @Override
    public void refreshComplete() {
        mPtrFrame.refreshComplete();
    }

    /**
     * bt decides whether the load-more footer stays shown; the null check covers a call that
     * arrives before the first setAdapter.
     */
    @Override
    public void loadMoreComplete(boolean bt) {
        if(mLoadMoreWrapper!=null){
            mLoadMoreWrapper.isShow(bt);

        }
    }

    /**
     * Allows a pull only when the content cannot scroll further up, so dragging mid-list scrolls
     * instead of refreshing.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();

    }

    @Override
    public String getID() {
        return product_type;
    }

    /**
     * Opens the detail screen with the account and the tapped item under 7100; with a non-empty
     * account, that screen returns a "message" instead of sending.
     */
    @Override
    public void onItemClick(View view, int postion) {

        Intent intent=new Intent(this,ClapKnowledgeDataActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("knowledge", allList.get(postion));
        startActivityForResult(intent, 7100);
    }

    /**
     * 7100 and 7102 relay a single "message", and 7101 relays a "message_list". Each sets
     * RESULT_OK under the same key and closes, so the result moves one screen further back. Only
     * 7100 is started from this class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 7100:
                if(resultCode==RESULT_OK){
                    IMMessage message=(IMMessage)data.getSerializableExtra("message");
                    intent=new Intent();
                    intent.putExtra("message",message);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case 7101:
                if(resultCode==RESULT_OK){
                    messageList=(ArrayList<IMMessage>)data.getSerializableExtra("message_list");
                    intent=new Intent();
                    intent.putExtra("message_list",messageList);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case 7102:
                if(resultCode==RESULT_OK){
                    IMMessage message=(IMMessage)data.getSerializableExtra("message");
                    intent=new Intent();
                    intent.putExtra("message",message);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int postion) {
        return null;
    }

    @Override
    public boolean enabled(int viewType) {
        return false;
    }

    /**
     * Returns the search box text as typed, which may be empty, with no trimming.
     */
    @Override
    public String getSearch() {
        return search_et_input.getText().toString();
    }
}
