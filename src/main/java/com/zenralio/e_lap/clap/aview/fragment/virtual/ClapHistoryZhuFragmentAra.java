/*
 * Shows one history report as a bar chart of results by month of age, with a conclusion text,
 * inside a ClapRarEvaluationConclusionActivity. initView reads the fragment arguments. A
 * ReportEvaluation2 under "report_evaluation" is drawn straight away with the paging arrows
 * hidden. Without one, a ClapVirtualReportAraPresenter is built with this fragment as its
 * ClapIReport, asked for the history, and setData draws the result. setZhu is the single drawing
 * step, reading the shared data, list and moonAge fields. getIsAra answers true to the presenter.
 */
package com.zenralio.e_lap.clap.aview.fragment.virtual;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapRarEvaluationConclusionActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapVirtualReportAraPresenter;
import com.xy.ara.base.ZyBaseFragment;
import com.xy.ara.data.bean.EvaluateResultBean;
import com.xy.ara.views.HistoryHistogramResultView;

import java.util.LinkedList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Virtual报告分数组
 */
public class ClapHistoryZhuFragmentAra extends ZyBaseFragment implements  ClapIReport, View.OnClickListener {
    @ViewInject( R.id.zy_ara_tv_conclusion )
    TextView zy_ara_tv_conclusion;
    @ViewInject( R.id.zy_ara_iv_conclusion_left )
    ImageView zy_ara_iv_conclusion_left;
    @ViewInject( R.id.zy_ara_iv_conclusion_right )
    ImageView zy_ara_iv_conclusion_right;

    @ViewInject( R.id.historyhistogram_result_view )
    HistoryHistogramResultView historyhistogram_result_view;
    @ViewInject( R.id.zy_ara_tv_child_name )
    TextView zy_ara_tv_child_name;
    @ViewInject( R.id.zy_ara_tv_child_age )
    TextView zy_ara_tv_child_age;

    @ViewInject(R.id.tv_prompt)
    TextView tv_prompt;
    /**
     * Month of age for the chart and getMonth; it is read from "kid_month" (default 0) and then
     * taken from the report's month in setData.
     */
    private int moonAge;           // 月龄
    private String kid_name;
    /**
     * Exists only after initView's fetch branch; stays null when the report was passed in.
     */
    private ClapVirtualReportAraPresenter presenter;        //介入服务器
    ClapRarEvaluationConclusionActivity activity;
    /**
     * 模拟 id
     */
    private String kid;
    /**
     * Current report: data_zhu drives the chart, content the conclusion line.
     */
    ReportEvaluation2 data;
    LinkedList<EvaluateResultBean> list;

    /**
     * 视图xml
     */
    @Override
    protected int onInitLayoutID() {
        return R.layout.item_fragment_history_evaluate_result2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After super inflates onInitLayoutID, xUtils injection fills the annotated fields;
        // tv_prompt gets its value only here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, rootView);
        return rootView;
    }

    /**
     * 绑定视图
     **/
    @Override
    protected void onInitFindView(View v) {
        // Binds views by id before initView, at the end of this method, reads them.
        zy_ara_tv_conclusion = (TextView) v.findViewById(R.id.zy_ara_tv_conclusion);
        zy_ara_iv_conclusion_left = (ImageView) v.findViewById(R.id.zy_ara_iv_conclusion_left);
        zy_ara_iv_conclusion_right = (ImageView) v.findViewById(R.id.zy_ara_iv_conclusion_right);
        historyhistogram_result_view = (HistoryHistogramResultView) v.findViewById(R.id.historyhistogram_result_view);
        zy_ara_tv_child_name = (TextView) v.findViewById(R.id.zy_ara_tv_child_name);
        zy_ara_tv_child_age = (TextView) v.findViewById(R.id.zy_ara_tv_child_age);
        // The arrows are the only views wired to onClick here.
        zy_ara_iv_conclusion_left.setOnClickListener(this);
        zy_ara_iv_conclusion_right.setOnClickListener(this);
        initView();
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {

    }

    protected void initView(){
        // With no arguments, data, kid and kid_name remain null and moonAge 0.
        if(getArguments()!=null){
            data =(ReportEvaluation2) getArguments().getSerializable("report_evaluation");
            kid = getArguments().getString("param");
            kid_name = getArguments().getString("kid_name");
            moonAge = getArguments().getInt("kid_month",0);
        }
        if(data!=null){
            list = data.data_zhu;
            // INVISIBLE keeps the arrows' layout space while hiding paging for a passed-in report.
            zy_ara_iv_conclusion_left.setVisibility(View.INVISIBLE);
            zy_ara_iv_conclusion_right.setVisibility(View.INVISIBLE);
            setZhu();
        }else {
            presenter = new ClapVirtualReportAraPresenter(getActivity(), this);
            presenter.getHistory();
            zy_ara_iv_conclusion_left.setVisibility(View.VISIBLE);
            zy_ara_iv_conclusion_right.setVisibility(View.VISIBLE);
            // Labels come from the arguments; a missing "kid_month" shows "0月龄".
            zy_ara_tv_child_name.setText(kid_name);
            zy_ara_tv_child_age.setText(moonAge+"月龄");
        }
    }


    @Override
    public void setData(Object object) {
        // Unchecked cast: the object has to be a ReportEvaluation2; name and age labels stay as
        // they were.
        data = (ReportEvaluation2) object;
        list = data.data_zhu;
        moonAge = data.month;
        setZhu();
    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }
    /**
     * 历史的柱状图
     */
    public void setZhu(){
        // When data_zhu is null or empty the chart is left unset and tv_prompt appears; the
        // conclusion text is set either way.
        if(list!=null&&list.size()>0){
            historyhistogram_result_view.setData(moonAge, list);//显示柱状图
        }else{
            tv_prompt.setVisibility(View.VISIBLE);
        }

        //显示评语
        zy_ara_tv_conclusion.setText(data.content);
    }

    //接口的实现
    /**
     * 上一页
     * 下一页
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zy_ara_iv_conclusion_left:
                // The null check covers a detached fragment; the cast fails unless the host is a
                // ClapRarEvaluationConclusionActivity.
                activity = (ClapRarEvaluationConclusionActivity) getActivity();
                if(activity!=null){
                    activity.goLast();
                }
                break;
            case R.id.zy_ara_iv_conclusion_right:
                activity = (ClapRarEvaluationConclusionActivity) getActivity();
                if(activity!=null){
                    activity.goNext();
                }
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            // Closes the no-data dialog and asks the presenter to start loading again.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    /**
     * 模拟对应的ID
     */
    @Override
    public String getID() {
        // The "param" argument, null if the fragment had no arguments.
        return kid;
    }

    @Override
    public String getMonth() {
        // e.g. moonAge 24 is returned as "24".
        return moonAge+"";
    }

    @Override
    public boolean getIsAra() {
        return true;
    }

    /**
     * These ClapIReport finish, dialog and loading callbacks do nothing, so presenter calls to
     * them leave the screen unchanged.
     */
    @Override
    public void mFinish() {

    }

    @Override
    public void mFinishResult(int code, Intent data) {

    }

    @Override
    public void mFinishResult(int code) {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void showNoDataDialog(){}

    @Override
    public void dismissNoDataDialog() {}

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }
}
