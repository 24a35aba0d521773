/*
 * Shows one parent's name and avatar with an editable remark, plus a list of ClapRemarks entries,
 * using the same layout as the kid screen with the age view hidden. The parent comes in through
 * the intent, and startActivity builds that intent. initView creates the ClapChangeRemarkPresenter
 * and loads the list once through init2; the get button repeats that load. The list comes back
 * through setAdapter, getID gives the presenter the parent's uniq_id, and submit sends the edited
 * text through submitParent.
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
import com.zenralio.e_lap.clap.bean.ClapMyParent;
import com.zenralio.e_lap.clap.bean.ClapRemarks;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapChangeRemarkPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改备注 家长
 */
@ContentView(R.layout.clap_activity_change_remark_kid)
public class ClapChangeRemarkParentActivity extends ClapBaseActivity implements ClapIPublicList {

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
    @ViewInject(R.id.ll_kid)
    LinearLayout ll_kid;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapRemarksListAdapter adapter;
    private ArrayList<ClapRemarks> allList;

    private ClapMyParent parent;

    private ClapChangeRemarkPresenter presenter;

    public static void startActivity(Context context,ClapMyParent parent) {
        Intent intent = new Intent();
        intent.setClass(context, ClapChangeRemarkParentActivity.class);
        // The parent goes in as a Serializable extra, because initView reads it back with
        // getSerializableExtra under the same "parent" key.
        intent.putExtra("parent",parent);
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
            // The handler is removed first and the presenter is dropped afterwards; the null check
            // covers a destroy that happens before initView created the presenter.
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
        // The shared layout has an age line that does not apply to a parent, so it is removed from
        // the layout.
        tv_age.setVisibility(View.GONE);
        // A tap on the submit row goes to this activity's onClick.
        rl_next.setOnClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initView() {
        // Requires a ClapMyParent under "parent", as the startActivity helper puts it, with a
        // non-null info; both are read without null checks.
        parent = (ClapMyParent) getIntent().getSerializableExtra("parent");
        presenter = new ClapChangeRemarkPresenter(this, this);
        // The list loads only once here, unlike the kid screen, which reloads on every resume;
        // after that, only the get button loads it again.
        presenter.init2();
        tv_name.setText(parent.info.nick_name);
        et_content.setText(parent.info.remark);
        // The avatar URL is the shared image base joined with the icon path from the parent's
        // info.
        String img = ClapUrlSetting.UrlBase_img + parent.info.icon;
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
                presenter.submitParent(et_content.getText().toString());
            }
            break;
            // Both the cle and get branches dismiss the no-data dialog first; cle then closes the
            // screen, and get repeats init2.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init2();
                break;
        }
    }

    @Override
    public String getID() {
        // The parent's uniq_id from its info, returned through ClapIPublicList.
        return parent.info.uniq_id;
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
        adapter = new ClapRemarksListAdapter(this, allList);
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
