/*
 * Lists the evaluations of the product whose id arrives in the intent, using a pull-to-refresh
 * XListView. initView stores the id in param, where getID returns it, creates the presenter and
 * calls init right away, then enables pull-refresh and load-more. The list's refresh and load-more
 * gestures are forwarded to presenter.refresh and presenter.loadMore. The presenter answers
 * through setAdapter, refreshComplete and loadMoreComplete.
 */
package com.zenralio.e_lap.clap.aview.store.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductEvaluationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.presenter.ClapProductEvationListPresenter;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.widget.xlistview.XListView;

public class ClapProductEvaluationListActivity extends ClapBaseActivity implements View.OnClickListener,ClapIPublicList,XListView.IXListViewListener
        ,AdapterView.OnItemClickListener
{
    private ClapProductEvationListPresenter presenter;
    private XListView xlvListview;
    private ArrayList<ClapTeacherEvaluation> allList;
    private ClapProductEvaluationAdapter adapter;

    /**
     * Puts the id under "product_id", the key initView reads.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, ClapProductEvaluationListActivity.class);
        intent.putExtra("product_id",id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_evaluation_list);
    }


    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
    }

    @Override
    protected void assignViews() {
        xlvListview=(XListView)findViewById(R.id.xlv_listview);
    }

    @Override
    protected void initView() {
        param=getIntent().getStringExtra("product_id");
        presenter=new ClapProductEvationListPresenter(this,this);
        presenter.init();
        xlvListview.setPullRefreshEnable(true);
        xlvListview.setPullLoadEnable(true);
        // Registering this activity as the XListView listener routes pull-down to onRefresh and
        // pull-up to onLoadMore.
        xlvListview.setXListViewListener(this);
        xlvListview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void onLoadMore() {
        Logger.d(TAG,"more....");
        presenter.loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public<T> T setAdapter(ArrayList<T> list)
    {
        // 强制转为ClapProductEvaluation
        ArrayList<ClapProductEvaluation> list2 = (ArrayList<ClapProductEvaluation>)list;
        // The first call creates the adapter over list2 and attaches it to the list view. Later
        // calls do not pass list2 on; they only call notifyDataSetChanged on the existing adapter.
        if(adapter==null) {
            adapter = new ClapProductEvaluationAdapter(this, list2);
            xlvListview.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        // Always returns null; the generic return type only satisfies the ClapIPublicList
        // signature.
        return null;
    }

    @Override
    public void refreshComplete() {
        // Ends the pull-down refresh animation that onRefresh started.
        xlvListview.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // The footer is kept while more pages remain, and removed once none are left.
        if (bt) {
            xlvListview.addFooterView();
        } else {
            xlvListview.removeFooterView();
        }
    }
}
