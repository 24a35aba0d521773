/*
 * Runs a toy search with the same ClapVipToyListLibarayPresenter as the library screen, using the
 * text typed into search_et_input as getSearch. Nothing loads on open; presenter.init() runs only
 * when iv_search or rl_right is clicked. A non-empty result is put into an Intent under
 * "ClapVipDataInfo", returned with RESULT_OK and the activity finishes; an empty result shows
 * rl_no_user and the screen stays open. "param" and "kids_age" come from the launching intent and
 * are handed back to the presenter through getID, getApplyId and getMonth.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVipToyList;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapVipToy;
import com.zenralio.e_lap.clap.presenter.ClapVipToyListLibarayPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *搜索换购玩具
 */
@ContentView(R.layout.clap_activity_vip_toy_search)
public class ClapVipToySearchActivity extends ClapBaseActivity implements View.OnClickListener,
        ClapIVipToyList, View.OnTouchListener {

    @ViewInject(R.id.bt_send)
    Button bt_send;
    @ViewInject(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.rl_back)
    RelativeLayout rl_back;
    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    private ClapTeacher data;
    private String kids_age;
    private ClapVipToyListLibarayPresenter presenter;
    private DisplayImageOptions options;
    private ArrayList<ClapVipToy> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    /**
     * Left empty; back and search clicks are handled in bntClick rather than through the base
     * title bar helpers.
     */
    @Override
    protected void setTitle() {

    }


    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        kids_age = getIntent().getStringExtra("kids_age");
        // Created without calling init(), so no request is made until the user starts a search.
        presenter = new ClapVipToyListLibarayPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();

        // Both result panels stay hidden until a search returns.
        ll_user_info.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);

        search_et_input.setOnTouchListener(this);
    }


    @Override
    public void finish() {
        super.finish();

        // Applied after super.finish(), with the same animation for entering and leaving.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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


    /**
     * xUtils binds bntClick as the click handler for the view ids in the annotation; the switch
     * then matches them by R.id, so an id without a case does nothing.
     */
    @Event({2131755273, 2131755659, 2131755486, 2131755609, 2131755525})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.rl_navi_left_back:
                finish();
                break;
            // A search reads the current text through getSearch when the presenter runs.
            case R.id.iv_search:
                presenter.init();
                break;
            case R.id.ll_user_info:
                Intent intent = new Intent(ClapVipToySearchActivity.this, ClapTeacherDataActivity.class);
                intent.putExtra("to_uniqid_t",data.teacher_uniqid);
                startActivity(intent);
                break;

            case R.id.rl_right:
                presenter.init();
                break;
        }

    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public String getUserId_2() {
        return "";
    }

    @Override
    public String getApplyId() {
        return param;
    }

    @Override
    public String getSearch() {
        // Returns the field's current text, an empty string if nothing has been typed.
        return search_et_input.getText().toString();
    }

    @Override
    public String getMonth() {
        return kids_age;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable, so the hit test runs only
            // when one is set.
            if (search_et_input.getCompoundDrawables()[2] != null) {
                // True when the release falls between the left edge of the right drawable area and
                // the inner padding edge; for width 300, totalPaddingRight 60 and paddingRight 10,
                // x must lie between 240 and 290.
                boolean isInnerWidth = event.getX() > (search_et_input.getWidth() - search_et_input.getTotalPaddingRight()) &&
                        (event.getX() < ((search_et_input.getWidth() - search_et_input.getPaddingRight())));

                if (isInnerWidth) {
                }
            }
        }

        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement.
        return false;
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        if (list.size() == 0){
            rl_no_user.setVisibility(View.VISIBLE);
        }else {
            rl_no_user.setVisibility(View.GONE);
            mList = (ArrayList<ClapVipToy>) list;
            intent =new Intent();
            intent.putExtra("ClapVipDataInfo",mList);
            setResult(RESULT_OK,intent);
            finish();
        }
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }
}
