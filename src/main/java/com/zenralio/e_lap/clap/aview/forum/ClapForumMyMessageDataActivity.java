/*
 * Shows one inbox message, fetched by its id. The static startActivity helper puts the message id
 * in the "param" extra; initView copies it into param and creates a presenter, which gets the id
 * through getID() and delivers the message through setData. The content layout stays hidden until
 * setData fills it, and tv_look opens the post the message belongs to.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.presenter.ClapForumMyMessageDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的消息
 */
@ContentView(R.layout.clap_activity_forum_my_message_data)
public class ClapForumMyMessageDataActivity extends ClapBaseActivity implements ClapIPublicData {
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.iv_essence)
    ImageView iv_essence;
    @ViewInject(R.id.tv_my_title)
    TextView tv_my_title;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_look)
    TextView tv_look;
    @ViewInject(R.id.ll_all)
    LinearLayout ll_all;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
     ClapForumMyMessage data;
    private ClapForumMyMessageDataPresenter presenter;

    /**
     * Callers should launch this screen through this helper so the message id arrives under the
     * "param" key that initView reads.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapForumMyMessageDataActivity.class);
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
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_forum_title_my_inbox));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);


    }

    @Override
    protected void assignViews() {
        tv_look.setOnClickListener(this);
        // Hidden until setData runs, so the empty layout never shows while the message is loading
        // or after a failed load.
        ll_all.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumMyMessageDataPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_look:
                //跳到帖子详情页面
                ClapForumDataActivity.startActivity(this, data.posting_id);
                break;
            // tv_right reloads the message; cle closes the screen, since there is nothing to show
            // without data, and get retries the load.
            case R.id.tv_right:
                presenter.init();
                break;
            case R.id.cle:
                this.dismissNoDataDialog();

                finish();
                break;
            case R.id.get:
                this.dismissNoDataDialog();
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
        // Stored in a field because onClick later reads posting_id from it to open the post.
        data = (ClapForumMyMessage) object;
        ll_all.setVisibility(View.VISIBLE);
        tv_my_title.setText(data.posting_title);
        tv_state.setText(data.title);
        // Comparing against the literal "1" keeps a null flag safe: any value other than "1",
        // including null, hides the icon.
        if ("1".equals(data.top)) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }
        if ("1".equals(data.essence)) {
            iv_essence.setVisibility(View.VISIBLE);
        } else {
            iv_essence.setVisibility(View.GONE);
        }
        if ("1".equals(data.delete)) { //删除是1
            tv_look.setVisibility(View.GONE);
        } else {
            tv_look.setVisibility(View.VISIBLE);
        }
        tv_content.setText(data.content);
        String time = data.created_time;
        // Drops the last three characters of the time text, so a 19-character value shows its
        // first 16 characters; a value that is null, empty or 10 characters or shorter shows as
        // blank.
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            tv_time.setText(time.substring(0, time.length() - 3));
        } else {
            tv_time.setText("");
        }
    }


}
