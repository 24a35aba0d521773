/*
 * Backs an expandable list where each group is a ClapGroup and its children are the User entries
 * in its data list. Group rows show name, a member count and a send view tagged with the group's
 * position, and the one click listener from the constructor is set on every send view. Child rows
 * show a member's nickname and avatar. Both row kinds look up their views with findViewById on
 * every bind, with no holder.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.bean.ClapGroup;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

/**
 * 分组群发：组行显示组名、人数和发送按钮（tag 为组的位置），展开后显示组员
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private List<ClapGroup> groupList;
    private LayoutInflater inflater;
    private View.OnClickListener listener;
    private DisplayImageOptions options;

    public MyExpandableListViewAdapter(Context context, List<ClapGroup> groupList, View.OnClickListener listener) {
        this.groupList = groupList;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data is null has no children, so it expands to nothing.
        List<User> data = groupList.get(groupPosition).data;
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child's position, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clap_item_expandable_group, parent, false);
        }
        // Name and count are set on each bind; the count comes from the group's num field, not
        // from the size of its data list.
        ClapGroup group = groupList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(group.name);
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(group.num + "人");
        View tv_send = convertView.findViewById(R.id.tv_send);
        // Tag and listener are reset on every bind because a recycled group row may have shown
        // another group, so a listener reading the tag gets this row's position.
        tv_send.setTag(groupPosition);
        tv_send.setOnClickListener(listener);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clap_item_expandable_child, parent, false);
        }
        User user = groupList.get(groupPosition).data.get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.nick_name);
        // The member's icon path is joined to the image base address.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + user.icon,
                (ImageView) convertView.findViewById(R.id.iv_header), options);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so tapping a member row fires no child click.
        return false;
    }
}
