/*
 * Feeds a RecyclerView with a list of ClapMyNews messages, one row per item inflated from
 * clap_item_my_news and showing the topic and a shortened creation time. Each row's ViewHolder
 * fills its fields through xUtils injection. It forwards clicks on the row container to the base
 * adapter's mOnItemClickListener, passing the clicked view and the row position. The list is
 * shared with the caller by reference through setList and getList, and every row reports the
 * single view type set by setType.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的消息列表适配器
 */
public class ClapMyNewsListAdapter extends ClapBeasRecyclerViewAdapter {

    private ArrayList<ClapMyNews> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private int type = 0;
    private Context mContext;
    public ClapMyNewsListAdapter(Context context,
                                 ArrayList<ClapMyNews> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }


    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh after replacing the list.
     */
    public void setList(ArrayList<ClapMyNews> list) {
        mList = list;
    }

    public ArrayList<ClapMyNews> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, and onCreateViewHolder ignores viewType, so all
        // rows use one layout.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_my_news, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_title.setText(mList.get(position).topic);
        String time = mList.get(position).created_time;
        // A time longer than 10 characters loses its last three characters, so a 19-character
        // value shows its first 16. A null, empty or shorter value sets an empty string, which
        // also clears text left on a recycled row.
        if(!TextUtils.isEmpty(time) && time.length() > 10){
            viewHolder.tv_time.setText(time.substring(0,time.length()-3));
        }else {
            viewHolder.tv_time.setText("");
        }
    }


    /**
     * Applies the color resource at index type of ClapConstant.colors, so type must be a valid
     * index of that array.
     */
    public void setColor(TextView tv_type, int type) {
        tv_type.setTextColor(mContext.getResources().getColor(ClapConstant.colors[type]));

    }


    /**
     * ItemView中的控件初始化
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Must run before the listener is attached: the annotated fields stay null until
            // xUtils fills them from the inflated view.
            x.view().inject(this, view);
            this.listener = listener;
            ll_order_itme.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }


    }

}
