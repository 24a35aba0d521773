/*
 * Product picker that turns products into chat messages for the screen that launched it. The
 * caller uses startActivity, which launches it for a result with an account, a product type and a
 * title. ClapProductListPresenter supplies pages through setAdapter: init for the first load,
 * refresh on pull-down, and loadMore from the footer. refreshComplete and loadMoreComplete then
 * settle the indicators. The right-hand text button wraps each checked product in a
 * ClapGoodsAttachment, builds a P2P custom IMMessage from it, and returns all of them as
 * "message_list". Tapping a product opens ClapProductDataActivity. An OK result from it is
 * forwarded back, and this screen finishes. The right icon toggles between a linear list and a
 * three-column grid.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.presenter.ClapProductListPresenter;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

public class ClapProductListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, TAdapterDelegate, PtrHandler, ClapProductListAdapter.OnRecyclerViewItemClickListener {
    private RecyclerView recyclerView;
    private LoadMoreWrapper mLoadMoreWrapper;
    private ArrayList<ClapProduct> allList;
    private ArrayList<ClapProduct> listResult;
    private ClapProductListAdapter productListAdapter;
    private ClapProductListPresenter presenter;
    private String product_type;
    /**
     * Only onActivityResult's 7101 branch writes this field. The send button builds its own local
     * list of the same name.
     */
    ArrayList<IMMessage> messageList;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Starts true to match the LinearLayoutManager set in assignViews. The right icon flips it.
     */
    private boolean isLinearLayout=true;
    private String account;

    /**
     * The result is delivered to the caller's onActivityResult under reqCode.
     */
    public static void startActivity(Activity activity,int reqCode,String account,String product_type,String product_name) {
        Logger.d("reqCode",""+reqCode);
        Intent intent = new Intent();
        intent.setClass(activity, ClapProductListActivity.class);
        intent.putExtra("product_type", product_type);
        intent.putExtra("product_name", product_name);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, reqCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_product_list);
        manager.putActivity(this);
    }
    @Override
    protected void setTitle() {
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
    }
    @Override
    protected void assignViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // 设置动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mPtrFrame.setPtrHandler(this);
        // With pull-to-refresh off, the PtrFrameLayout library starts a refresh on release rather
        // than as soon as the pull is long enough. The header stays visible while the refresh
        // runs.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }
    @Override
    protected void initView() {
        account = getIntent().getStringExtra("account");
        product_type = getIntent().getStringExtra("product_type");
        String product_name = getIntent().getStringExtra("product_name");
        // A missing or empty "product_name" falls back to a fixed default title.
        if(TextUtils.isEmpty(product_name)){
            product_name="商品分类";
        }
        settvTitleText(product_name);
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        presenter = new ClapProductListPresenter(this, this);
        presenter.init();
        // 添加分割线
        int spacingInPixels = 5;
        // The decoration is added once, in initView, so the 5-pixel spacing does not stack on
        // reloads.
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Before the first data arrives there is no wrapper, so the toggle is ignored.
                // Switching to the grid sets adapter type 1 and a 3-span GridLayoutManager, and
                // sets the wrapper again so every item is rebound. Switching back sets type 0 and
                // a linear manager, then notifies the wrapper.
                if (mLoadMoreWrapper != null) {
                    if (isLinearLayout) {
                        productListAdapter.setType(1);
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        recyclerView.setAdapter(mLoadMoreWrapper);
                        startAnimation(R.anim.zoom_in);
                        isLinearLayout = false;
                    } else {
                        productListAdapter.setType(0);
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        mLoadMoreWrapper.notifyDataSetChanged();
                        startAnimation(R.anim.zoom_in);
                        isLinearLayout = true;
                    }
                }
                break;
            case R.id.tv_right:
                // With no adapter yet, listResult is null. The screen still returns RESULT_OK,
                // with an empty "message_list".
                listResult = productListAdapter != null ? productListAdapter.getList() : null;
                ArrayList<IMMessage> messageList = new ArrayList<>();
                if(listResult!=null){
                    for (int i = 0; i < listResult.size(); i++) {
                        // Only checked products become messages, in list order. For example, 5
                        // products with the 2nd and 4th checked give a list of 2 messages.
                        if(listResult.get(i).checked){
                            ClapGoodsAttachment attachment = new ClapGoodsAttachment();
                            attachment.setTitle(listResult.get(i).product_name);
                            attachment.setContent(listResult.get(i).product_descripiton);
                            // Each message goes to the launching account as a P2P session. Its
                            // text is the attachment's describe value, and it carries the
                            // attachment itself.
                            IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment.describe, attachment);
                            messageList.add(message);
                        }
                    }
                }
                intent = new Intent();
                intent.putExtra("message_list", messageList);
                setResult(RESULT_OK, intent);
                finish();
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
    private void startAnimation(int anim) {
    }
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // allList always holds the latest delivered list. onItemClick uses it to look up the
        // tapped product.
        allList = (ArrayList<ClapProduct>)list;
        // The first delivery builds the adapter, wraps it in a LoadMoreWrapper with a footer that
        // calls presenter.loadMore, and attaches it. Later deliveries only replace the list and
        // notify the wrapper.
        if (mLoadMoreWrapper == null) {
            productListAdapter = new ClapProductListAdapter(this,(ArrayList<ClapProduct>)list);
            productListAdapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper<ClapProduct>(productListAdapter);
            // 显示加载更多
            mLoadMoreWrapper.isShow(true);
            // 设置底部加载更多的布局
            mLoadMoreWrapper.setLoadMoreView(R.layout.xlistview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG,"more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
            startAnimation(R.anim.scale);
        } else {
            productListAdapter.setList((ArrayList<ClapProduct>)list);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }
    @Override
    public void refreshComplete() {
        mPtrFrame.refreshComplete();
    }
    @Override
    public void loadMoreComplete(boolean bt) {
        if (mLoadMoreWrapper != null) {
            // bt decides whether the load-more footer stays shown. Before the first load creates
            // the wrapper, this call does nothing.
            mLoadMoreWrapper.isShow(bt);
        }
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the content can be pulled down, as decided by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }
    @Override
    public String getID() {
        // The product type from the launching intent serves as the id reported through the
        // interface.
        return product_type;
    }

    @Override
    public int getViewTypeCount() {
        // The TAdapterDelegate methods below report one view type, no holder class and every
        // position enabled.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return null;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }
    @Override
    public void onItemClick(View view, int postion) {

            Intent intent = new Intent(this,ClapProductDataActivity.class);
            intent.putExtra("account",account);
            intent.putExtra("product", allList.get(postion));
            // Request code 7100 routes this screen's result to the matching case in
            // onActivityResult.
            startActivityForResult(intent,7100);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, 7100 and 7102 forward a single "message", and 7101 forwards a
        // "message_list". After forwarding, this screen finishes. Any other result code leaves the
        // screen open.
        switch (requestCode){
            case 7100:
                if(resultCode==RESULT_OK){
                    IMMessage message = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", message);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 7101:
                if(resultCode==RESULT_OK){
                    messageList = (ArrayList<IMMessage>)data.getSerializableExtra("message_list");
                    intent = new Intent();
                    intent.putExtra("message_list", messageList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 7102:
                if(resultCode==RESULT_OK){
                    IMMessage message = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", message);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
