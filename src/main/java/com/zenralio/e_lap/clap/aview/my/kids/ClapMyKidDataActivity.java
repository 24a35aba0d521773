/*
 * Shows one kid's profile and the users bound to it, and lets the user rename the kid, change the
 * photo and save. From here the user can also open training results, the guidance list or the
 * search-and-bind screen. Two presenters run side by side. ClapMyKidDataPresenter loads the
 * profile into setData and submits it, reading getID, getName and getPhonePath.
 * ClapMyKidBingListPresenter fills the list through setAdapter. Each list row's adapter holds
 * mHandler, and a message sent there is passed as an index to presenter2.showDialogSure. kid_info
 * stays null until setData runs, so the navigation clicks do nothing before the profile has
 * loaded.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapKidBindAdapter;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKidBing;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidBingListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapMyKidDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.xy.ara.activities.ZyAraHistoryEvaluateResultActivity;
import com.xy.ara.activities.ZyGuidanceListActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

@ContentView(R.layout.clap_activity_my_kid_data)
public class ClapMyKidDataActivity extends ClapPhotoActivity implements ClapIMyKidData {

    private ClapMyKidDataPresenter presenter;
    /**
     * Loads the bound-user list and receives the indexes that mHandler forwards.
     */
    private ClapMyKidBingListPresenter presenter2;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    private DisplayImageOptions options;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.tv_name)
    EditText tv_name;

    @ViewInject(R.id.ll_activity)
    LinearLayout ll_activity;
    @ViewInject(R.id.ll_train)
    LinearLayout ll_train;
    @ViewInject(R.id.tv_birthday)
    TextView tv_birthday;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.my_listview)
    ListView my_listview;


    TextView tv_relation;
    /**
     * Null until setData; btnClick checks it before every use of its fields.
     */
    private ClapKid kid_info;
    private ClapDialogUtils clapDialogUtils;
    /**
     * Replaced as a whole on each setAdapter call.
     */
    private ArrayList<ClapKidBing.Bing> mList;

    @ViewInject(R.id.ll_date)
    LinearLayout ll_date;

    private ClapKidBindAdapter adapter;


    /**
     * The id travels as the "param" extra, which initView stores in param for getID.
     */
    public static void startActivity(Context context, String paramValue) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyKidDataActivity.class);
        intent.putExtra("param", paramValue);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils fills the @ViewInject fields and wires the @Event method btnClick.
        x.view().inject(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter's handler is removed before the reference is dropped, so neither can call
        // back into the destroyed activity.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }

        if (presenter2 != null) {
            presenter2.removeHandler();
            presenter2 = null;
        }
    }


    @Override
    protected void setTitle() {
        // Clicks on these two buttons go to onClick, where cle closes the screen and get reloads
        // the profile.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_kid_data));
        setNaviLeftBackOnClickListener();
        settvTitleTextColor(R.color.text_color);
        setBackDraw(R.drawable.clap_my_top_bg);
        setIvLeftBack(R.drawable.titlebar_left_back_gary);
        setTv_rightText(getResources().getString(R.string.clap_title_right_save));
        setTv_rightTextColor(R.color.text_color);
        // The right title text, labelled save, reaches onClick as tv_right and triggers
        // presenter.submit.
        setTvRightOnClickListener(this);
        tv_next.setText(getResources().getString(R.string.title_bottom_add_relation));

    }


    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapMyKidDataPresenter(this, this);
        // Each presenter starts its own load; the profile and the list arrive on their own through
        // setData and setAdapter.
        presenter.init();

        presenter2 = new ClapMyKidBingListPresenter(this, this);
        presenter2.init();

        // Gives the first focus to tv_birthday rather than the editable tv_name; tv_edit is what
        // moves focus to the name.
        tv_birthday.setFocusable(true);
        tv_birthday.setFocusableInTouchMode(true);
        tv_birthday.requestFocus();
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own ids first, then the switch handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                presenter.submit();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // A retry reloads only the profile; the bound-user list is not requested again.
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
        // The birthday is shown after a fixed label prefix. The image URL is UrlBase_img followed
        // by icon, so an icon of "k.png" loads UrlBase_img + "k.png".
        kid_info = (ClapKid) object;
        tv_name.setText(kid_info.nick_name);
        tv_birthday.setText("生日："+kid_info.birth_date);
        String img = ClapUrlSetting.UrlBase_img + kid_info.icon;
        ImageLoaderUtil.displayImage(img, iv_header, options);
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean canRefresh) {

    }

    /**
     * Builds a new adapter each time, passing mHandler for row actions. The method always returns
     * null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mList = (ArrayList<ClapKidBing.Bing>) list;
        adapter=new ClapKidBindAdapter(this,mList,mHandler);
        my_listview.setAdapter(adapter);
        return null;
    }


    @Event({R.id.ll_train, R.id.iv_header, R.id.tv_delete, R.id.ll_activity,R.id.tv_edit,R.id.rl_next})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_train:
                if (kid_info == null) break;
                // Passes flag true together with the user id, device id, child id and name to the
                // results screen.
                this.intent = new Intent(this, ZyAraHistoryEvaluateResultActivity.class);
                this.intent.putExtra("flag", true);
                this.intent.putExtra("userId", ClapMyApplication.getUID());
                this.intent.putExtra("deviceId", ClapMyApplication.getOnlyID());
                this.intent.putExtra("childrenId", kid_info.kid);
                this.intent.putExtra("name", kid_info.nick_name);

                startActivity(this.intent);
                Logger.d("childrenId", kid_info.kid);
                Logger.d("name", kid_info.nick_name);
                break;

            case R.id.iv_header:
                showDialog(null, iv_header, "111");
                break;
            case R.id.ll_activity:
                if (kid_info == null) break;
                this.intent=new Intent(this,ZyGuidanceListActivity.class);
                this.intent.putExtra("childrenId",kid_info.kid);
                // kid_info.month is passed under the "moonAge" key.
                this.intent.putExtra("moonAge",kid_info.month);
                startActivity(this.intent);
                break;
            case R.id.rl_next:
                if (kid_info == null) break;
                // Opens the search screen for this kid, which reads the id back as "kid_id".
                ClapKidSearchActivity.startActivity(this,kid_info.kid);
                break;
            case R.id.tv_edit:
                // Makes the name field focusable and focused, then toggles the soft keyboard so
                // the user can type right away.
                tv_name.setFocusable(true);
                tv_name.setFocusableInTouchMode(true);
                tv_name.requestFocus();
                InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }

    }


    @Override
    public String getPhonePath() {
        return saveBmpToSd_path;
    }

    @Override
    public String getName() {
        return tv_name.getText().toString();
    }

    /**
     * Sets RESULT_OK with an empty intent, then closes the screen.
     */
    @Override
    public void mFinish() {
        intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Built on the thread that creates the activity, so the forwarded calls run on that thread's
     * looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is passed unchanged as the index argument.
            int index=msg.what;
            presenter2.showDialogSure(index);
        }
    };
}
