/*
 * Shows one kid's name, age and avatar with an editable remark, plus a list of ClapRemarks
 * entries. The kid comes in through the intent, and startActivity builds that intent. initView
 * creates the ClapChangeRemarkPresenter, and onResume calls init on every return to the
 * foreground. The loaded list comes back through setAdapter, and getID gives the presenter the
 * kid's id. Submit sends the edited text, and onDestroy detaches the presenter.
 */
package com.zenralio.e_lap.clap.aview.Contacts.remark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapRemarksListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapRemarks;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapChangeRemarkPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改备注 幼儿
 */
@ContentView(R.layout.clap_activity_change_remark_kid)
public class ClapChangeRemarkKidActivity extends ClapBaseActivity implements ClapIPublicList {

    @ViewInject(R.id.coordinator_layout)
    RelativeLayout coordinator_layout;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_age)
    TextView tv_age;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_item)
    LinearLayout rl_item;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapRemarksListAdapter adapter;
    private ArrayList<ClapRemarks> allList;

    private ClapKid kid;

    private ClapChangeRemarkPresenter presenter;

    public static void startActivity(Context context,ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(context, ClapChangeRemarkKidActivity.class);
        // The kid goes in as a Serializable extra, because initView reads it back with
        // getSerializableExtra under the same "kid" key.
        intent.putExtra("kid",kid);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null guard skips loading until initView has created the presenter. After that, every
        // resume reloads the list.
        if(presenter!=null)presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            // The handler is removed first and the presenter is dropped afterwards; the null check
            // covers a destroy that happens before a presenter was created.
            presenter.removeHandler();
            presenter = null;
        }

    }

    @Override
    protected void setTitle() {
        settvTitleText("修改备注");
        setNaviLeftBackOnClickListener();
        tv_next.setText("提交");
    }

    @Override
    protected void assignViews() {
        // A tap on the submit row goes to this activity's onClick.
        rl_next.setOnClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initView() {
        // Requires a ClapKid under "kid", as the startActivity helper puts it; every field below is
        // read without a null check.
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        presenter = new ClapChangeRemarkPresenter(this, this);
        tv_name.setText(kid.nick_name);
        // The age is shown in months with a unit suffix; for example, month 14 is displayed as
        // "14个月".
        tv_age.setText(kid.month + "个月");
        et_content.setText(kid.kid_remarks);
        // The avatar URL is the shared image base joined with the kid's icon path.
        String img = ClapUrlSetting.UrlBase_img + kid.icon;
        ImageLoaderUtil.displayImage(img, iv_header, options_header);

        // The name view must be focusable in touch mode, or requestFocus would have no effect;
        // taking focus here keeps the remark field from starting focused.
        tv_name.setFocusable(true);
        tv_name.setFocusableInTouchMode(true);
        tv_name.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next: {
                // The text is submitted as it is, even when empty, because no check runs here.
                presenter.submit(et_content.getText().toString());
            }
            break;
            // Both the cle and get branches dismiss the no-data dialog first; cle then closes the
            // screen, and get repeats the load.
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
        // The kid's id, returned through ClapIPublicList.
        return kid.kid;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // This is an unchecked cast, so the list must hold ClapRemarks. Each call builds a new
        // adapter and replaces the old one, and the method always returns null.
        allList = (ArrayList<ClapRemarks>) list;
        adapter=new ClapRemarksListAdapter(this, allList);
        recyclerView.setAdapter(adapter);
        return null;
    }
    /**
     * Neither list callback does anything here.
     */
    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean sucess) {

    }



}
