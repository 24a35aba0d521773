/*
 * Edits and submits a kid's evaluation report and shows its history below the editor. initView
 * fills the editor with the kid's remarks, builds ClapVirtualReportPresenter with this activity as
 * its ClapIReport view and calls init. setData takes a ReportEvaluation2, puts its content in the
 * editor, locks editing when its submit flag is "2", and hosts ClapHistoryZhuFragment with the
 * report and kid details. The save button submits the text with "1", and the next button submits
 * it with "2".
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.virtual.ClapHistoryZhuFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.presenter.ClapVirtualReportPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_virtual_report)
public class ClapVirtualReportActivity extends ClapBaseActivity  implements ClapIReport {

    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.tv_save)
    TextView tv_save;

    /**
     * Read from the "kid" extra in initView; getID and getMonth depend on it.
     */
    private ClapKid kid;


    private ClapVirtualReportPresenter presenter;
    /**
     * The last report given to setData; it is also passed to the history fragment.
     */
    ReportEvaluation2 evaluation;

    public static void startActivity(Context context,ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(context, ClapVirtualReportActivity.class);
        intent.putExtra("kid",kid);
        context.startActivity(intent);
    }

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
        settvTitleText("测评报告");
        setNaviLeftBackOnClickListener();
        // Labels the bottom button with the submit text "提交".
        tv_next.setText("提交");

    }




    @Override
    protected void assignViews() {
        // Both buttons route to onClick; setTitle and assignViews must run after injection because
        // they touch the bound views.
        rl_next.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        kid= (ClapKid) getIntent().getSerializableExtra("kid");
        // Shows the kid's remarks until setData replaces them with the report content.
        et_content.setText(kid.kid_remarks);
        presenter = new ClapVirtualReportPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                // Submits with "2", the same value setData treats as submitted; the save button
                // below sends "1".
                presenter.submit(et_content.getText().toString(),"2");
                break;
            case R.id.tv_save:
                presenter.submit(et_content.getText().toString(),"1");
                break;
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
    public String getID() {
        // The kid id is the key the presenter loads and submits under.
        return kid.kid;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);

        // Throws ClassCastException for anything but a ReportEvaluation2; a null content clears
        // the editor.
        evaluation= (ReportEvaluation2) object;
        et_content.setText(evaluation.content);
        // A submitted report ("2") can no longer be edited
        if("2".equals(evaluation.submit)){
            tv_save.setVisibility(View.GONE);
            rl_next.setEnabled(false);
            et_content.setEnabled(false);
        }
        // A new fragment is built on each call, and replace drops the previous one.
        ClapHistoryZhuFragment fragment = new ClapHistoryZhuFragment();
        Bundle bun = new Bundle();
        bun.putSerializable("report_evaluation", evaluation);
        bun.putString("param",kid.kid);
        bun.putString("kid_name",kid.real_name);
        // The month is stored as an int, unlike getMonth, which returns it as a string.
        bun.putInt("kid_month",kid.month);
        fragment.setArguments(bun);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public String getMonth() {
        // Converts the int month to text, so 18 becomes "18".
        return kid.month+"";
    }

    @Override
    public boolean getIsAra() {
        return false;
    }
}
