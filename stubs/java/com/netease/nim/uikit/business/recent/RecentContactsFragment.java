// Stand-in for the NetEase UIKit's RecentContactsFragment (not served by Maven Central): lists the logged-in account's conversations from MsgService, built in code, kept current by MsgServiceObserve, and reports to its callback.
package com.netease.nim.uikit.business.recent;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reloads the recent contacts with a blocking MsgService query on every resume and recent-contact
 * event and sums their unread counts for the callback; unlike the UIKit fragment, whose rows open
 * a delete and stick-to-top menu on long press, it handles no long press.
 */
public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private BaseAdapter adapter;
    private boolean loaded;
    private int unreadCount = -1;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            refresh();
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return buildRow(items.get(position));
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(items.get(position));
                }
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
        int unread = 0;
        for (RecentContact recent : items) {
            unread += recent.getUnreadCount();
        }
        if (callback != null) {
            if (!loaded) {
                loaded = true;
                callback.onRecentContactsLoaded();
            }
            if (unread != unreadCount) {
                callback.onUnreadCountChange(unread);
            }
        }
        unreadCount = unread;
    }

    private View buildRow(RecentContact recent) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView title = new TextView(getActivity());
        // A team row shows the raw team id, where the UIKit fragment shows the team's name.
        String name = recent.getSessionType() == SessionTypeEnum.P2P
                ? UserInfoHelper.getUserDisplayName(recent.getContactId()) : recent.getContactId();
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(recent.getTime()));
        title.setText(recent.getUnreadCount() > 0 ? name + " (" + recent.getUnreadCount() + ")  " + time : name + "  " + time);
        title.setTypeface(null, recent.getUnreadCount() > 0 ? Typeface.BOLD : Typeface.NORMAL);
        row.addView(title);
        TextView digest = new TextView(getActivity());
        String text = null;
        // getDigestOfTipMsg is never called here, so tip messages show their own content; the
        // UIKit fragment asks the callback for them.
        if (recent.getAttachment() != null && callback != null) {
            text = callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        digest.setText(text != null ? text : recent.getContent());
        row.addView(digest);
        return row;
    }
}
