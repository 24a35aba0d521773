/*
 * Forum home screen showing forum entries in a three-column staggered grid. The presenter is
 * created in initView and loads with init, and onResume reloads on every return to the fragment.
 * setAdapter builds ClapForumHomeAdapter once and afterwards swaps the list in and notifies.
 * setData unpacks a ClapForumHomeInfo into its forum list and image list. A tapped entry opens one
 * of two screens, chosen by its forum_type.
 */
package com.zenralio.e_lap.clap.aview.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumHomeAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMessageHome2Activity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMessageListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumHome;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.presenter.ClapForumMessageHomePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.widget.MyRecyclerView.SpaceItemDecoration3;

@ContentView(R.layout.clap_forum_my_message_home)
public class ClapForumMyMessageHomeFragment extends ClapBaseFragment implements View.OnClickListener, ClapIForumHome, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    @ViewInject(R.id.recyclerView)RecyclerView recyclerView;//交流列表
    private ClapForumHomeAdapter forumHomeAdapter;
    private ClapForumMessageHomePresenter presenter;
    private List<View> views;
    ClapForumHomeInfo data;
    ArrayList<ClapForumHome> mList;
    ArrayList<ClapProductInfoAD> ADList;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_forum_title_message));
    }

    @Override
    protected void assignViews(View view) {

    }

    @Override
    protected void initView() {
        // options and options_header are inherited fields: square images with a default
        // placeholder, and round header images.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapForumMessageHomePresenter(mContext, this);
        presenter.init();

        // Three columns laid out vertically; items of different heights fill the shortest column
        // first.
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(
                3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // 3 * 2 = 6 dp is converted to pixels and used as the spacing between grid items.
        int spacingInPixels = DensityUtil.dip2px(mContext, 3 * 2);
        recyclerView.addItemDecoration(new SpaceItemDecoration3(spacingInPixels));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is assigned in initView, so this guard skips the reload until it exists.
        if (presenter != null) {
            // Reloading on every resume sends fresh data through setAdapter's else branch, so the
            // grid reflects changes made in screens opened from it.
            presenter.init();
        }
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    /**
     * 返回ID
     */
    @Override
    public String getID() {
        return "";
    }

    @Override

    public void setData(Object object) {
        super.setData(object);
        // object must be a ClapForumHomeInfo and must be non-null, because its fields are read
        // straight away.
        this.data = (ClapForumHomeInfo) object;
        // mList is also replaced in setAdapter; onItemClick uses whichever list was set last.
        this.mList = data.forum_data;
        this.ADList =  data.image_info;
    }

    @Override
    public void setViewPage(List<View> views) {
    }
    /**
     * 设置Adapter
     */
    @SuppressWarnings("unchecked")
    @Override

    public <T> T setAdapter(ArrayList<T> list) {
        // This unchecked cast assumes the presenter passes ClapForumHome items.
        mList = (ArrayList<ClapForumHome>)list;
        if(forumHomeAdapter == null){
            forumHomeAdapter = new ClapForumHomeAdapter(mContext,mList);
            recyclerView.setAdapter(forumHomeAdapter);
            forumHomeAdapter.setOnItemClickListener(this);
        }else{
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

    /**
     * 条目点击事件
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // "1".equals also accepts a null forum_type, which falls to the else branch. Type "1"
        // opens ClapForumMessageHome2Activity with forum_id under "param"; any other type opens
        // the message list.
        if("1".equals(mList.get(position).forum_type)){
            intent = new Intent(mContext,ClapForumMessageHome2Activity.class);
            intent.putExtra("param", mList.get(position).forum_id);
            startActivity(intent);
        }else{
            intent = new Intent(mContext,ClapForumMessageListActivity.class);
            // The whole entry is put in the intent, so ClapForumHome must be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra("forum_home",mList.get(position));
            startActivity(intent);
        }

    }
}
