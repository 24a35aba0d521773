/*
 * Adds a share entry to the chat input panel that opens a teacher list screen and sends the
 * messages that screen returns. onClick starts the screen with a request code built from 13. Under
 * request code 13, onActivityResult sends every non-null message in the messageList extra, then
 * the single message extra if present.
 */
package com.zenralio.e_lap.wangyi.aamychange.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;

import java.util.ArrayList;

/**
 * 分享消息入口
 * <p/>
 */
public class ClapShareAction extends BaseAction {

    public ClapShareAction() {
        // Supplies the icon and label shown for this action in the input panel.
        super(R.drawable.message_plus_teacher, R.string.input_panel_share);
    }

    @Override
    public void onClick() {
        ClapTeacherListActivity2.startActivity(getActivity(), makeRequestCode(13), getAccount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 13:
                ArrayList<IMMessage> messageList = (ArrayList<IMMessage>) data.getSerializableExtra("messageList");
                if (messageList != null) {
                    for (int i = 0; i < messageList.size(); i++) {
                        if (messageList.get(i) != null) {
                            sendMessage(messageList.get(i));
                        }
                    }
                }

                IMMessage message = (IMMessage) data.getSerializableExtra("message");
                if (message != null) {
                    sendMessage(message);
                }

                break;

        }
    }

}
