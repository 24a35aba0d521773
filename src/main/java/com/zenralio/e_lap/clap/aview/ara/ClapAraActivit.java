/*
 * Runs an ARA evaluation of one child, one question at a time, through ClapAraEvationPresenter.
 * initView reads the member and child ids and starts the presenter, which calls back with setData
 * for each question and with setNoQuestion at the end. The pass and fail buttons send "1" or "2"
 * through nextQuestion, and the presenter reads the ids and month back through the getters.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVritualToyAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAraEvaluation;
import com.zenralio.e_lap.clap.bean.ClapQuestionInfoVip;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapAraEvationPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * ARA测评 of a member's child (extras "user_id", "kid_uniqid"): shows one question at a time with
 * its category and toys; 通过/未通过 sends the answer and brings the next question. When the
 * server has no more questions the screen closes with RESULT_OK, so the caller reloads the child.
 */
@ContentView(R.layout.clap_activity_ara)
public class ClapAraActivit extends ClapBaseActivity implements ClapIAraEvaluation {

    @ViewInject(R.id.ll_question)
    LinearLayout ll_question;
    @ViewInject(R.id.iv_categoryImage)
    ImageView iv_categoryImage;
    @ViewInject(R.id.tv_categoryName)
    TextView tv_categoryName;
    @ViewInject(R.id.tv_month)
    TextView tv_month;
    @ViewInject(R.id.tv_question)
    TextView tv_question;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.listview)
    ListView listview;

    private ClapAraEvationPresenter presenter;
    /**
     * The current question; null until the first setData.
     */
    private ClapQuestionInfoVip data;
    private String user_id;
    private String kid_uniqid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        settvTitleText("ARA测评");
    }

    @Override
    protected void initView() {
        user_id = getIntent().getStringExtra("user_id");
        kid_uniqid = getIntent().getStringExtra("kid_uniqid");
        // The question area stays hidden until a question arrives.
        ll_question.setVisibility(View.GONE);
        // The extras are read before this, so getKidId and getUserId_2 already return them if the
        // presenter asks during init.
        presenter = new ClapAraEvationPresenter(this, this);
        presenter.init();
    }

    @Override
    public void setData(Object object) {
        data = (ClapQuestionInfoVip) object;
        ll_question.setVisibility(View.VISIBLE);
        // E.g. month 18 shows "18个月".
        tv_month.setText(data.month + "个月");
        // With no question, the category and question texts keep whatever the previous question
        // set.
        if (data.question != null) {
            tv_categoryName.setText(data.question.categoryName);
            tv_question.setText(data.question.name);
            tv_content.setText(data.question.content);
            if (!TextUtils.isEmpty(data.question.categoryImage)) {
                iv_categoryImage.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + data.question.categoryImage, iv_categoryImage, options);
            } else {
                iv_categoryImage.setVisibility(View.GONE);
            }
        }
        // A fresh toy adapter is built for every question.
        listview.setAdapter(new ClapVritualToyAdapter(this, data.toy));
    }

    @Event({R.id.img_right, R.id.img_wrong})
    private void btnClick(View view) {
        // An answer needs the question it belongs to.
        if (data == null || data.question == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_right:
                // "1" means passed and "2" means failed.
                presenter.nextQuestion("1");
                break;
            case R.id.img_wrong:
                presenter.nextQuestion("2");
                break;
        }
    }

    @Override
    public void setNoQuestion() {
        mFinishResult();
    }

    @Override
    public String getKidId() {
        return kid_uniqid;
    }

    @Override
    public String getUserId_2() {
        return user_id;
    }

    @Override
    public String getMonth() {
        // "" before any question has arrived, otherwise the month as text, e.g. "18".
        return data != null ? "" + data.month : "";
    }
}
