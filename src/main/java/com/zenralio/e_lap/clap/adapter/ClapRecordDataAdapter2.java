/*
 * Gives chat-style records, loaded as xUtils DbModel rows, one of two row types: a record whose
 * to_uniqid equals its from_uniqid gets one type, and any other record gets the other. Items are
 * returned by position, and each item id is its position.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;

import org.xutils.db.table.DbModel;

public class ClapRecordDataAdapter2 extends BaseAdapter {
    ViewHolder viewHolder = null;
    private Context mContext;

    private List<DbModel> mList;
    private DisplayImageOptions options;

    public ClapRecordDataAdapter2(Context context, List<DbModel> list) {
        super();
        mContext = context;
        mList = list;
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_ic_launcher);
    }

    public void setList(List<DbModel> list) {
        mList = list;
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
        // Ids are plain positions, so the id of an item changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * 获得有多少种不同的界面
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 在不同的位置的时候，给出不同的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Both ids come from the row's data map; if to_uniqid is missing, the equals call throws a
        // NullPointerException.
        DbModel dbModel = mList.get(position);
        HashMap<String, String> map = dbModel.getDataMap();
        String to_id = map.get("to_uniqid");
        String from_id = map.get("from_uniqid");
        // Equal ids give IMVT_COM_MSG (0) and different ids give IMVT_TO_MSG (1), so both values
        // stay below the count of 2 from getViewTypeCount, as ListView requires.
        if (to_id.equals(from_id)) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public class ViewHolder {
    }

    public interface IMsgViewType {

        int IMVT_COM_MSG = 0; // 收到对方的消息
        int IMVT_TO_MSG = 1;

    }
}
