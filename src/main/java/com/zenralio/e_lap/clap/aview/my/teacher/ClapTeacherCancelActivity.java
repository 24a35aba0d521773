/*
 * Form for cancelling a teacher. The presenter loads a list of reasons, the user picks one and
 * types free text, and tapping rl_next calls presenter.sunmit. The presenter can read getID,
 * getReason and getContent from this view. index tracks the chosen reason and starts at the first
 * row. The static startActivity helper launches this screen with the "param" extra.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherCancleAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductCancle;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;
import com.zenralio.e_lap.clap.presenter.ClapTeacherCanclePresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.MyListView;

@ContentView(R.layout.clap_activity_teacher_cancle)
public class ClapTeacherCancelActivity extends ClapBaseActivity implements ClapIProductCancle, AdapterView.OnItemClickListener {
    @ViewInject(R.id.iv_phone)
    ImageView iv_phone;
    @ViewInject(R.id.my_listview)
    MyListView my_listview;
    @ViewInject(R.id.iv_camera)
    ImageView iv_camera;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;

    /**
     * Reasons shown in the list. It changes only when setAdapter receives a non-empty list.
     */
    public ArrayList<ClapTeacherCancle.ReasonBean> mlist;
    public ClapTeacherCancleAdapter adapter;


    /**
     * Position of the selected reason. It defaults to 0, so getReason returns the first reason if
     * the user never taps a row.
     */
    private int index = 0;
    private ClapTeacherCanclePresenter presenter;


    /**
     * Starts this activity with param under "param", which initView reads back and getID returns.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapTeacherCancelActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's handler and drops it. The null check covers a destroy before
        // initView ran.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {

        settvTitleText(getResources().getString(R.string.clap_my_teacher_cancle));
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
        // Labels the bottom button as submit.
        tv_next.setText("提交");

    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapTeacherCanclePresenter(this, this);
        presenter.init();
        // Row taps update index through onItemClick.
        my_listview.setOnItemClickListener(this);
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
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        // Passes straight through to the base class.
        super.setData(object);
    }

    /**
     * Returns an empty string until setAdapter has been given a non-empty list, since mlist stays
     * null until then.
     */
    @Override
    public String getReason() {
        if (mlist == null) {
            return "";
        }
        return mlist.get(index).reason;
    }

    @Override
    public String getContent() {
        // Returns whatever the user typed, which may be an empty string.
        return et_content.getText().toString();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // A null or empty list is ignored, leaving the previous reasons and adapter in place. Each
        // non-empty list gets a new adapter.
        if (list != null && list.size() > 0) {
            mlist = (ArrayList<ClapTeacherCancle.ReasonBean>) list;
            adapter = new ClapTeacherCancleAdapter(this, mlist);
            my_listview.setAdapter(adapter);
        }
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }


    @Event({R.id.rl_next, R.id.iv_camera, R.id.iv_phone})
    private void btnClick(View view) {

        switch (view.getId()) {
            // Taps on the camera and phone icons are bound here but do nothing.
            case R.id.iv_camera:
                break;
            case R.id.iv_phone:
                break;
            case R.id.rl_next:
                // Submits through the presenter, which can read the chosen reason and the typed
                // text back from this view.
                presenter.sunmit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the choice for getReason and passes it to the adapter so it can mark the row.
        // notifyDataSetChanged redraws every row so the earlier mark is cleared.
        index = position;
        adapter.setIndex(position);
        adapter.notifyDataSetChanged();
    }

}
