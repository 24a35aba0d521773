/*
 * Entry point for a chat with one account. It takes the peer from the "to_uniqid_t" extra or, when
 * opened from a notification, from the sender of the first message in the notification extra. If
 * neither is present it flags the red dot and returns to ClapHamburgerActivity. Otherwise it loads
 * the user's own id and token from SP and calls ClapWYChatPresenter.onIntent, which can read them
 * through getTeacherID, getMyID and getMyToken.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.ShowRedDot;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseDialogActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYChatPresenter;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;

import java.util.ArrayList;

/**
 * 图文界面  聊天界面
 */
public class ClapWYChatActivity extends ClapBaseDialogActivity implements ClapIWYChatActivity, View.OnClickListener {
    private static final String TAG = "ClapIWYChatActivity";
    private ClapWYChatPresenter presenter;

    private String to_uniqid;
    private String uniqid_me;
    private String token;
    /**
     * Defaults to "" so the emptiness checks below also work when no notification extra is
     * present.
     */
    private String account = "";
    private TextView tvAaa;
    private LinearLayout rlNaviLeftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is called directly after super.onCreate; this class sets no content view
        // itself.
        initView();
    }

    public void initView() {
        // A non-null list is expected to hold at least one message, since the peer is taken from
        // the first message's sender.
        ArrayList<IMMessage> list_info1 = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (list_info1 != null) {
            account = list_info1.get(0).getFromAccount();
        }

        to_uniqid = getIntent().getStringExtra("to_uniqid_t");

        if (TextUtils.isEmpty(to_uniqid) && TextUtils.isEmpty(account)) {
            // The red-dot flag is set before jumping home; this runs only when both the extra and
            // the notification sender are empty.
            ShowRedDot.getInstancei().setIsShow(true);
            Intent intent = new Intent(this, ClapHamburgerActivity.class);
            // NEW_TASK together with CLEAR_TOP brings an existing home activity to the front and
            // clears the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            mFinish();
        } else {
            // An explicit "to_uniqid_t" extra takes priority; the notification sender is used only
            // when the extra is empty.
            if (TextUtils.isEmpty(to_uniqid)) {//推送 传过来的解析不一样
                to_uniqid = account;
            }

            // Both values default to "" when nothing is saved under "uniqid_t" or "token".
            uniqid_me = SP.loadUserInfo(this, "uniqid_t", "");

            token = SP.loadUserInfo(this, "token", "");

            LogUtil.d(TAG, " 不是登陆   uniqid_me =" + uniqid_me);

            presenter = new ClapWYChatPresenter(this, this);
            presenter.onIntent();
        }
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
            case R.id.tv_aaa:
                ClapGoodsAttachment att = new ClapGoodsAttachment();
                // Sends a custom goods attachment, with its describe text, as a one-to-one message
                // to the fixed account written in this call, not to to_uniqid.
                IMMessage msg = MessageBuilder.createCustomMessage("cda392275bdda1b03b80e956359eb101", SessionTypeEnum.P2P, att.describe, att);
                NIMClient.getService(MsgService.class).sendMessage(msg, true);
                break;
        }
    }

    @Override
    public String getTeacherID() {
        // Returns the resolved peer, either from the extra or from the notification sender.
        return to_uniqid;
    }

    @Override
    public String getMyID() {
        return uniqid_me;
    }

    @Override
    public String getMyToken() {
        return token;
    }

    @Override
    public String getMessageData() {
        return null;
    }

    @Override
    public void startTeacherList() {
        Intent i = new Intent(this, ClapTeacherListActivity2.class);
        startActivity(i);
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public void mFinish() {
        // All closing paths here go through finish, including the one taken from initView.
        finish();
    }

    /**
     * These result callbacks, setData and setPresenter have empty bodies, so presenter calls to
     * them have no effect here.
     */
    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int ms) {

    }

    @Override
    public void mFinishResult(int ms, Intent intent) {

    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void setPresenter(ClapPresenter cp) {

    }
}
