/*
 * Shows one promotion's content as read-only text and sends it as a NIM text message. With an
 * account from the launch intent, the built message is returned to the caller with RESULT_OK;
 * without one, ClapParentsListActivity is opened, and each checked user in its result gets a
 * message sent directly through MsgService. xUtils annotations bind the layout and the two text
 * views.
 */
package com.zenralio.e_lap.clap.aview.imtool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapPromotion;
import com.zenralio.e_lap.clap.constant.ClapConstInt;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;

/**
 * 活动详情
 */
@ContentView(R.layout.clap_activity_promotion_data)
public class ClapPromotionDataActivity extends ClapBaseActivity implements ClapaaaaInterf {
    private String account;
    private ClapPromotion knowledge;
    @ViewInject(R.id.et_title)
    TextView et_title;
    @ViewInject(R.id.et_contet)
    TextView et_contet;
    private String contet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is detached and the reference dropped when the screen is destroyed.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getString(R.string.clap_activit_promotional_information));
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.activity_search_send));
        //设置标题右键点击事件
        setTvRightOnClickListener(this);
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        // Both fields are disabled so the text cannot be edited; send reads et_contet, so the
        // message body is always the promotion content shown here.
        et_title.setEnabled(false);
        et_contet.setEnabled(false);
        account = getIntent().getStringExtra("account");
        // The launching screen must supply a "knowledge" extra, because the next line dereferences
        // it and throws on null.
        knowledge = (ClapPromotion) getIntent().getSerializableExtra("knowledge");
        et_contet.setText(knowledge.content);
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
            case R.id.tv_right:
                send();
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    /**
     * 发送按钮
     */
    public void send() {
        // Empty content only shows a toast; no message is built and the screen stays open.
        contet = et_contet.getText().toString();
        if (TextUtils.isEmpty(contet)) {
            ToastUtil.showToast(this, "内容不能为空");
        } else {
            intent = new Intent();
            // The message built here only matters in the account branch; in the empty-account
            // branch the intent is replaced by one for the parent list.
            intent.putExtra("message", setMessage(account));
            if (TextUtils.isEmpty(account)) {
                intent = new Intent(this, ClapParentsListActivity.class);
                // The chosen users come back in onActivityResult under REQUEST_PARENTS_LIST.
                startActivityForResult(intent, ClapConstInt.REQUEST_PARENTS_LIST);
            } else {
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ClapConstInt.REQUEST_PARENTS_LIST:
                if (resultCode == RESULT_OK) {
                    // A null list or a cancelled result sends nothing. The screen is not finished
                    // and no result is set after sending.
                    ArrayList<User> parentlist = (ArrayList<User>) data.getSerializableExtra("parent_list");
                    if (parentlist != null) {
                        for (int i = 0; i < parentlist.size(); i++) {
                            if (parentlist.get(i).checked) {

                                // A new message is built for each checked user from that user's id
                                // and the current text; the false argument marks it as a first
                                // send, not a resend.
                                NIMClient.getService(MsgService.class).sendMessage(setMessage(parentlist.get(i).user_uniqid), false);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 设置消息
     */
    public IMMessage setMessage(String account) {
        // The session type comes from the inherited getSessionTypeEnum for the given account, and
        // the text is read at call time.
        return MessageBuilder.createTextMessage(account, getSessionTypeEnum(account), et_contet.getText().toString());
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }

}
