// Stand-in for the NetEase UIKit's P2PMessageActivity (not served by Maven Central): a conversation screen built in code that lists the conversation's messages (custom ones through the app's view holders), sends text, and offers the app's input-panel actions.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one conversation by reloading its latest messages whenever an in-session message arrives
 * or changes status, draws attachments that have a registered view holder through it and every
 * other message as plain content text, and sends typed text; unlike the UIKit screen, which pages
 * in older messages as the list scrolls up and shows avatars and send status, this one lists at
 * most MESSAGE_LIMIT messages and shows neither.
 */
public class P2PMessageActivity extends Activity {
    private static final String TAG = "P2PMessageActivity";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CUSTOMIZATION = "customization";
    /** At most this many latest messages are listed. */
    private static final int MESSAGE_LIMIT = 100;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private final List<BaseAction> actions = new ArrayList<>();
    private final List<IMMessage> items = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText input;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (inSession(message)) {
                    loadMessages();
                    return;
                }
            }
        }
    };

    private final Observer<IMMessage> sentObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (inSession(message)) {
                loadMessages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        SessionCustomization customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        setContentView(buildViews());
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, true);
        observe.observeMsgStatus(sentObserver, true);
        loadMessages();
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(sessionType == SessionTypeEnum.P2P ? UserInfoHelper.getUserDisplayName(sessionId) : sessionId);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);

        listView = new ListView(this);
        adapter = new MessageAdapter(items);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout actionBar = new LinearLayout(this);
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setContainer(this, sessionId, i);
            TextView button = new TextView(this);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setGravity(Gravity.CENTER);
            button.setPadding(16, 8, 16, 8);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionBar.addView(button);
        }
        root.addView(actionBar);

        LinearLayout inputBar = new LinearLayout(this);
        input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        input.setText("");
    }

    private boolean inSession(IMMessage message) {
        return sessionId != null && sessionId.equals(message.getSessionId()) && sessionType == message.getSessionType();
    }

    private void loadMessages() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        // Each reload swaps the whole list for the query's result, with no paging, and then
        // scrolls to its last row; the UIKit screen instead adds each fetched page to the rows it
        // already shows.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        items.clear();
                        items.addAll(messages);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(items.size() - 1);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e(TAG, "query failed: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.e(TAG, "query failed: " + exception);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, null);
    }

    @Override
    protected void onDestroy() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingObserver, false);
        observe.observeMsgStatus(sentObserver, false);
        super.onDestroy();
    }

    /** Routes a result to the action whose makeRequestCode made the request code (its place is above the low 8 bits). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (resultCode == RESULT_OK && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    private class MessageAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {

        MessageAdapter(List<IMMessage> data) {
            super(P2PMessageActivity.this, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage message = getItem(position);
            boolean sent = TextUtils.equals(message.getFromAccount(), NIMClient.getService(AuthService.class).getAccount());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(sent ? Gravity.END : Gravity.START);
            row.setPadding(16, 8, 16, 8);
            TextView sender = new TextView(context);
            sender.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
            row.addView(sender);
            Class<? extends MsgViewHolderBase> holderClass = NimUIKit.getMsgItemViewHolder(message.getAttachment());
            if (holderClass != null) {
                try {
                    // A new holder is made by reflection for every row and convertView is ignored,
                    // where the UIKit adapter reuses holders per view type; a holder class without
                    // a public constructor taking BaseMultiItemFetchLoadAdapter makes this row
                    // throw IllegalStateException.
                    MsgViewHolderBase holder = holderClass.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
                    row.addView(holder.getView(context, message, sent));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make " + holderClass.getName(), e);
                }
            } else {
                TextView content = new TextView(context);
                content.setText(message.getContent());
                row.addView(content);
            }
            return row;
        }
    }
}
