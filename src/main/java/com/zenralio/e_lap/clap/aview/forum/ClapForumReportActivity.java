/*
 * Form for reporting a comment or a post, identified by the "comment_id" and "posting_id" extras.
 * presenter.init loads the list of report reasons, which arrives through setData into relation.
 * Tapping ll_relation opens a dropdown of reason titles, and picking one writes that title into
 * tv_problem. rl_next calls presenter.submit. The ClapIForumReportAdd getters expose the typed
 * text, the chosen reason and both ids to the presenter.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumReportAdd;
import com.zenralio.e_lap.clap.bean.forum.ClapForumQuestion;
import com.zenralio.e_lap.clap.presenter.ClapForumReportPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

@ContentView(R.layout.clap_activity_aforum_report)
public class ClapForumReportActivity extends ClapBaseActivity implements ClapIForumReportAdd, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_category)
    TextView tv_category;
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.view_line)
    View view_line;
    private SpinerPopWindow pop;
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    /**
     * Starts empty, so the reason dropdown is refused with a toast until setData replaces this
     * list.
     */
    private  List<ClapForumQuestion.ReportBean> relation = new ArrayList<>();
    private String comment_id;
    private String posting_id;
    private ClapForumReportPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_forum_report));

        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);

    }

    @Override
    protected void assignViews() {

        rl_next.setBackgroundColor(getResources().getColor(R.color.orange_1));
    }

    @Override
    protected void initView() {
        comment_id = getIntent().getStringExtra("comment_id");
        posting_id = getIntent().getStringExtra("posting_id");
        presenter = new ClapForumReportPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        initInfo();
        tv_next.setText("提交");
    }

    private void initInfo() {




    }

    /**
     * xUtils binds clicks on these view ids to this private method through the annotation.
     */
    @Event({R.id.rl_next, R.id.ll_relation})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_next:
                presenter.submit();
                break;
            case R.id.ll_relation:
                // With no reasons loaded yet, the user is asked by toast to refresh instead of
                // seeing an empty dropdown.
                if (relation != null && relation.size() > 0) {
                    // The popup is rebuilt on each tap with this activity as its item listener, so
                    // the choice comes back through onItemClick; it drops down below iv_cover.
                    pop = new SpinerPopWindow<>(this, getList(), this, iv_cover);
                    int xPos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 44 * 3);
                    Logger.d(TAG, "xpos =   "+xPos);
                    pop.showAsDropDown(iv_cover);
                } else {
                    ToastUtil.showToast(this, "请先刷新");
                }

                break;
        }
    }


    /**
     * Builds the titles in the same order as relation, so the dropdown row at position i maps to
     * relation.get(i) in onItemClick.
     */
    public List<String> getList() {
        List<String> ss = new ArrayList<>();
        for (int i = 0; i < relation.size(); i++) {
            ss.add(relation.get(i).title);
        }
        return ss;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // cle closes the form after the no-data dialog, and get dismisses the dialog and
            // reloads the reasons.
            case R.id.cle:
                this.dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                this.dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        // Unchecked cast: the presenter must pass a List of ReportBean, or the error only appears
        // when getList or onItemClick reads an element.
        relation = (List<ClapForumQuestion.ReportBean>) object;

    }

    /**
     * The send button reloads the reason list through the presenter's init.
     */
    @Event({R.id.bt_send})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:

                presenter.init();

                break;
        }
    }


    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        // Returns tv_problem's current text, which is the most recently picked reason title, or
        // the layout's initial text if no reason has been picked yet.
        return tv_problem.getText().toString();
    }

    @Override
    public String getCommentId() {
        return comment_id;
    }

    @Override
    public String getPostingId() {
        return posting_id;
    }


    /**
     * From the interface of AdapterView.OnItemClickListener
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pop is non-null here because this callback only comes from the popup created in
        // btnClick; position indexes relation in the order that getList produced.
        tv_problem.setText(relation.get(position).title);
        pop.dismiss();
    }
}
