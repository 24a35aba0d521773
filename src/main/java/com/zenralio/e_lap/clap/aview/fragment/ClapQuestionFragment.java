/*
 * Shows one evaluation's question list under a header with the evaluated child's avatar, name with
 * age in months, evaluator and evaluation time. onInitFindView finds the views and then calls
 * initView. initView reads the "param", "kid_name" and "kid_month" arguments and starts
 * ClapEvaluationQuestionListPresenter. The presenter fills the header through setData and the list
 * through setAdapter. The list is wrapped in a LoadMoreWrapper whose footer asks the presenter for
 * the next page, and loadMoreComplete shows or hides that footer. The left and right arrows hand
 * page navigation to the host ClapEvaluationQuestionActivity.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapEvaluationQuestionListAdapter;
import com.zenralio.e_lap.clap.aview.interf.ClapIQuestion;
import com.zenralio.e_lap.clap.aview.virtual.ClapEvaluationQuestionActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKitQuestionPage;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapEvaluationQuestionListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.xy.ara.base.ZyBaseFragment;

import java.util.ArrayList;

import org.xutils.x;

import tormevex.widget.MyRecyclerView.LoadMoreWrapper;

public class ClapQuestionFragment extends ZyBaseFragment implements ClapIQuestion,
        View.OnClickListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {


    ImageView iv_header;//头像
    TextView tv_name;//名字+月龄
    TextView tv_teacher;//测评人
    TextView tv_time;//测评时间
    RecyclerView recyclerView;

    ImageView zy_ara_iv_conclusion_left;//上一步
    ImageView zy_ara_iv_conclusion_right;//下一步
    /**
     * Evaluation id taken from the "param" argument and given to the presenter through getID.
     */
    private String kid;
    /**
     * Child's age in months from "kid_month". It is 0 when there are no arguments or the key is
     * missing.
     */
    private int moonAge;
    private String kid_name;

    private ClapEvaluationQuestionListPresenter presenter;

    ClapKid data;//用户数据
    private LoadMoreWrapper mLoadMoreWrapper;
    private ClapEvaluationQuestionListAdapter productListAdapter;
    private ArrayList<ClapKitQuestionPage.DataBean> allList;
    ClapEvaluationQuestionActivity activity;
    protected DisplayImageOptions options_header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout returned by onInitLayoutID, and the view injection
        // runs on that inflated view.
        View view_ = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view_);
        return view_;
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {

    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.clap_fragment_evaluation_question;
    }

    @Override
    protected void onInitFindView(View view) {


        iv_header = (ImageView) view.findViewById(R.id.iv_header);//头像
        tv_name = (TextView) view.findViewById(R.id.tv_name);//名字+月龄
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);//测评人
        tv_time = (TextView) view.findViewById(R.id.tv_time);//测评时间
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        zy_ara_iv_conclusion_left = (ImageView) view.findViewById(R.id.zy_ara_iv_conclusion_left);//上一步
        zy_ara_iv_conclusion_right = (ImageView) view.findViewById(R.id.zy_ara_iv_conclusion_right);//下一步
        zy_ara_iv_conclusion_left.setOnClickListener(this);
        zy_ara_iv_conclusion_right.setOnClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Called only after every view is assigned, because the presenter's callbacks write into
        // iv_header, the text views and recyclerView.
        initView();

    }

    protected void initView() {
        // Without arguments kid stays null and moonAge stays 0, so getID returns null and getMonth
        // returns "0".
        if (getArguments() != null) {
            kid = getArguments().getString("param");
            kid_name = getArguments().getString("kid_name");
            moonAge = getArguments().getInt("kid_month", 0);
        }
        presenter = new ClapEvaluationQuestionListPresenter(getActivity(), this);
        presenter.init();

        // Circular display options that setData uses for the avatar image.
        options_header = ImageLoaderUtil.getCircleImageOptions();
    }

    @Override
    public void setData(Object object) {
        data = (ClapKid) object;
        // The avatar URL is the image base URL with the child's icon path appended.
        String url = ClapUrlSetting.UrlBase_img + data.icon;
        ImageLoaderUtil.displayImage(url, iv_header, options_header);
        // Example: real_name "A" with moonAge 18 shows "A(18月龄)". The age comes from the fragment
        // arguments, not from the loaded data.
        tv_name.setText(data.real_name + "(" + moonAge + "月龄)");
        tv_time.setText("测评时间：" + data.kid_time);
        tv_teacher.setText("测评人：" + data.teacher_name);
    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Each call builds a new adapter and wrapper around the list it is given and replaces the
        // RecyclerView's adapter.
        allList = (ArrayList<ClapKitQuestionPage.DataBean>) list;

        productListAdapter = new ClapEvaluationQuestionListAdapter(getActivity(), allList);
        productListAdapter.setOnItemClickListener(this);
        mLoadMoreWrapper = new LoadMoreWrapper(productListAdapter);
        // The footer starts visible. Scrolling to it fires onLoadMoreRequested, which calls
        // presenter.loadMore, and the presenter then reports through loadMoreComplete whether more
        // pages follow.
        mLoadMoreWrapper.isShow(true);
        mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(mLoadMoreWrapper);
        return null;
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean isLoadNext) {
        // loadMoreComplete can arrive before the first setAdapter has created the wrapper. In that
        // case nothing is toggled.
        if (mLoadMoreWrapper != null) {
            // true keeps the footer so the next page can be requested. false hides it and ends
            // paging.
            mLoadMoreWrapper.isShow(isLoadNext);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showNoDataDialog() {

    }

    @Override
    public void dismissNoDataDialog() {

    }

    @Override
    public String getID() {
        return kid;
    }

    @Override
    public void mFinish() {

    }

    @Override
    public void mFinishResult(int resultCode, Intent data) {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int resultCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zy_ara_iv_conclusion_left:
                // The host must be a ClapEvaluationQuestionActivity, or this cast throws. The null
                // check covers a fragment that is already detached.
                activity = (ClapEvaluationQuestionActivity) getActivity();
                if (activity != null)
                    activity.goLast();
                break;
            case R.id.zy_ara_iv_conclusion_right:
                activity = (ClapEvaluationQuestionActivity) getActivity();
                if (activity != null)
                    activity.goNext();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public String getMonth() {
        // Converts the month count to text, for example 18 becomes "18".
        return moonAge + "";
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
