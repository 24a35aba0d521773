/*
 * Renders the home calendar feed, where each HomeListBean row may carry a month banner image, a
 * week heading and one dated event card. The constructor fixes today's date once as a zero-padded
 * year-month-day string. onBindViewHolder compares each entry's date with that string and with the
 * previous entry's date to choose between a "今日" label, a month-day label or no date label. Every
 * bind first hides all optional parts, then shows only what the entry's fields call for, and
 * restores the card's original background before any custom colour, so recycled holders carry
 * nothing over. Taps on the card go to the inherited item click listener.
 */
package com.zenralio.e_lap.clap.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.ClapHome;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapHomeListAdapter extends ClapBeasRecyclerViewAdapter {
    /**
     * Scratch value shared across binds; it holds only the most recently parsed colour.
     */
    int color;
    private ArrayList<ClapHome.HomeListBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options_header; //圆形头像
    private DisplayImageOptions options;
    /**
     * Today as computed at construction: month 3 and day 5 give a four-digit year followed by
     * "-03-05". An adapter kept alive past midnight keeps the earlier day.
     */
    String date_my;


    public ClapHomeListAdapter(Context context, ArrayList<ClapHome.HomeListBean> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        Calendar c = Calendar.getInstance();
        int year_my = c.get(Calendar.YEAR);
        int month_my = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        String month_my_new;
        // Pads single digits so the string can match an entry built from padded values: month 3
        // becomes "03", while month 11 stays "11".
        if (month_my < 10) {
            month_my_new = "0" + month_my;
        } else {
            month_my_new = month_my + "";
        }
        int day_my = c.get(Calendar.DATE);
        String day_my_new ;
        if (day_my <10){
            day_my_new = "0" + day_my;
        }else {
            day_my_new = day_my + "";
        }
        int hour_my = c.get(Calendar.HOUR_OF_DAY);
        int minute_my = c.get(Calendar.MINUTE);
        date_my = year_my + "-" + month_my_new + "-" + day_my_new ;
    }

    public void setList(ArrayList<ClapHome.HomeListBean> list) {
        mList = list;
    }

    public ArrayList<ClapHome.HomeListBean> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses the one layout created below.
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.clap_item_home_list_new, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        // All optional parts start hidden because holders are recycled; the branches below re-show
        // only what this entry needs.
        viewHolder.tv_calendar.setVisibility(View.GONE);
        viewHolder.tv_describe.setVisibility(View.GONE);
        viewHolder.ll_test.setVisibility(View.GONE);
        viewHolder.ll_itme_all.setVisibility(View.GONE);
        viewHolder.tv_week.setVisibility(View.GONE);
        viewHolder.rl_title_month.setVisibility(View.GONE);
        // The banner appears only for a non-empty month_image. Its path is appended to the image
        // base URL and loaded with the square options, whose placeholder is the big default
        // product drawable.
        if (!TextUtils.isEmpty(mList.get(position).month_image)) {//图片
            viewHolder.rl_title_month.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).month_image
                    , viewHolder.rl_title_month, options);
        }else {
            viewHolder.rl_title_month.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mList.get(position).week_title)) {//某周头
            viewHolder.tv_week.setVisibility(View.VISIBLE);
            viewHolder.tv_week.setText(mList.get(position).week_title);
        } else {
            viewHolder.tv_week.setVisibility(View.GONE);
        }

        // Without a type_index the whole event card stays hidden, so the row shows at most the
        // month banner and the week heading.
        if (!TextUtils.isEmpty(mList.get(position).type_index)) {
            viewHolder.ll_itme_all.setVisibility(View.VISIBLE);
            // position != 0 is checked first, so the first row never reads index -1. Consecutive
            // entries with the same year, month and day share one date label: the first shows it
            // and later ones hide it.
            if (position != 0 && mList.get(position).year.equals(mList.get(position - 1).year)
                    && mList.get(position).month.equals(mList.get(position - 1).month)
                    && mList.get(position).day.equals(mList.get(position - 1).day)) {//日期
                viewHolder.tv_calendar.setVisibility(View.GONE);
            } else {
                viewHolder.tv_calendar.setText(mList.get(position).month + "月" + mList.get(position).day + "日");
                viewHolder.tv_calendar.setVisibility(View.VISIBLE);
                // Built from the raw month and day fields, so "今日" replaces the label only when
                // they match date_my's padded form; a month of "3" would not equal "03".
                String time = mList.get(position).year + "-" + mList.get(position).month + "-" + mList.get(position).day;
                if (date_my.equals(time)) {//当前日期
                    viewHolder.tv_calendar.setText("今日");
                }
            }

            // Both text colours are reset to white on each bind because case "5" turns them gray,
            // and a recycled holder would otherwise stay gray.
            viewHolder.tv_test_name.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
            // Types "1", "2" and "5" show the nickname block with a start-end time; "3" and "4"
            // show the title with the start time only. For any other value, neither block is made
            // visible.
            switch (mList.get(position).type_index) {
                case "1":
                case "2":
                    viewHolder.ll_test.setVisibility(View.VISIBLE);
                    viewHolder.tv_name.setText(mList.get(position).nick_name);
                    viewHolder.tv_test_name.setText(mList.get(position).type_name);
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
                    viewHolder.tv_test_name.setText(mList.get(position).type_name);
                    viewHolder.tv_time.setText(mList.get(position).start_time + "-" + mList.get(position).end_time);
                    viewHolder.tv_test_name.setTextColor(mContext.getResources().getColor(R.color.gray_1));
                    viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.gray_1));

                    break;
            }

            // colour is hex without '#'; for example, "FF8800" becomes "#FF8800". A value that
            // fails to parse is caught and only logged, leaving the layout's default background.
            viewHolder.ll_itme.setBackgroundDrawable(viewHolder.ll_itme_background == null
                    ? null : viewHolder.ll_itme_background.newDrawable());
            if (!TextUtils.isEmpty(mList.get(position).colour)) {//颜色
                try {
                    // Long.parseLong throws on text that is not hexadecimal, so such a value
                    // reaches the catch before parseColor runs. Color.parseColor also throws for
                    // lengths other than 6 or 8 digits, for example "FFF".
                    Logger.d("二进制色号", "" + Long.parseLong(mList.get(position).colour, 16));
                    color = Color.parseColor("#" + mList.get(position).colour);
                    viewHolder.ll_itme.setBackgroundColor(color);
                } catch (Exception e) {
                    Logger.d("二进制色号 错误 ", "  "
                            + "position=  " + position
                            + "  222  " + mList.get(position).colour );
                }
            }
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.ll_itme_all)
        RelativeLayout ll_itme_all;
        @ViewInject(R.id.rl_title_month)
        ImageView rl_title_month;
        @ViewInject(R.id.ll_itme)
        RelativeLayout ll_itme;
        @ViewInject(R.id.tv_calendar)
        TextView tv_calendar;
            @ViewInject(R.id.tv_week)
            TextView tv_week;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_test_name)
            TextView tv_test_name;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_describe)
        TextView tv_describe;
        @ViewInject(R.id.ll_test)
            LinearLayout ll_test;
        @ViewInject(R.id.cardView_title_month)
        CardView cardView_title_month;

        private OnRecyclerViewItemClickListener listener;
        /**
         * Shared state of the card's inflated background, captured once per holder. Each bind
         * builds a fresh drawable from it to undo a previous setBackgroundColor.
         */
        Drawable.ConstantState ll_itme_background;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Read before any bind touches the background, so it reflects the layout's own
            // drawable; it is null when the layout sets none.
            Drawable background = ll_itme.getBackground();
            ll_itme_background = background == null ? null : background.getConstantState();
            ll_itme.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
