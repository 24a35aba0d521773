/*
 * Runs a teacher search screen. initView reads the "kid_id" extra into param and builds a
 * ClapTeacherSearchPresenter with this activity as its ClapISearch view. Taps on the search icon,
 * rl_right or the "get" retry button call presenter.init, and the presenter can read the query
 * through getSearch and the id through getID. The result comes back through setData, which shows
 * either the teacher card or the no-user panel. Once a teacher card is shown, tapping it opens
 * ClapTeacherDataActivity for that teacher's uniqid.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zenralio.e_lap.clap.aview.interf.ClapISearch;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherSearchPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_teacher_search)
public class ClapTeacherSearchActivity extends ClapBaseActivity implements View.OnClickListener, ClapISearch, View.OnTouchListener {

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;
    @ViewInject(R.id.bt_send)
    Button bt_send;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;
    @ViewInject(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.rl_back)
    RelativeLayout rl_back;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;//输入框
    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;//返回

    /**
     * Holds the latest search result. It stays null until setData first runs, and both getSearchId
     * and the card click dereference it.
     */
    private ClapTeacher data;
    private ClapTeacherSearchPresenter presenter;

    private DisplayImageOptions options;

    /**
     * The id travels as the "kid_id" extra, which initView reads back into param. The
     * slide_search_in transition is applied on the calling activity right after the start.
     */
    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapTeacherSearchActivity.class);
        intent.putExtra("kid_id", id);
        activity.startActivity(intent);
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
        // The null check covers a destroy that happens before initView has created the presenter.
        // Clearing the field drops this activity's reference to it.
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
        param = getIntent().getStringExtra("kid_id");

        presenter = new ClapTeacherSearchPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();

        // Both result panels start hidden, so the screen shows neither "found" nor "not found"
        // until setData picks one.
        ll_user_info.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);

        // The touch listener only observes taps on the input. onTouch returns false, so normal
        // editing still works.
        search_et_input.setOnTouchListener(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes every close, including the back tap, use slide_anim_no for both
        // directions instead of the default transition.
        overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_anim_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // "get" retries the search after the no-data dialog is dismissed. "cle" only dismisses
            // the dialog and leaves the screen open.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }

    @Event(value = {R.id.rl_navi_left_back, R.id.rl_right, R.id.bt_send, R.id.iv_search, R.id.ll_user_info})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.rl_navi_left_back:
                finish();
                break;
            case R.id.iv_search:
                presenter.init();
                break;
            case R.id.rl_right:
                presenter.init();
                break;
            // The card only becomes visible in setData's non-empty branch, so data is set whenever
            // this click can happen.
            case R.id.ll_user_info:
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
        return search_et_input.getText().toString();
    }

    @Override
    public String getSearchId() {
        return data.teacher_uniqid;
    }

    @Override
    public void setData(Object object) {
        data = (ClapTeacher) object;
        // TextUtils.isEmpty treats both null and "" as empty, so either value from the server
        // selects the no-user panel.
        if (TextUtils.isEmpty(data.teacher_uniqid)) {
            ll_user_info.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        } else {
            ll_user_info.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);

            tv_name.setText(data.real_name);
            // The price is wrapped with a currency sign and a per-month suffix. For example, a
            // teacher_price of 200 shows as "￥200/月".
            tv_money.setText("￥" + data.teacher_price + "/月");
            // icon is appended to the image base URL, so it is expected to be a path relative to
            // that base.
            String headUrl = ClapUrlSetting.UrlBase_img + data.icon;
            ImageLoaderUtil.displayImage(headUrl, iv_header, options);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right-hand drawable. The hit test only runs
            // when one is set.
            if (search_et_input.getCompoundDrawables()[2] != null) {
                // whether the touch landed on the right-hand drawable
                boolean touchable = event.getX() > (search_et_input.getWidth() - search_et_input.getTotalPaddingRight())
                        && (event.getX() < ((search_et_input.getWidth() - search_et_input.getPaddingRight())));
                // The band lies between the start of the right padding area and the inner padding
                // edge. For example, with a width of 600, getTotalPaddingRight of 80 and
                // getPaddingRight of 20, x must fall between 520 and 580.
                if (touchable) {

                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles focus and
        // cursor placement.
        return false;
    }
}
