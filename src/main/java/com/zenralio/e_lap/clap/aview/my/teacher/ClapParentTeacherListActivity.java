/*
 * Lists the teachers that ClapTeacherListParentPresenter returns for the id in the "param" extra,
 * and opens a teacher's detail screen when a row is tapped. onCreate sets the layout and injects
 * the views, and initView creates the presenter, starts loading and sets up the RecyclerView. The
 * presenter delivers results through setAdapter, which builds the adapter once and then only swaps
 * its list. The search icon in the title bar opens ClapTeacherSearchActivity.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyTeacherListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapTeacherListParentPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.widget.MyRecyclerView.SpaceItemDecoration;

public class ClapParentTeacherListActivity extends ClapBaseActivity implements View.OnClickListener, ClapITeacherListActivity2, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    /**
     * The last list passed to setAdapter. onItemClick indexes into it, so its positions must match
     * the adapter's rows.
     */
    private ArrayList<ClapTeacher> mList;

    @ViewInject(R.id.recyclerView_teacher)
    RecyclerView recyclerView_teacher;
    private ClapMyTeacherListAdapter adapter;
    private DisplayImageOptions options;
    private ClapDialogUtils clapDialogUtils;
    private String account;
    private int index;
    private ClapTeacherListParentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_list_parent);
        // This class has no @ContentView, so it sets its own layout. Views must be injected after
        // setContentView, or the @ViewInject fields stay unbound.
        x.view().inject(this);
        setActivityExit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited views. Their clicks are handled in this class's onClick.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText("他的专属老师");
        setIvRight(true, R.drawable.clap_clap_bar_search);
        setIvRightOnClickListener(this);
    }

    @Override
    public void assignViews() {

    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapTeacherListParentPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        // init is called before any adapter exists. The first result passed to setAdapter creates
        // and binds it.
        presenter.init();
        clapDialogUtils = new ClapDialogUtils(mContext);
        // 创建默认的线性LayoutManager
        recyclerView_teacher.setLayoutManager(new LinearLayoutManager(this));
        int spacingInPixels = DensityUtil.dip2px(mContext, 16);
        recyclerView_teacher.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Opens the search screen with an empty string as its parameter.
                ClapTeacherSearchActivity.startActivity(this, "");
                break;
            case R.id.cle:
                dismissNoDataDialog();
                // "cle" closes the dialog and the screen, while "get" keeps the screen open and
                // reloads.
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public void setAdapter(ArrayList<ClapTeacher> list) {
        mList = list;
        // The first result builds the adapter and binds it to the RecyclerView. Later results give
        // the new list to the same adapter and redraw.
        if (adapter == null) {
            adapter = new ClapMyTeacherListAdapter(this, mList);
            adapter.setOnItemClickListener(this);
            recyclerView_teacher.setAdapter(adapter);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setTeacher(ClapTeacher lapTeacher) {

    }


    @Override
    public void onItemClick(View view, int position) {

        // Passes the tapped teacher's teacher_uniqid under "to_uniqid_t". position must be within
        // mList.
        intent = new Intent(mContext, ClapTeacherDataActivity.class);
        intent.putExtra("to_uniqid_t", mList.get(position).teacher_uniqid);
        mContext.startActivity(intent);
    }

}
