/*
 * Shows a short message preview on the home screen: at most three entries, each row holding an
 * underlined title and its news time. The adapter holds the list by reference, swapped through
 * setList, and recounts rows from its current size on each call. Each ViewHolder injects its views
 * with xUtils and sends row taps, with the holder's position, to the inherited item click
 * listener.
 */
package com.zenralio.e_lap.clap.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapHomeListNewsAdapter extends ClapBeasRecyclerViewAdapter {
    private ArrayList<ClapMyMessage> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    /**
     * Returned for every position, so all rows share one view type and the single news layout.
     */
    private int type = 0;

    public ClapHomeListNewsAdapter(Context context, ArrayList<ClapMyMessage> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    public void setList(ArrayList<ClapMyMessage> list) {
        mList = list;
    }

    public ArrayList<ClapMyMessage> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three, so only the first three entries are ever bound. A list of 5
        // gives 3 rows, a list of 2 gives 2, and an empty list gives none.
        if (mList.size() >3){
            return 3;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.clap_item_home_news, viewGroup, false);
        // The listener is captured when the holder is created; a listener assigned afterwards
        // reaches only holders inflated later.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_title.setText(mList.get(position).title);
        // news_time is shown exactly as received, with no parsing or formatting.
        String time = mList.get(position).news_time;
        viewHolder.tv_time.setText(time);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.ll_item_news)
        LinearLayout ll_item_news;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            ll_item_news.setOnClickListener(this);
            // Applied once in the constructor; binding changes only the text, so every recycled
            // holder keeps the underline.
            tv_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position indexes into the full list, but it stays below three because only
                // the first three entries have rows.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
