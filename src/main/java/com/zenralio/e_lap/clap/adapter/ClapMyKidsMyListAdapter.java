/*
 * Shows the user's kids as cells of a RecyclerView, each with nickname and avatar, and always
 * offers at least three cells. Positions past the end of the list show an empty name and a blank
 * avatar image. Tapping a cell that holds a kid opens ClapMyKidDataActivity with that kid's kid
 * value under param, while blank cells ignore taps. Each GridViewHolder keeps its own reference to
 * the list, refreshed on every bind, so a click reads the list the adapter held at the last bind.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的宝贝列表
 */
public class ClapMyKidsMyListAdapter extends RecyclerView.Adapter<ClapMyKidsMyListAdapter.BaseViewHolder> {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;

    private ArrayList<ClapKid> mList;
    private Context mContext;
    private LayoutInflater inflater;

    private int type = 0;

    public ClapMyKidsMyListAdapter(Context context, ArrayList<ClapKid> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);

        // Built once with the default head image and reused for every avatar load.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head);
    }

    public void setList(ArrayList<ClapKid> list) {
        mList = list;
    }

    public ArrayList<ClapKid> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. At least three cells are reported: 0 or 1 kid gives 3 cells
        // with the rest blank, and 5 kids give 5.
        int count = mList == null ? 0 : mList.size();
        return count >= 3 ? count : 3;

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.clap_item_my_kid_my, parent, false);
        // The holder keeps the list passed here. onBindViewHolder updates it after a setList, so
        // existing holders read the current list on click.
        return new GridViewHolder(rootView, mList);

    }

    private DisplayImageOptions options;

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        GridViewHolder holder = (GridViewHolder) baseHolder;
        holder.mlist = mList;

        // Positions at or past the list size are the padding cells.
        if (mList != null && position < mList.size()) {
            holder.tv_name.setText(mList.get(position).nick_name);
            String url = ClapUrlSetting.UrlBase_img + mList.get(position).icon;
            ImageLoaderUtil.displayImage(url, holder.iv_header, options);
        } else {
            holder.tv_name.setText("");
            // Blank cells show a fixed drawable instead of loading a URL.
            holder.iv_header.setImageResource(R.drawable.clap_my_kid_no_blank);
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * The list parameter isn't stored here; GridViewHolder keeps its own.
         */
        public BaseViewHolder(View itemView, ArrayList<ClapKid> list) {
            super(itemView);
        }
    }

    public static class GridViewHolder extends BaseViewHolder {
        private ArrayList<ClapKid> mlist;

        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;

        public GridViewHolder(View itemView, final ArrayList<ClapKid> mlist) {
            super(itemView, mlist);
            this.mlist = mlist;
            x.view().inject(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards the blank padding cells and a list that shrank since the last bind;
                    // only positions inside the list open the details.
                    if (GridViewHolder.this.mlist != null && getPosition() < GridViewHolder.this.mlist.size()) {
                        // 进入我的宝贝详情页

                        Intent intent = new Intent(v.getContext(), ClapMyKidDataActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("param", GridViewHolder.this.mlist.get(getPosition()).kid);
                        v.getContext().startActivity(intent);

                    }
                }
            });
        }
    }

}
