/*
 * Renders a pinned-section list of ClapLiveAndActivity entries in which each entry's type_my picks
 * between a month header row (type 1, pinned while scrolling) and an activity row. Header rows
 * load a month image by URL. Activity rows show cancel or updated markers, a color keyed on the
 * entry's type, the day and weekday only when the day changes, and the title and start time. Taps
 * on an activity row are posted to the supplied Handler with what 2 and the entry as obj. Views
 * are recycled through a ViewHolder kept in each row's tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapLiveAndActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.PinnedSectionListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的活动
 */
public class ClapActivityListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context mContext;
    private ArrayList<ClapLiveAndActivity> mList;
    private Handler mHandler;
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;
    public int count;
    /**
     * One holder class serves both row layouts; a header row uses only rl_title_month, and an
     * activity row uses the remaining views.
     */
    static class ViewHolder {
        @ViewInject(R.id.rl_title_month)
        ImageView rl_title_month;
        @ViewInject(R.id.ll_day)
        LinearLayout ll_day;
        @ViewInject(R.id.tv_day)
        TextView tv_day;
        @ViewInject(R.id.tv_week)
        TextView tv_week;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.iv_cancel)
        ImageView iv_cancel;
        @ViewInject(R.id.iv_exclamation_point)
        ImageView iv_exclamation_point;
        @ViewInject(R.id.view_left)
        View view_left;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        /**
         * Captured when an activity row is first inflated, so a recycled row can be restored after
         * it was tinted blue or orange for another entry.
         */
        ColorStateList defaultTitleColors;
        /**
         * Stored as a ConstantState so each restore calls newDrawable and gets its own drawable
         * instead of sharing one instance between views.
         */
        Drawable.ConstantState defaultLeftBackground;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }

    }

    int[] img_month = {R.drawable.clap_my_activity_month_1,
            R.drawable.clap_my_activity_month_2, R.drawable.clap_my_activity_month_3,
            R.drawable.clap_my_activity_month_4, R.drawable.clap_my_activity_month_5,
            R.drawable.clap_my_activity_month_6, R.drawable.clap_my_activity_month_7,
            R.drawable.clap_my_activity_month_8, R.drawable.clap_my_activity_month_9,
            R.drawable.clap_my_activity_month_10, R.drawable.clap_my_activity_month_11,
            R.drawable.clap_my_activity_month_12};
    /**
     * Reassigned at the start of every getView call before use, so it carries nothing from one
     * call to the next.
     */
    ClapActivityListAdapter.ViewHolder viewHolder = null;;

    /**
     * The Handler must be non-null, because every activity-row click sends a message to it.
     */
    public ClapActivityListAdapter(Context context, ArrayList<ClapLiveAndActivity> list, Handler handler) {
        super();
        mContext = context;
        mList = list;
        mHandler = handler;
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        options_header = ImageLoaderUtil.getCircleImageOptions();
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setList(ArrayList<ClapLiveAndActivity> list){
        mList = list;
    }
    @Override
    public Object getItem(int position) {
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
        // ListView requires getItemViewType to return 0 or 1 here, so every entry's type_my must
        // be one of those two values.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type_my;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Month header rows (type 1) are the ones PinnedSectionListView keeps at the top while
        // scrolling.
        return viewType == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back only views of the same view type, so a recycled convertView already
        // has the matching layout and holder.
        if (convertView == null) {
            if(getItemViewType(position) == 1)
            {
                convertView = View.inflate(parent.getContext(), R.layout.clap_item_live_title_h, null);
                viewHolder = new ViewHolder(convertView);

            }
            else{
                convertView = View.inflate(parent.getContext(), R.layout.clap_item_activity_list, null);
                viewHolder = new ViewHolder(convertView);
                // The defaults are read before any tint is applied, so they hold the layout's own
                // title colors and left background.
                viewHolder.defaultTitleColors = viewHolder.tv_title.getTextColors();
                Drawable leftBackground = viewHolder.view_left.getBackground();
                // The layout may give view_left no background, in which case null is kept and
                // later restored as null.
                viewHolder.defaultLeftBackground = leftBackground == null ? null : leftBackground.getConstantState();
                // The listener is installed once per inflated view. It reads the entry from the
                // tag, which is reset on every bind, so a click reports the entry shown now rather
                // than the one present at inflation.
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = (ClapLiveAndActivity)v.getTag();
                        mHandler.sendMessage(message);
                    }
                });
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClapActivityListAdapter.ViewHolder) convertView.getTag();
        }
        if(getItemViewType(position) == 1) {
            // The image URL is UrlBase_img with month_image appended, displayed with the square
            // options.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).month_image, viewHolder.rl_title_month,options);

        }else{
            // is_cancel takes priority over is_updated. For example, is_cancel "1" with is_updated
            // "1" shows the cancel icon and hides the exclamation mark. Both visibilities are set
            // on every path so a recycled row keeps no stale marker.
            if("1".equals(mList.get(position).is_cancel))
            {
                viewHolder.iv_cancel.setVisibility(View.VISIBLE);
                viewHolder.iv_exclamation_point.setVisibility(View.GONE);
            }
            else{
                viewHolder.iv_cancel.setVisibility(View.GONE);
                if ("1".equals(mList.get(position).is_updated)) {
                    viewHolder.iv_exclamation_point.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.iv_exclamation_point.setVisibility(View.GONE);
                }
            }
            // Type "200" shows blue and "5" orange. Other types keep the layout's own colors.
            if("200".equals(mList.get(position).type))
            {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.blue_1));
                viewHolder.view_left.setBackgroundColor(mContext.getResources().getColor(R.color.blue_1));
            }else if("5".equals(mList.get(position).type))
            {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.orange_1));
                viewHolder.view_left.setBackgroundColor(mContext.getResources().getColor(R.color.orange_1));
            }else{
                // The restore is needed because a recycled row may still carry the blue or orange
                // tint from its previous entry.
                viewHolder.tv_title.setTextColor(viewHolder.defaultTitleColors);
                viewHolder.view_left.setBackgroundDrawable(viewHolder.defaultLeftBackground == null ? null : viewHolder.defaultLeftBackground.newDrawable());
            }
            // The day column shows only when the day differs from the previous list entry,
            // whatever that entry's type. For days 3, 3, 4 the rows go shown, hidden, shown.
            // INVISIBLE rather than GONE keeps the column's space in the layout.
            if (position > 0) {
                // day must be non-null on the current entry, since equals is called on it.
                if (!mList.get(position).day.equals(mList.get(position - 1).day)) {
                    viewHolder.ll_day.setVisibility(View.VISIBLE);
                    viewHolder.tv_day.setText(mList.get(position).day);
                    viewHolder.tv_week.setText(mList.get(position).week);
                } else {
                    viewHolder.ll_day.setVisibility(View.INVISIBLE);
                }
            } else {
                // The first row has nothing above it, so its day is always shown.
                viewHolder.ll_day.setVisibility(View.VISIBLE);
                viewHolder.tv_day.setText(mList.get(position).day);
                viewHolder.tv_week.setText(mList.get(position).week);
            }
            viewHolder.tv_title.setText(mList.get(position).title);
            viewHolder.tv_time.setText(mList.get(position).start_time);
            // This tag is what the click listener reads to build its message.
            viewHolder.ll_item.setTag(mList.get(position));
        }

        return convertView;
    }

    /**
     * Maps a star count of 1 to 5 onto its drawable as the view background; any other value leaves
     * the background unchanged.
     */
    public void setStar(ImageView imageView, int star) {
        switch (star) {
            case 1:
                imageView.setBackgroundResource(R.drawable.clap_live_star_1);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.clap_live_star_2);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.clap_live_star_3);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.clap_live_star_4);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.clap_live_star_5);
                break;
        }
    }
}
