/*
 * Shows a pull-to-refresh list of ClapMyTip rows for tip type "1" with a per-row edit and delete
 * popup; its add bar is kept hidden. The work is done by a ClapMyTipsTeacherListPresenter.
 * initView starts presenter.init, a released pull calls refresh, and the footer calls loadMore.
 * The presenter returns rows through setAdapter and closes the spinners through refreshComplete
 * and loadMoreComplete. A tap on a row's edit icon records its position in index, which the edit
 * action and getID read later. Returning from the edit screen always triggers a fresh first-page
 * load.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapTipsTeacherListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITipsList;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsAddActivity;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsTeacherListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.widget.MyRecyclerView.LoadMoreWrapper;
import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

/**
 * Description: 经验分享列表
 * Project：e_lap
 */
@ContentView(R.layout.clap_activit_tips_teacher_list)
public class ClapTipsTeacherListFragment extends ClapBaseFragment implements View.OnClickListener, ClapITipsList,
        ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    /**
     * The tip type this list reports to the presenter through getTipType; it is fixed at "1".
     */
    private String tip_type = "1";
    /**
     * Last row position picked with an edit icon; it defaults to 0 and keeps its value until
     * another icon is tapped.
     */
    private int index;
    private ClapTipsTeacherListAdapter adapter;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ptr_frame)
    PtrClassicFrameLayout ptr_frame;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * The presenter's list as last given to setAdapter, held by reference; null before the first
     * call.
     */
    private ArrayList<ClapMyTip> allList;

    private ClapMyTipsTeacherListPresenter presenter;
    //删除dialog
    private ClapDialogUtils clapDialogUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call inflates the ContentView layout, and inject then fills the annotated view
        // fields from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void setTitle() {
        // Wires the base class's no-network buttons: get retries the load and cle only dismisses.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        tv_next.setText(getResources().getString(R.string.title_bottom_add_tips));
        // The add bar is hidden here, and onClick has no case for it.
        rl_next.setVisibility(View.GONE);
    }

    @Override
    protected void assignViews(View v) {
    }

    @Override
    protected void initView() {
        //查询列表
        presenter = new ClapMyTipsTeacherListPresenter(mContext, this);
        // The query result comes back asynchronously through setAdapter, which creates the adapter
        // on its first call.
        presenter.init();

        //删除提示
        clapDialogUtils = new ClapDialogUtils(mContext);
        //编辑 删除弹框
        getPopup();

        //列表控件
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置默认
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        int spacingInPixels = DensityUtil.dip2px(mContext, 5);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        //下拉刷新
        ptr_frame.setPtrHandler(this);
        // Refresh fires on release rather than mid-pull, and the header stays in place until
        // refreshComplete is called.
        ptr_frame.setPullToRefresh(false);
        ptr_frame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //编辑
            case R.id.tv_edit:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ClapMyTipsAddActivity.class);
                // Sends the row at index, the one whose icon opened the popup, with is_edit set so
                // the screen opens for editing.
                intent.putExtra("tip", allList.get(index));
                intent.putExtra("is_edit", true);
                startActivityForResult(intent, 1);
                popwindow.dismiss();
                break;
            //删除
            case R.id.tv_delete:
                initDialogDelete();
                popwindow.dismiss();
                break;
            //取消
            case R.id.tv_choose:
                popwindow.dismiss();
                mFinish();
                break;

            //=========  无网络dialog
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // After the network failure dialog, retry reloads from the first page.
                presenter.init();
                break;

            default:
                break;
        }
    }

    @Override
    public void setData(Object objcet) {

    }

    @Override
    public String getTipType() {
        return tip_type;
    }

    @Override
    public String getSearch() {
        // This list sends no search text, so the value is null.
        return null;
    }

    @Override
    public String getID() {
        // Gives the tip_id of the row last picked with an edit icon.
        return allList.get(index).tip_id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return reloads the list, even with a cancel result code.
        super.onActivityResult(requestCode, resultCode, data);
        //刷新
        presenter.init();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {

        // Any non-null result replaces allList, even an empty one. A null list keeps the rows
        // already held.
        if (list != null)
            allList = (ArrayList<ClapMyTip>) list;
        else if (allList == null)
            allList = new ArrayList<ClapMyTip>();

        // Only the first call creates the adapter, wrapper and load-more listener. Every later
        // call reuses them and just swaps in the new list.
        if (mLoadMoreWrapper == null) {
            adapter = new ClapTipsTeacherListAdapter(mContext, allList);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            // The footer is hidden at first; loadMoreComplete toggles it per page.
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
            adapter.setList(allList);
            // The wrapper is the adapter attached to the RecyclerView, so change notices go
            // through it.
            mLoadMoreWrapper.notifyDataSetChanged();
        }

        // Returns null in every case; the generic result is not used.
        return null;
    }

    //删除，编辑窗口
    private PopupWindow popwindow;
    private View popupWindow_view;

    public void getPopup() {
        // Builds the single edit and delete popup once; onItemClick only shows it at a new anchor.
        popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.dialog_item_tips, null,
                false);
        TextView tv_edit = (TextView) popupWindow_view.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) popupWindow_view.findViewById(R.id.tv_delete);

        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        popwindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key close the popup on platform
        // versions that need one for this.
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        // The back key closes the popup and is consumed here.
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Touches that reach the popup's root unconsumed close it, and returning false passes the
        // event on.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 删除提示
     */
    public void initDialogDelete() {


        // Only the confirm button is given a listener. It runs presenter.delete and then dismisses
        // the dialog.
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                presenter.delete();
                clapDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {

        switch (v.getId()) {

            case R.id.iv_edit:
                // Record the row before showing the popup so the later edit or delete uses it.
                index = position;
                // The popup is offset 10dp to the left and 5dp up from where it would sit under
                // the icon.
                if (popwindow != null)
                    popwindow.showAsDropDown(v, -DensityUtil.dip2px(mContext, 10), -DensityUtil.dip2px
                            (mContext, 5));
                break;
            // The row body opens the screen in view mode with startActivity, so there is no reload
            // on return.
            case R.id.ll_itme:

                Intent intent = new Intent();
                intent.setClass(mContext, ClapMyTipsAddActivity.class);
                intent.putExtra("tip", allList.get(position));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void refreshComplete() {
        ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // bt true shows the footer and false hides it; calls that come before the first setAdapter
        // are ignored.
        if (mLoadMoreWrapper != null)
            mLoadMoreWrapper.isShow(bt);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only while the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header stays visible until the presenter calls refreshComplete.
        presenter.refresh();
    }
}
