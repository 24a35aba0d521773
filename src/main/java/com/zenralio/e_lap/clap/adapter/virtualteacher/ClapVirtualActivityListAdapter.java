/*
 * Lists the events of one calendar day, taken from a ClapCalendarDayMonth, in a ListView. The
 * constructor and setList keep both the month object, which supplies the date header, and its info
 * list, which drives the count and the rows. getView recycles rows through a ViewHolder and first
 * hides the optional parts. It then shows the date header on the first row only, a cancelled mark
 * when is_delete is "1", and a layout chosen by type_index. Last, it restores the row's default
 * background and, when the entry has a valid hex colour, paints the row with that colour. The
 * entry itself is stored on the row as its tag.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayMonth;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapVirtualActivityListAdapter extends BaseAdapter {

    private ArrayList<ClapCalendarDayInfo> mList;
    private Context mContext;
    ViewHolder viewHolder = null;
    private ClapCalendarDayMonth dayInfo;
    public int count;
    /**
     * 设置项目图片属性，如果不设置，会为null
     */
    private DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    private DisplayImageOptions options_header = ImageLoaderUtil.getCircleImageOptions();
    private Handler mHandler;

    /**
     * 构造函数
     *
     * @param context
     * @param dayInfoList
     */
    public ClapVirtualActivityListAdapter(Context context, ClapCalendarDayMonth dayInfoList, Handler handler) {
        mContext = context;
        dayInfo = dayInfoList;
        mList = dayInfoList.info;
        mHandler = handler;
    }

    /**
     * 设置数据源
     *
     * @param dayInfoList
     */
    public void setList(ClapCalendarDayMonth dayInfoList) {
        // The month object and its list are replaced together, so the header and the rows come
        // from the same object. No notify call is made here, so the caller must refresh the view.
        dayInfo = dayInfoList;
        this.mList = dayInfoList.info;
    }

    @Override
    public ClapCalendarDayInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Holds the colour of the last row that parsed; it is shared across getView calls and read
     * only right after it is set.
     */
    int color;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_home_list_new, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row keeps whatever was visible before, so the three optional parts are hidden
        // first and then shown again only where this entry needs them.
        viewHolder.tv_calendar.setVisibility(View.GONE);
        viewHolder.tv_describe.setVisibility(View.GONE);
        viewHolder.ll_test.setVisibility(View.GONE);
        // Only position 0 gets the header, built from the month and day of dayInfo, e.g. month 3
        // and day 12 give "3月12日".
        if (position == 0) {
            viewHolder.tv_calendar.setVisibility(View.VISIBLE);
            viewHolder.tv_calendar.setText(dayInfo.month + "月" + dayInfo.day + "日");
        } else {
            viewHolder.tv_calendar.setVisibility(View.GONE);
        }
        //  1:已取消
        String is_delet = mList.get(position).is_delete;


        Logger.d("is_delet", mList.get(position).is_delete + "    " + position);

        //测温与事件显示已取消
        if ("1".equals(mList.get(position).is_delete)) {
            viewHolder.iv_cancel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_cancel.setVisibility(View.GONE);
        }

        // White is restored here because case "5" turns these two texts grey, and a recycled row
        // would otherwise stay grey.
        viewHolder.tv_test_name.setTextColor(mContext.getResources().getColor(R.color.white));
        viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));

        // type_index must be non-null, since a switch on a null String throws
        // NullPointerException. "1", "2" and "5" show the name, the title and the start-end range.
        // "3" and "4" show the title as a description and set the start time. Any other value
        // leaves only the header and the cancel mark.
        switch (mList.get(position).type_index) {
            case "1":
            case "2":
                viewHolder.ll_test.setVisibility(View.VISIBLE);

                viewHolder.tv_name.setText(mList.get(position).nick_name);
                viewHolder.tv_test_name.setText(mList.get(position).title);
                viewHolder.tv_time.setText(mList.get(position).start_time + "-" + mList.get(position).end_time);
                break;
            case "3":
            case "4":
                viewHolder.tv_describe.setVisibility(View.VISIBLE);
                viewHolder.tv_describe.setText(mList.get(position).title);
                viewHolder.tv_time.setText(mList.get(position).start_time);

                break;
            case "5":
                viewHolder.ll_test.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setText(mList.get(position).nick_name);
                viewHolder.tv_test_name.setText(mList.get(position).title);
                viewHolder.tv_time.setText(mList.get(position).start_time + "-" + mList.get(position).end_time);

                // Type "5" differs from "1" and "2" only in its grey title and time.
                viewHolder.tv_test_name.setTextColor(mContext.getResources().getColor(R.color.gray_1));
                viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.gray_1));
                break;
        }

        //设置背景色
        viewHolder.ll_itme.setBackgroundDrawable(viewHolder.defaultBackground == null ? null : viewHolder.defaultBackground.newDrawable());
        // The line above resets the background from the ConstantState saved by the holder.
        // newDrawable gives each bind its own instance, so a colour set earlier on a recycled row
        // does not carry over.
        if (!TextUtils.isEmpty(mList.get(position).colour)) {
            try {
                // This parse only checks that colour is hex; for example, "FF5722" gives 16733986.
                // It is parsed as long so that eight-digit ARGB values do not overflow.
                long i = Long.parseLong(mList.get(position).colour, 16);
                Logger.d("二进制色号", i + "");
                // Color.parseColor accepts only "#RRGGBB" or "#AARRGGBB". A hex string of any
                // other length passes the check above but throws here and falls to the catch.
                color = Color.parseColor("#" + mList.get(position).colour);

                // The background is set only on success. With an empty or rejected colour, the
                // row keeps the layout's default background restored above.
                viewHolder.ll_itme.setBackgroundColor(color);
            } catch (Exception e) {
                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).colour);
            }
        }

        // The entry is stored on the row layout so that code holding that view can read the entry
        // back from it.
        viewHolder.ll_itme.setTag(mList.get(position));

        return convertView;
    }

    /**
     * Holds a row's views, filled by xUtils injection in the constructor.
     */
    static class ViewHolder {

        @ViewInject(R.id.tv_calendar)
        TextView tv_calendar;
        @ViewInject(R.id.ll_itme)
        RelativeLayout ll_itme;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_test_name)
        TextView tv_test_name;
        @ViewInject(R.id.ll_test)
        LinearLayout ll_test;
        @ViewInject(R.id.tv_describe)
        TextView tv_describe;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.iv_cancel)
        ImageView iv_cancel;
        Drawable.ConstantState defaultBackground;

        ViewHolder(View view) {
            x.view().inject(this, view);
            // The layout's own background is captured once, when the row is first inflated. If the
            // layout has none, this is null, and the reset in getView clears the background
            // instead.
            Drawable bg = ll_itme.getBackground();
            defaultBackground = bg == null ? null : bg.getConstantState();
        }
    }
}
