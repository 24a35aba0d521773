/*
 * Shows a list of ClapParentPackage purchases in a RecyclerView, one row per item inflated from
 * clap_item_parent_package. Each row carries the bound nickname, title, evaluation and guidance
 * counts, content, purchase time and a header icon. The row background is chosen from img_bg by
 * the package type. The ViewHolder reports clicks on the row container to the base adapter's
 * listener with the row position. The list is shared by reference through setList and getList, and
 * setType sets the view type returned for every row.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapParentPackage;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的套餐列表适配器
 */
public class ClapMyPackageListAdapter extends ClapBeasRecyclerViewAdapter {

    private ArrayList<ClapParentPackage> mList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private int type = 0;
    private Context mContext;
    // 背景图，按套餐 type (从 1 开始) 取
    int[] img_bg = new int[]{
            R.drawable.clap_my_package_3,
            R.drawable.clap_my_package_6,
            R.drawable.clap_my_package_12,
            R.drawable.clap_my_package_other,
    };
    public ClapMyPackageListAdapter(Context context,
                                    ArrayList<ClapParentPackage> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head2,360);
    }


    /**
     * Stores only the new reference, so the caller has to notify the RecyclerView to redraw.
     */
    public void setList(ArrayList<ClapParentPackage> list) {
        mList = list;
    }

    public ArrayList<ClapParentPackage> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clap_item_parent_package, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        // A null or empty nick_name shows "未绑定" rather than leaving old text on a recycled row.
        if(!TextUtils.isEmpty(mList.get(position).nick_name)){
            viewHolder.tv_name.setText(mList.get(position).nick_name);
        }else{
            viewHolder.tv_name.setText("未绑定");
        }

        viewHolder.tv_title.setText(mList.get(position).title);
        // Builds one summary line; for evaluation_num 2 and guidance_course_num 4 it reads "测评次数2次
        // 指导次数4次".
        viewHolder.tv_number.setText("测评次数"+mList.get(position).evaluation_num+"次  指导次数"+mList.get(position).guidance_course_num+"次");
        viewHolder.tv_content.setText(mList.get(position).content);
        // The raw created_time goes through DensityUtil.getDate before the "购买时间:" prefix is
        // added.
        viewHolder.tv_time.setText("购买时间:"+DensityUtil.getDate(mList.get(position).created_time));
        String img0 = ClapUrlSetting.UrlBase_img + mList.get(position).icon; // 头像
        ImageLoaderUtil.displayImage(img0,viewHolder.iv_header,options);
        // The type must be 1 to 4: type 2 maps to index 1 and picks clap_my_package_6, while type
        // 4 picks clap_my_package_other.
        viewHolder.rl_item.setBackgroundResource(img_bg[mList.get(position).type-1]);

    }



    /**
     * ItemView中的控件初始化
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_number)
        TextView tv_number;
        @ViewInject(R.id.tv_content)
        TextView tv_content;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.rl_item)
        RelativeLayout rl_item;

        private OnRecyclerViewItemClickListener listener;
        private ImageView[] imgs;
        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Runs before rl_item gets its listener, because rl_item is null until xUtils injects
            // it.
            x.view().inject(this, view);
            this.listener = listener;
            rl_item.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }


    }

}
