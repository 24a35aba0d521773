package com.zenralio.e_lap.wangyi.session.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapRecordDataAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.table.DbModel;

/**
 * Shows a conversation's messages from the anchor message on, read-only: sender, text and time.
 */
public class DisplayMessageActivity extends ClapBaseActivity {
    private static final String EXTRA_ANCHOR = "anchor";
    private static final int MESSAGE_LIMIT = 100;

    public static void start(Context context, IMMessage anchor) {
        Intent intent = new Intent(context, DisplayMessageActivity.class);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_record_list);
    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        IMMessage anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);
        ClapWYUser user = ClapWYDButils.getWXUserInfo(anchor.getSessionId());
        settvTitleText(user == null ? anchor.getSessionId() : user.getName());
        final ListView listView = (ListView) findViewById(R.id.my_listview);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_NEW, MESSAGE_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // Each message becomes a row of the same columns as a stored chat record.
                        List<DbModel> rows = new ArrayList<>();
                        for (IMMessage message : messages) {
                            DbModel row = new DbModel();
                            row.add("from_uniqid", message.getFromAccount());
                            row.add("to_uniqid", message.getSessionId());
                            row.add("content", message.getContent());
                            row.add("time", String.valueOf(message.getTime()));
                            rows.add(row);
                        }
                        listView.setAdapter(new ClapRecordDataAdapter(DisplayMessageActivity.this, rows));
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
}
