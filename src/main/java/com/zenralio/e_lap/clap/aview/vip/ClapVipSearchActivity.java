/*
 * Searches for a member on behalf of a caller that opened this screen for a result with a kid id.
 * The user types a query, and iv_search or rl_right calls presenter.init(). Results come back
 * through setAdapter: an empty list shows the rl_no_user panel. A non-empty list is put into the
 * result intent under "ClapVipDataInfo", and the screen finishes with RESULT_OK. The overridden
 * finish plays no exit animation on every close path.
 */
package com.zenralio.e_lap.clap.aview.vip;

import android.app.Activity;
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
import com.zenralio.e_lap.clap.aview.Contacts.Vip;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIParentsListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapVipListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 会员中心—搜索用户
 */
@ContentView(R.layout.clap_activity_vip_search)
public class ClapVipSearchActivity extends ClapBaseActivity implements View.OnClickListener, ClapIParentsListActivity, View.OnTouchListener {
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;

    @ViewInject(R.id.bt_send)
    Button bt_send;

    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.rl_back)
    RelativeLayout rl_back;

    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    /**
     * Circular avatar options from ImageLoaderUtil, set in initView.
     */
    private DisplayImageOptions options;// 网络图片显示
    private ClapVipListPresenter presenter;
    /**
     * Read by the ll_user_info click for its teacher_uniqid; a null value there throws.
     */
    private ClapTeacher data;

    /**
     * 进入界面
     */
    public static void startActivity(Activity activity, String kidId) {
        // Request code 1 lets the caller's onActivityResult receive the found list.
        // overridePendingTransition is called right after start so the search page slides in
        // instead of using the default transition.
        Intent intent = new Intent();
        intent.setClass(activity, ClapVipSearchActivity.class);
        intent.putExtra("kid_id", kidId);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_search_in, R.anim.slide_anim_no);
    }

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

    @Override
    protected void setTitle() {
    }


    @Override
    protected void initView() {
        // param is an inherited field; getID returns it, so the kid id given to startActivity is
        // what the presenter sees through the view interface.
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapVipListPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        // Both result panels start hidden so neither shows until the first search answers.
        ll_user_info.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);
        search_et_input.setOnTouchListener(this);
    }

    public void finish() {
        super.finish();
        // Applying slide_anim_no for both directions here means every finish, including the one
        // after results arrive, closes without the default animation.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // get and cle belong to the no-data dialog: get dismisses and searches again, cle only
            // dismisses and keeps the screen open.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }


    @Event({R.id.rl_navi_left_back, R.id.iv_search, R.id.ll_user_info, R.id.rl_back, R.id.rl_right})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.rl_navi_left_back:
                finish();
                break;
            case R.id.rl_right:
                // rl_right and iv_search both start the same search with the current input text.
                presenter.init();
                break;
            case R.id.rl_back:

                break;
            case R.id.iv_search:
                presenter.init();
                break;
            case R.id.ll_user_info:
                // Opens the teacher detail page keyed by the teacher_uniqid of data.
                Intent intent = new Intent(this, ClapTeacherDataActivity.class);
                intent.putExtra("to_uniqid_t", data.teacher_uniqid);
                startActivity(intent);
                break;
        }

    }

    @Override
    public String getID() {
        return param;
    }


    @Override
    public String getSearch() {
        // Raw input text, an empty string when nothing is typed.
        return search_et_input.getText().toString();
    }

    @Override
    public String getCouponId() {
        // This screen has no coupon, so the interface value is null.
        return null;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getCompoundDrawables() is ordered left, top, right, bottom, so index 2 is the right
            // drawable. The tap counts as on it when x lies between the start of the total right
            // padding and the inner padding. For example, width 600, total right padding 80 and
            // padding right 10 give true for 520 < x < 590.
            if (search_et_input.getCompoundDrawables()[2] != null) {
                boolean isClean = (event.getX() > (search_et_input.getWidth()
                        - search_et_input.getTotalPaddingRight()))
                        && (event.getX() < ((search_et_input.getWidth() - search_et_input
                        .getPaddingRight())));
                if (isClean) {
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still places the cursor and
        // shows the keyboard.
        return false;
    }

    private ArrayList<Vip> mList;

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // A null list would throw here; an empty one shows the no-user panel and keeps the screen
        // open for another search.
        if (list.size() == 0) {
            rl_no_user.setVisibility(View.VISIBLE);
        } else {
            rl_no_user.setVisibility(View.GONE);
            // Unchecked cast; the whole list goes back to the caller under the "ClapVipDataInfo"
            // key, and finish closes the screen right after setResult.
            mList = (ArrayList<Vip>) list;
            this.intent = new Intent();
            this.intent.putExtra("ClapVipDataInfo", mList);
            setResult(RESULT_OK, this.intent);
            finish();
        }

        // Always returns null; the generic return value carries nothing.
        return null;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean more) {

    }

}
