/*
 * Adds a tools button to the chat input panel. A tap opens ClapToolClassificationActivity for the
 * conversation's account, and the activity's result becomes sent messages. Messages under the
 * product-list extra are sent in order first, then the single message under "message" if there is
 * one.
 */
package com.zenralio.e_lap.wangyi.aamychange.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.imtool.ClapToolClassificationActivity;
import com.zenralio.e_lap.clap.constant.ClapConstant;

import java.util.ArrayList;

/**
 * 常用工具入口: opens the tool categories for the conversation's account and sends what they
 * return, a list of goods under "message_list" or one message under "message".
 */
public class ClapToolAction extends BaseAction {

    public ClapToolAction() {
        super(R.drawable.btn_word_tools, R.string.input_panel_tool);
    }

    @Override
    public void onClick() {
        // The request code comes from makeRequestCode, so the panel can hand the result back to
        // this action.
        ClapToolClassificationActivity.startActivity(getActivity(), makeRequestCode(14), getAccount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<IMMessage> messageList = (ArrayList<IMMessage>) data.getSerializableExtra(ClapConstant.INTENT_PRODUCT_LIST);
        for (int i = 0; messageList != null && i < messageList.size(); i++) {
            sendMessage(messageList.get(i));
        }
        IMMessage message = (IMMessage) data.getSerializableExtra("message");
        if (message != null) {
            sendMessage(message);
        }
    }
}
