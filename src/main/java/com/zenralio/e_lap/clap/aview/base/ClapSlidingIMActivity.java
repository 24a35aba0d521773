/*
 * Shows a slide-to-unlock chat widget that expands into a text input bar. Unlocking hides the
 * widget and shows the input row. Sending broadcasts the text with action "send_message_t" and
 * resets the widget, while the withdraw button restores it without sending. Tapping the widget
 * opens the teacher list when no "to_uniqid_t" value is saved, and otherwise broadcasts
 * "start_wangyi_t". No layout is set here, so the ids looked up in onStart must already be in the
 * content view when onStart first runs.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.util.SP;
import com.xy.ara.views.ZySlideChatView;

import tormevex.utils.ToastUtil;

/**
 * 滑动到顶部的聊天弹出页面
 */

public class ClapSlidingIMActivity extends ClapBaseActivity {


    ZySlideChatView mChatView;
    LinearLayout ll_input_chat;
    ImageView chat_img_withdraw;
    EditText chat_edt_input;
    ImageView chat_img_send;
   /**
    * onStart runs each time the screen returns to the foreground; this flag keeps the views from
    * being looked up and their listeners attached again.
    */
   private boolean init = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 在onStart的时候初始化自定义View的View
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!init) {
            oinitChatView();
            init = true;
            setNaviLeftBackOnClickListener();
        }
    }

    public void oinitChatView() {
        mChatView = (ZySlideChatView) findViewById(R.id.chat_slide_view);
        ll_input_chat=(LinearLayout)findViewById(R.id.ll_input_chat);
        chat_img_withdraw=(ImageView)findViewById(R.id.chat_img_withdraw) ;
        chat_img_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawing discards nothing from the input field; it only swaps the input row
                // back for the reset slide widget.
                mChatView.setVisibility(View.VISIBLE);
                mChatView.reset();
                ll_input_chat.setVisibility(View.GONE);
            }
        });

        chat_edt_input=(EditText)findViewById(R.id.chat_edt_input) ;
        chat_img_send=(ImageView)findViewById(R.id.chat_img_send) ;
        chat_img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String send_info = chat_edt_input.getText().toString();
                // Empty input only shows a toast; no broadcast is sent and the input row stays
                // open.
                if (TextUtils.isEmpty(send_info)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入内容");
                    return;
                } else {
                    //发送消息给子页面
                    Intent intent = new Intent("send_message_t");
                    // Receivers tell message kinds apart by "message_type_t"; this text message is
                    // sent as "2_t" with the text under "message_data_t".
                    intent.putExtra("message_type_t", "2_t");
                    intent.putExtra("message_data_t", send_info);
                    sendBroadcast(intent);

                    mChatView.setVisibility(View.VISIBLE);
                    ll_input_chat.setVisibility(View.GONE);
                    chat_edt_input.setText("");
                    mChatView.reset();
                }
            }
        });
        mChatView.setOnChatListener(new ZySlideChatView.OnChatListener() {
            @Override
            public void setUnLocked(boolean lock) {
                // Only an unlock (true) swaps in the input row; a false value leaves the views as
                // they are.
                if (lock) {
                    mChatView.setVisibility(View.GONE);
                    ll_input_chat.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onClickListener() {
                // An empty saved id means no teacher is chosen yet, so the user picks one from the
                // list; otherwise another component is asked, by broadcast, to start the chat.
                String teacher_uniqid = SP.loadUserInfo(getApplicationContext(), "to_uniqid_t", "");
                if(TextUtils.isEmpty(teacher_uniqid)){
                    intent = new Intent(getApplicationContext(), ClapTeacherListActivity2.class);
                    startActivity(intent);
                }else{
                    Intent startIntent = new Intent("start_wangyi_t");
                    sendBroadcast(startIntent);
                }

            }
        });
    }


}
