/*
 * Runs a paged list of evaluations for one teacher, whose id arrives as the "to_uniqid_t" extra.
 * initView stores that id as param, creates a ClapTeacherEvationListPresenter and starts the first
 * load at once. It then enables pull-to-refresh and load-more on the XListView, which route to
 * presenter.refresh and presenter.loadMore. The presenter delivers rows through setAdapter and
 * ends each gesture through refreshComplete or loadMoreComplete. The "get" and "cle" buttons of
 * the no-data dialog either retry or close the screen.
 */
package com.zenralio.e_lap.clap.aview.my.teacher.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherEvaluationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.presenter.ClapTeacherEvationListPresenter;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.widget.xlistview.XListView;

public class ClapTeacherEvaluationListActivity extends ClapBaseActivity implements View.OnClickListener
        , ClapIPublicList, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private ClapTeacherEvaluationAdapter adapter;
    private ClapTeacherEvationListPresenter presenter;
    private ArrayList<ClapTeacherEvaluation> allList;

    private XListView xlvListview;


    /**
     * Accepts any Context and passes the teacher id under "to_uniqid_t", the same key that
     * initView reads. No transition animation is overridden here.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, ClapTeacherEvaluationListActivity.class);
        intent.putExtra("to_uniqid_t", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_evaluation_list);
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited views. Wiring them here routes their taps to onClick on this
        // activity.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
    }

    @Override
    protected void assignViews() {
        xlvListview = (XListView) findViewById(R.id.xlv_listview);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("to_uniqid_t");
        presenter = new ClapTeacherEvationListPresenter(this, this);
        // The first load starts before the list listeners are set, so the initial page does not
        // depend on any gesture.
        presenter.init();
        xlvListview.setPullRefreshEnable(true);
        xlvListview.setPullLoadEnable(true);
        xlvListview.setXListViewListener(this);
        xlvListview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh on the list lands here and hands the reload to the presenter.
        presenter.refresh();
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void onLoadMore() {
        Logger.d(TAG, "more....");
        presenter.loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The first call wraps the given list in a new adapter. Later calls ignore the argument
        // and only notify, so new rows appear only if the presenter keeps adding to that same list
        // object. The method always returns null.
        ArrayList<ClapTeacherEvaluation> list2 = (ArrayList<ClapTeacherEvaluation>) list;
        if (adapter == null) {
            adapter = new ClapTeacherEvaluationAdapter(this, list2);
            xlvListview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        // stopRefresh ends the pull-down header state after a refresh finishes.
        xlvListview.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean bt) {
        // The footer stays while more pages remain, and is removed once the last page is loaded.
        if (bt) {
            xlvListview.addFooterView();
        } else {
            xlvListview.removeFooterView();
        }
    }
}
