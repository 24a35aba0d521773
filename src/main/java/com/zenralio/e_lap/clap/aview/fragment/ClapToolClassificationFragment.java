/*
 * Shows a list of tool categories and opens a different screen depending on each category's
 * product type. The presenter is created in initView and reports the categories back through
 * setAdapter. The first call builds the adapter and attaches it to the list; later calls swap the
 * new list in and notify. Item clicks read from the same mList that setAdapter stored, so
 * setAdapter must have run before any click. The ll_right and get buttons re-run presenter.init,
 * and cle and get also close the no-data dialog.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapToolClassificationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.imtool.ClapKnowledgeListActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapProductListActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapPromotionActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapTool;
import com.zenralio.e_lap.clap.presenter.ClapToolListPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.widget.MyListView;

public class ClapToolClassificationFragment extends ClapBaseFragment implements View.OnClickListener, ClapIPublicList, TAdapterDelegate, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here with no parent; the view returned by super.onCreateView is
        // not used.
        View view = View.inflate(getActivity(), R.layout.clap_activity_tool_classification, null);
        // Binds the @ViewInject fields, such as my_listview, to views inside this inflated layout.
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void setTitle() {
        setTopBarColor(R.color.blue);
    }

    @Override
    public void assignViews(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The layout's own toolbar is hidden, so the fragment shows no toolbar of its own.
        toolbar.setVisibility(View.GONE);

    }

    @ViewInject(R.id.my_listview)
    MyListView my_listview;
    private ClapToolClassificationAdapter adapter;
    /**
     * Holds the list last passed to setAdapter; onItemClick looks up positions in it.
     */
    private ArrayList<ClapTool.ToolClassification> mList;
    private ClapToolListPresenter presenter;

    @Override
    protected void initView() {
        // The presenter gets this fragment as its ClapIPublicList and sends results back through
        // setAdapter; init starts the first load.
        presenter = new ClapToolListPresenter(mContext, this);
        presenter.init();
        my_listview.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                presenter.init();
                break;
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
    public void refreshComplete() {
    }

    @Override    @SuppressWarnings("unchecked")

    public <T> T setAdapter(ArrayList<T> list) {
        // This unchecked cast assumes the presenter passes only ToolClassification items.
        mList = (ArrayList<ClapTool.ToolClassification>) list;
        // The adapter is built once; later loads reuse it with the new list.
        if (adapter == null) {
            adapter = new ClapToolClassificationAdapter(mContext, mList);
            my_listview.setAdapter(adapter);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        // The return value carries nothing; callers always get null.
        return null;
    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }

    @Override
    public int getViewTypeCount() {
        // As a TAdapterDelegate this reports one view type, and viewHolderAtPosition supplies no
        // holder class.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // product_type is compared as a string and must be non-null, because equals is called on
        // it. "7" opens the teacher list with no extras. "6" and "8" open the knowledge and
        // promotion screens. Any other value opens the product list. For example, an item with
        // type "6" starts ClapKnowledgeListActivity with its product_type and product_name extras.
        if (mList.get(position).product_type.equals("7")) {
            // This assigns the inherited intent field rather than a local, and it is the only
            // branch that adds no extras.
            intent = new Intent(mContext, ClapTeacherListActivity2.class);
            // Every branch uses request code 7100, so a result handler cannot tell which screen
            // returned.
            startActivityForResult(intent, 7100);
        } else if (mList.get(position).product_type.equals("6")) {
            Intent intent = new Intent(mContext, ClapKnowledgeListActivity.class);
            intent.putExtra("product_type", mList.get(position).product_type);
            intent.putExtra("product_name", mList.get(position).product_name);
            startActivityForResult(intent, 7100);
        } else if(mList.get(position).product_type.equals("8")){
            Intent intent = new Intent(mContext, ClapPromotionActivity.class);
            intent.putExtra("product_type", mList.get(position).product_type);
            intent.putExtra("product_name", mList.get(position).product_name);
            startActivityForResult(intent, 7100); }else {
            Intent intent = new Intent(mContext, ClapProductListActivity.class);
            intent.putExtra("product_type", mList.get(position).product_type);
            intent.putExtra("product_name", mList.get(position).product_name);
            startActivityForResult(intent, 7100);
        }
    }

}
