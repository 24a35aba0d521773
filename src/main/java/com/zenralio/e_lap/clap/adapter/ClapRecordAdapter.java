/*
 * Shows chat-history search results read from the local database as DbModel rows. For each row the
 * account from getAccount is looked up in the local contact store for a display name and avatar,
 * getSummary supplies the middle text, and the row's time column is formatted to the minute.
 * getAccount and getSummary are the only hooks ClapRecordDataAdapter overrides, so both screens
 * share this binding.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.db.table.DbModel;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 聊天记录搜索结果：每个会话一行，显示联系人、匹配条数或内容、时间
 */
public class ClapRecordAdapter extends BaseAdapter {
    private List<DbModel> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * The pattern keeps minutes but no seconds, and the time is rendered in the device's default
     * time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public ClapRecordAdapter(Context context, List<DbModel> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    /** The account whose name and avatar the row shows: the session's other party. */
    protected String getAccount(DbModel model) {
        return model.getString("to_uniqid");
    }

    /** "N条相关的聊天记录" when the session has several matches, else the message text. */
    protected String getSummary(DbModel model) {
        // Without a value the count is taken as 1, so the row shows the message content; a count
        // of 3 shows the match text instead.
        int count = model.getInt("count(*)", 1);
        return count > 1 ? count + "条相关的聊天记录" : model.getString("content");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clap_item_record, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DbModel model = mList.get(position);
        String account = getAccount(model);
        ClapWYUser user = ClapWYDButils.getWXUserInfo(account);
        // A contact that is not stored locally shows its account and no avatar.
        String name = user == null ? null : TextUtils.isEmpty(user.remarks) ? user.getName() : user.remarks;
        // An empty remark falls back to getName(), and an empty result of that falls back to the
        // raw account.
        viewHolder.tv_name.setText(TextUtils.isEmpty(name) ? account : name);
        // The stored avatar address is used as is, with no image base prefix.
        ImageLoaderUtil.displayImage(user == null ? "" : user.getAvatar(), viewHolder.iv_header, options);
        viewHolder.tv_content.setText(getSummary(model));
        // A missing time column gives 0, which formats as the start of the epoch.
        viewHolder.tv_time.setText(format.format(new Date(model.getLong("time", 0))));
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_content)
        TextView tv_content;
        @ViewInject(R.id.tv_time)
        TextView tv_time;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
