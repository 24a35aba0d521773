/*
 * Reuses ClapRecordAdapter's row binding for one contact's matched messages: each row names the
 * sender via from_uniqid and shows the message content, never a match count.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;

import java.util.List;

import org.xutils.db.table.DbModel;

/**
 * 某个联系人的匹配聊天记录：每条消息一行，显示发送人、内容、时间
 */
public class ClapRecordDataAdapter extends ClapRecordAdapter {

    public ClapRecordDataAdapter(Context context, List<DbModel> list) {
        super(context, list);
    }

    @Override
    protected String getAccount(DbModel model) {
        return model.getString("from_uniqid");
    }

    @Override
    protected String getSummary(DbModel model) {
        return model.getString("content");
    }
}
