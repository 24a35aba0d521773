/*
 * Fills a list with exactly seven fixed cells. Six are category cells, each with an icon and a
 * label; the seventh shows only an "all select" text. Each cell draws a selected or unselected
 * mark from the flag at the same index of ans_is_sel. The adapter itself is the click listener: it
 * reads the cell position stored in the tapped layout's tag and forwards it to the registered
 * OnItemClickListen. Cells are wired for clicks only if that listener is set when they are bound.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.ara.R;

import java.util.List;

public class ZyAraBrokenActionAdapter extends BaseAdapter implements  View.OnClickListener{

    public Context context;
    /**
     * Must hold at least seven non-null flags, because getView unboxes the flag at each of the
     * seven positions.
     */
    public List<Boolean> ans_is_sel;
    private OnItemClickListen onItemClickListen;

    /**
     * Only cells bound after this call get click wiring, so set it before the list is first drawn
     * or redraw afterwards.
     */
    public void setOnItemClick(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public ZyAraBrokenActionAdapter(Context context, List<Boolean> ans_is_sel) {
        this.context = context;
        this.ans_is_sel = ans_is_sel;
    }

    /**
     * Swaps in a new flag list and redraws all seven cells.
     */
    public void setImageData(List<Boolean> ans_is_sel) {
        this.ans_is_sel = ans_is_sel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is fixed at seven, however many flags the list holds.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        // No data object is kept per cell; callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so the view look-ups run only
        // once per inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_broken_line, null);
            holder.zy_ara_iv_action = (ImageView) convertView.findViewById(R.id.zy_ara_iv_action);
            holder.zy_ara_iv_select = (ImageView) convertView.findViewById(R.id.zy_ara_iv_select);
            holder.zy_ara_tv_action_name = (TextView) convertView.findViewById(R.id.zy_ara_tv_action_name);
            holder.zy_ara_tv_all_select = (TextView) convertView.findViewById(R.id.zy_ara_tv_all_select);
            holder.rl_action = (RelativeLayout) convertView.findViewById(R.id.rl_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0 to 5 each set an icon and a label; position 6 sets neither, because both are
        // hidden for that cell below.
        if (position == 0) {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_slight_action);
            holder.zy_ara_tv_action_name.setText(R.string.zy_fine_action);
        } else if (position == 1) {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_big_action);
            holder.zy_ara_tv_action_name.setText(R.string.zy_big_action);
        } else if (position == 2) {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_cognition);
            holder.zy_ara_tv_action_name.setText(R.string.zy_cognitive_action);
        } else if (position == 3) {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_language);
            holder.zy_ara_tv_action_name.setText(R.string.zy_language_action);
        } else if (position == 4) {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_social_contact);
            holder.zy_ara_tv_action_name.setText(R.string.zy_social_action);
        } else if (position == 5) {
            holder.zy_ara_iv_action.setImageResource(R.mipmap.zy_ic_module_self_help);
            holder.zy_ara_tv_action_name.setText(R.string.zy_self_help_action);
        }
        // Visibility is set in both branches because a recycled view may have been the other kind
        // of cell.
        if (position == 6) {
            holder.zy_ara_tv_action_name.setVisibility(View.GONE);
            holder.zy_ara_iv_action.setVisibility(View.GONE);
            holder.zy_ara_tv_all_select.setVisibility(View.VISIBLE);
        } else {
            holder.zy_ara_tv_action_name.setVisibility(View.VISIBLE);
            holder.zy_ara_iv_action.setVisibility(View.VISIBLE);
            holder.zy_ara_tv_all_select.setVisibility(View.GONE);
        }

        if (onItemClickListen!=null){
            // The position goes into the tag under id_data_index so that one shared listener can
            // tell the cells apart; for example, tapping the seventh cell delivers position 6.
            holder.rl_action.setTag(R.id.id_data_index,position);
            holder.rl_action.setOnClickListener(this);
        }
        // A true flag shows the right mark and a false flag shows the black one.
        if (ans_is_sel.get(position)){
            holder.zy_ara_iv_select.setImageResource(R.mipmap.zy_ara_right);
        }else {
            holder.zy_ara_iv_select.setImageResource(R.mipmap.zy_ara_black);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is cast back to int; a layout gets this listener only after its tag has been set
        // in getView.
        onItemClickListen.onClick(v, (int) v.getTag(R.id.id_data_index));
    }

    class ViewHolder {
        ImageView zy_ara_iv_action;
        ImageView zy_ara_iv_select;
        TextView zy_ara_tv_action_name;
        TextView zy_ara_tv_all_select;
        RelativeLayout rl_action;
    }

    /**
     * Receives the tapped layout and the position of its cell, 0 to 6.
     */
    public interface OnItemClickListen {
        void onClick(View v, int position);
    }
}
