/*
 * Lets the user find an account by a search string and attach it to a kid, or send an invite when
 * no account matches. The kid id arrives as the "kid_id" extra and is kept in param. The presenter
 * pulls its inputs through getID, getSearch, getRelation and getSearchId, and hands results back
 * through setData. setData sets isHaveUser, and that flag decides whether the rl_next button binds
 * the found user or sends the invite. The relation comes from a popup list and is written into
 * tv_relation, which is where getRelation reads it.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapISearchKid;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.presenter.ClapKidUserSearchPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_kid_search)
public class ClapKidSearchActivity extends ClapBaseActivity implements View.OnClickListener, ClapISearchKid, AdapterView.OnItemClickListener {

    /**
     * Created in initView and released in onDestroy. The click handlers use it without a null
     * check, so they rely on running between those two calls.
     */
    private ClapKidUserSearchPresenter presenter;

    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    @ViewInject(R.id.tv_email)
    TextView tv_email;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;

    @ViewInject(R.id.rl_relation)
    RelativeLayout rl_relation;

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.tv_relation)
    TextView tv_relation;

    @ViewInject(R.id.tv_next)
    TextView tv_next;
    /**
     * Holds the last search result and stays null until the first setData; getSearchId
     * dereferences it.
     */
    private ClapParentData data;
    /**
     * A new popup is built on each rl_relation click; onItemClick dismisses the most recent one.
     */
    private SpinerPopWindow pop;
    /**
     * Popup positions index straight into this list, so the order of the labels added in initView
     * is the order shown.
     */
    private ArrayList<String> relations = new ArrayList<>();
    private String relation;
    /**
     * Set only by setData; rl_next reads it to choose bind or sendPhone.
     */
    private boolean isHaveUser = false;

    /**
     * The kid id is carried as the "kid_id" extra that initView reads back. The enter animation
     * set here pairs with the one finish sets on exit.
     */
    public static void startActivity(Activity activity, String kidId) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapKidSearchActivity.class);
        intent.putExtra("kid_id", kidId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_search_in
                , R.anim.slide_anim_no);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeHandler runs before the reference is dropped, so no presenter callbacks reach this
        // destroyed activity.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }


    @Override
    protected void setTitle() {
        // Both buttons route to onClick. There both dismiss the no-data dialog, and get also
        // starts a new search.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_kids_relation));
        settvTitleTextColor(R.color.text_color);
        setBackDraw(R.drawable.clap_my_top_bg);
        setIvLeftBack(R.drawable.titlebar_left_back_gary);

    }


    @Override
    protected void initView() {
        // Four fixed relation labels, added in the order the popup lists them.
        relations.add("父母");
        relations.add("祖辈");
        relations.add("家政人员");
        relations.add("其他");
        // Stored in param so that getID can return it to the presenter.
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapKidUserSearchPresenter(this, this);
        // All three result areas stay hidden until setData shows the ones that apply.
        ll_user_info.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);
        rl_next.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_anim_no,
                R.anim.slide_anim_no);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.search();
                break;
        }

    }

    /**
     * xUtils binds clicks on these three ids to this method.
     */
    @Event({R.id.rl_next, R.id.tv_go_search, R.id.rl_relation})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.rl_next:
                // rl_next stays hidden until setData runs, so this flag always reflects a real
                // result when it is read here.
                if (isHaveUser) {
                    presenter.bind();
                } else {
                    presenter.sendPhone();
                }
                break;
            case R.id.tv_go_search:
                presenter.search();
                break;
            case R.id.rl_relation:
                pop = new SpinerPopWindow(this, relations, this, null);
                // The x offset passed to showAsDropDown is the screen width minus 116 dp in
                // pixels. The y offset is 0.
                pop.showAsDropDown(view, DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 116), 0);

                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public String getSearch() {
        return et_search.getText().toString();
    }

    @Override
    public String getRelation() {
        return tv_relation.getText().toString();
    }

    /**
     * Valid only after setData has stored a result.
     */
    @Override
    public String getSearchId() {
        return data.user_uniqid;
    }

    /**
     * The result decides the view state. An empty or null user_uniqid (TextUtils.isEmpty treats
     * both as empty) shows the no-user area and the invite label. Otherwise it fills name, email
     * and phone and shows the bind label. rl_next becomes visible in both cases.
     */
    @Override
    public void setData(Object object) {
        data = (ClapParentData) object;
        rl_next.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(data.user_uniqid)) {
            ll_user_info.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
            isHaveUser = false;
            tv_next.setText("邀请");
        } else {
            isHaveUser = true;
            ll_user_info.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);
            tv_name.setText(data.nick_name);
            tv_email.setText(data.email);
            tv_phone.setText(data.mobile);
            tv_next.setText("关联");
        }
    }


    /**
     * position indexes relations; the chosen label is kept in relation and shown in tv_relation
     * for getRelation to read.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        relation = relations.get(position);
        tv_relation.setText(relation);
        pop.dismiss();
    }

}
