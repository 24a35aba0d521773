/*
 * Lists a child's evaluation records in a ListView, one row per ClapKidVip, showing a 1-based row
 * number, the record's create_dt and its month count. Each row has two clickable labels. getView
 * stores the row's record in each label's tag, and the adapter, registered once as their click
 * listener, reads it back in onClick. onClick copies the record's month, name and unique id into a
 * new ClapKid and opens either a guidance list screen or an evaluation conclusion screen with it.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapRarEvaluationConclusionActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapGuidanceListAraActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapKidVipPage;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapAraHistoryAdapter extends BaseAdapter implements View.OnClickListener {


    private Context mContext;
    protected DisplayImageOptions options_header;
    private List<ClapKidVipPage.ClapKidVip> mList;
    private int month;
    private String kid_id;


    /**
     * Swaps the backing list only; the ListView shows the new rows after notifyDataSetChanged is
     * called.
     */
    public void setList(List<ClapKidVipPage.ClapKidVip> mList) {
        this.mList = mList;
    }

    public ClapAraHistoryAdapter(Context mContext, List<ClapKidVipPage.ClapKidVip> mList, int month, String kid_id) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.month = month;
        options_header = ImageLoaderUtil.getCircleImageOptions();
    }


    @Override
    public int getCount() {
        // The list must not be null here: the constructor and setList both accept null, and size()
        // on it would throw.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder viewHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Listeners are attached only when a row is inflated. The adapter is the listener for
            // every row, and row data reaches onClick through tags set on each bind.
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_ara_history, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.tv_history.setOnClickListener(this);
            viewHolder.tv_guide.setOnClickListener(this);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Adding an empty string turns the int into text, because setText(int) would look it up as
        // a string resource instead. Position 0 shows "1".
        viewHolder.tv_postion.setText(position + 1 + "");
        viewHolder.tv_time.setText(mList.get(position).create_dt);
        viewHolder.tv_age.setText("当前月龄：" + mList.get(position).month + "月");
        viewHolder.view_bottom.setVisibility(View.VISIBLE);
        // Both labels are tagged again on every bind, so a recycled row hands onClick the record
        // it shows now.
        viewHolder.tv_history.setTag(mList.get(position));
        viewHolder.tv_guide.setTag(mList.get(position));


        return convertView;
    }

    static class ViewHolder {

        @ViewInject(R.id.tv_postion)
        TextView tv_postion;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_age)
        TextView tv_age;
        @ViewInject(R.id.tv_history)
        TextView tv_history;
        @ViewInject(R.id.tv_guide)
        TextView tv_guide;
        @ViewInject(R.id.view_bottom)
        View view_bottom;

        ViewHolder(View view) {
            // Fills the @ViewInject fields with the matching child views of the inflated row.
            x.view().inject(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the record that getView set for this label's row.
        ClapKidVipPage.ClapKidVip kidVip = (ClapKidVipPage.ClapKidVip) v.getTag();
        switch (v.getId()) {
            case R.id.tv_guide: {
                // Both branches build the same ClapKid from the record and differ only in the
                // screen they start.
                ClapKid kid_new = new ClapKid();
                kid_new.month = kidVip.month;
                kid_new.real_name = kidVip.kid_name;
                kid_new.kid = kidVip.kid_uniqid;
                ClapGuidanceListAraActivity.startActivity(v.getContext(), "", kid_new);
                break;
            }
            case R.id.tv_history: {
                ClapKid kid_new = new ClapKid();
                kid_new.month = kidVip.month;
                kid_new.real_name = kidVip.kid_name;
                kid_new.kid = kidVip.kid_uniqid;
                ClapRarEvaluationConclusionActivity.startActivity(v.getContext(), "", kid_new);
                break;
            }
            default:
                break;
        }
    }

}
