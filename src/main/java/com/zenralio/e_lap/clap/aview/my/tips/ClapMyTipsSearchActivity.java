/*
 * Searches tips by the text in search_et_input and lists the results in a RecyclerView wrapped by
 * a LoadMoreWrapper inside a pull-to-refresh frame. The search icon and a pull refresh both call
 * presenter.search(), and reaching the list footer calls presenter.loadMore(). The presenter
 * answers through ClapITipsList: setAdapter receives a result list, setData switches to the empty
 * view, and refreshComplete and loadMoreComplete end the loading states. A row's edit icon opens a
 * popup whose edit and delete actions work on the row saved in index, and tapping a row opens
 * ClapMyTipsAddActivity read-only.
 */
package com.zenralio.e_lap.clap.aview.my.tips;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapTipsTeacherListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITipsList;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapMyTipsTeacherListPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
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
 * 贴士搜索
 */
@ContentView(R.layout.clap_activity_product_search)
public class ClapMyTipsSearchActivity extends ClapBaseActivity implements View.OnClickListener,View.OnTouchListener,ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener,PtrHandler,ClapITipsList {
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    @ViewInject(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout store_house_ptr_frame;
    private ClapTeacher data;
    private ClapTipsTeacherListAdapter adapter;
    /**
     * The last list given to setAdapter; row clicks and popup actions look items up in it by
     * position.
     */
    private ArrayList<ClapMyTip> allList;
    /**
     * Null until the first setAdapter call, which builds it; that null check decides whether later
     * results reuse the existing adapter.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private DisplayImageOptions options;
    private ClapMyTipsTeacherListPresenter presenter;
    private ClapDialogUtils clapDialogUtils;
    private View popupWindow_view;
    private PopupWindow popwindow;
    /**
     * Position of the row whose popup was opened last; the popup's edit action reads it after the
     * row click has passed.
     */
    private int index;
    private String tip_type="0";
    /**
     * The kid id travels in the "kid_id" extra, which initView copies into param.
     */
    public static void startActivity(Activity activity,String kidId){
        Intent intent=new Intent();
        intent.setClass(activity,ClapMyTipsSearchActivity.class);
        intent.putExtra("kid_id", kidId);
        activity.startActivity(intent);
        // Must follow startActivity so the slide-in animation applies to this launch.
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
        if(presenter!=null){
            presenter.removeHandler();
            presenter=null;
        }
    }

    /**
     * Every exit, including the back button, uses the no-op animation on both sides instead of the
     * default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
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
        // param and intent are not declared in this class and come from a superclass.
        param=getIntent().getStringExtra("kid_id");
        presenter=new ClapMyTipsTeacherListPresenter(this,this);
        options = ImageLoaderUtil.getCircleImageOptions();
        clapDialogUtils=new ClapDialogUtils(this);
        rl_no_user.setVisibility(View.GONE);

        store_house_ptr_frame.setPtrHandler(this);
        // False here makes the refresh start when the pull is released rather than during the
        // pull; the header then stays visible until refreshComplete is called.
        store_house_ptr_frame.setPullToRefresh(false);
        store_house_ptr_frame.setKeepHeaderWhenRefresh(true);
        search_et_input.setOnTouchListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));

        // The popup is built once here and reused for every row, with index telling it which row
        // it belongs to.
        getPopup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                // The keyboard is hidden before searching so the results are not covered.
                InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                presenter.search();
                break;
            case R.id.tv_edit:
                // is_edit true opens the add screen in edit mode for the saved row; request code 1
                // identifies the result.
                intent=new Intent();
                intent.setClass(this,ClapMyTipsAddActivity.class);
                intent.putExtra("tip", allList.get(index));
                intent.putExtra("is_edit", true);
                startActivityForResult(intent, 1);
                popwindow.dismiss();
                break;
            case R.id.tv_delete:
                initDialogDelete();
                popwindow.dismiss();
                break;
            case R.id.tv_choose:
                popwindow.dismiss();
                mFinish();
                break;
            //对话框   点击取消
            case R.id.cle:
                dismissNoDataDialog();
                break;
            //对话框    点击确定
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }
    public void getPopup() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_item_tips, null,
                false);
        TextView tv_edit = (TextView) popupWindow_view.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) popupWindow_view.findViewById(R.id.tv_delete);
        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // A background drawable is set along with outside-touchable, so touches outside the popup
        // dismiss it on older platform versions as well.
        popwindow=new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        // While the popup has focus, the back key closes only the popup and is consumed, so the
        // activity stays open.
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
        // Touches that reach the popup's root view dismiss it; returning false leaves the event
        // unconsumed.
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
    public void initDialogDelete(){
        // Only the confirming button gets a listener here; it deletes through the presenter and
        // then closes the dialog.
        clapDialogUtils.initDialogSure("确认删除？","删除","取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();

            }
        });
    }
    @Override
    public String getSearch() {
        return search_et_input.getText().toString();
    }

    @Override
    public void setData(Object o) {
        // The argument is ignored; this callback always switches to the empty-result view.
        recyclerView.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.VISIBLE);
    }

    @Override
    public  <T> T setAdapter(ArrayList<T> list) {
        recyclerView.setVisibility(View.VISIBLE);
        rl_no_user.setVisibility(View.GONE);
        // The list is assumed to hold ClapMyTip items. Visibility follows its size: an empty list
        // shows rl_no_user, and three items show the RecyclerView.
        allList=( ArrayList<ClapMyTip>)list;
        if(allList.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        }
        // The first call creates the adapter, wrapper and load-more listener. Later calls swap in
        // the new list and notify the wrapper, because the RecyclerView observes the wrapper and
        // not the inner adapter.
        if(mLoadMoreWrapper==null){
            adapter=new ClapTipsTeacherListAdapter(this, (ArrayList<ClapMyTip>) list);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper=new LoadMoreWrapper<ClapMyTip>(adapter);
            // The footer starts visible; loadMoreComplete(false) hides it once the presenter
            // reports no more pages.
            mLoadMoreWrapper.isShow(true);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.d(TAG,"more....");
                    presenter.loadMore();
                }
            });
            recyclerView.setAdapter(mLoadMoreWrapper);
        }else{
            adapter.setList((ArrayList<ClapMyTip>) list);
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public String getTipType() {
        return null;
    }

    @Override
    public void refreshComplete() {
        store_house_ptr_frame.refreshComplete();
    }

    @Override
    public void loadMoreComplete(boolean isShow) {
        // Before the first result list arrives there is no wrapper, so the call does nothing.
        if(mLoadMoreWrapper!=null){
            mLoadMoreWrapper.isShow(isShow);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checks whether a finger lifted over the right compound drawable. With a width of
            // 600, total right padding of 80 and right padding of 20, the hit range is 520 < x <
            // 580.
            if (search_et_input.getCompoundDrawables()[2] != null) {
                boolean isClean = (event.getX() > (search_et_input.getWidth()
                        - search_et_input.getTotalPaddingRight()))
                        && (event.getX() < ((search_et_input.getWidth() - search_et_input
                        .getPaddingRight())));
                if (isClean) {
                }
            }
        }
        // Returning false lets the EditText still handle the touch for cursor placement and the
        // keyboard.
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_edit:
                // The position must be saved before the popup opens, because the popup's click
                // handlers only receive the popup's own views.
                index=position;
                if (popwindow != null) {
                    // The offsets of 10dp left and 5dp up are converted to pixels so the shift is
                    // the same on any screen density.
                    popwindow.showAsDropDown(view, -
                            DensityUtil.dip2px(this, 10),
                            -DensityUtil.dip2px(this, 5));
                }
                break;
            case R.id.ll_itme:
                // No "is_edit" extra is sent, so the add screen defaults to false and shows the
                // tip read-only.
                Intent intent=new Intent();
                intent.setClass(this,ClapMyTipsAddActivity.class);
                intent.putExtra("tip",allList.get(position));
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list content cannot scroll further up, so an ordinary upward
        // scroll is not taken for a refresh.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh repeats the search with the text currently in the input field.
        presenter.search();
    }

}
