/*
 * Binds a list of evaluation question rows into a RecyclerView. Each row shows a title, a creation
 * time and a status icon. A category heading appears on the first row and wherever the category
 * changes from the row above, so the list is expected to arrive grouped by category. Row clicks go
 * through the item-click listener held by the parent adapter class, which each holder captures
 * when it is created.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKitQuestionPage;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评估提问列表适配器
 */
public class ClapEvaluationQuestionListAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;

    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private ArrayList<ClapKitQuestionPage.DataBean> mList;

    public static int[] colors = {R.color.gray_1, R.color.orange_1, R.color.red_1};

    /**
     * The list is kept by reference, not copied, and must not be null because getItemCount calls
     * size on it.
     */
    public ClapEvaluationQuestionListAdapter(Context context, ArrayList<ClapKitQuestionPage.DataBean> list) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Only the reference is swapped; the caller still has to call one of RecyclerView's notify
     * methods before the new rows appear.
     */
    public void setList(ArrayList<ClapKitQuestionPage.DataBean> list) {
        this.mList = list;
    }

    public ArrayList<ClapKitQuestionPage.DataBean> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every row reports this one value as its view type, so setType changes the type of all rows
     * at once. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    private int type = 0;

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing the
        // parent only supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_evaluation_question, viewGroup, false);
        // The listener value is copied into the holder here, so holders created before a listener
        // is set keep whatever value the field held at that time.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        viewHolder.tv_title.setText(mList.get(position).title);
        viewHolder.tv_time.setText(mList.get(position).create_dt);
        // Both branches set every visibility they touch, because a recycled holder keeps the state
        // of the row it last showed. Example: categories A, A, B give headings on rows 0 and 2
        // only. The tv_question label appears only on row 0.
        if (position > 0) {
            viewHolder.tv_question.setVisibility(View.GONE);
            //变一下分类名称就显示一下
            if (!mList.get(position).category_name.equals(mList.get(position - 1).category_name)) {
                viewHolder.tv_question_name.setVisibility(View.VISIBLE);
                viewHolder.tv_question_name.setText(mList.get(position).category_name);
            } else {
                viewHolder.tv_question_name.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_question.setVisibility(View.VISIBLE);
            viewHolder.tv_question_name.setVisibility(View.VISIBLE);
            viewHolder.tv_question_name.setText(mList.get(position).category_name);
        }
        // Status values 0, 1 and 2 each map to a background in setColor.
        setColor(viewHolder.tv_status, mList.get(position).status);
    }

    /**
     * 评估不同状态
     * 未评估 正常 异常
     *
     * @param tv_type
     */
    public void setColor(ImageView tv_type, int type) {
        // Any other value leaves the background as it was, which on a recycled holder is the
        // previous row's icon.
        switch (type) {
            case 0:
                tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.clap_corner_rectangle_white));
                break;
            case 1:
                tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zy_ara_right));
                break;
            case 2:
                tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zy_ara_wrong));
                break;
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_question_name)
        TextView tv_question_name;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;
        @ViewInject(R.id.tv_question)
        TextView tv_question;
        @ViewInject(R.id.tv_status)
        ImageView tv_status;

        private OnRecyclerViewItemClickListener listener;


        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Injection has to run before the click listener is attached, because ll_order_itme
            // stays null until inject fills it.
            x.view().inject(this, view);
            this.listener = listener;
            ll_order_itme.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Only taps on ll_order_itme reach here; the view passed is that layout and the
                // position comes from getPosition.
                listener.onItemClick(v, getPosition());
            }
        }
    }

}
